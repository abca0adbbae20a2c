/*
 * Returns a shop's profile together with its sales totals and withdrawable amount. The lookup
 * model carries the shop id and this month's first and last day, and FoodShopDao.queryModel
 * returns the shop row with its summoney, monthmoney and salenum. WithdrawDao is then asked for
 * the withdrawable sum by shop id. Image names get a folder prefix built from two dictionary
 * entries. Every null field is replaced with "", 0 or "0", so the response carries no nulls. No
 * user or token is needed.
 */
package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询商城店铺信息</p>
 **/
public class ShopInfoAction extends BaseAction<ShopInfoRequestObject> {

    @Override
    protected void doBusiness(ShopInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        // The cast holds because getResponseObject returns a ShopInfoResponseObject.
        ShopInfoResponseObject response = (ShopInfoResponseObject) responseBase;
        long beginTime = System.currentTimeMillis();
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // 店铺行与外卖店铺同表，销量与营业额按已付款的订单（状态 1-3）计算，同 1024
        FoodShopModel query = new FoodShopModel();
        query.setId(request.getParam().getShopid());
        try {
            // The pattern has no time part, so both dates parse to midnight at the start of their
            // day. A DateUtil string that does not start with yyyy-MM-dd raises ParseException,
            // which becomes DATE_FORMMATE_FAIL.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            query.setStartDate(sdf.parse(DateUtil.getNowMonFirstDay()));
            query.setEndDate(sdf.parse(DateUtil.getNowMonLastDay()));
        } catch (ParseException e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        FoodShopModel model = FoodShopDao.queryModel(query);
        if (model == null) {
            // A shop id with no matching row ends the request with SHOP_INFO_NOT_EXIST before any
            // withdraw query runs.
            throw new ServiceException(AppErrorCode.SHOP_INFO_NOT_EXIST, AppErrorCode.SHOP_INFO_NOT_EXIST.getErrMsg());
        }
        ShopOrderModel order = new ShopOrderModel();
        // The order model only carries the shop id, taken from the loaded row, into the withdraw
        // sum query.
        order.setShop_id(model.getId());
        float withdrawMoney = WithdrawDao.queryShopTotalMoney(order);//可提现金额
        // Database time covers the shop and withdraw queries but not the dictionary lookups below.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

        // The RESOURCE_PATH value and the FoodShop_img value are joined with no separator added.
        // The same folder is used for the shop, license and legal-person images.
        String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("FoodShop_img").getVal();
        ShopInfoResponseParam param = new ShopInfoResponseParam();
        param.setShopId(model.getId());
        param.setMemberid(model.getMember_id());
        param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
        param.setTel(StringUtils.defaultIfEmpty(model.getTel(), ""));
        param.setPostmoney(Constant.formatFloat2Num(model.getPost_money()));
        param.setFreemoney(Constant.formatFloat2Num(model.getFreeSendFee()));
        // A blank image name yields "" rather than the bare folder path. The two image fields
        // further down follow the same rule.
        param.setImg(StringUtils.isBlank(model.getImg()) ? "" : imgFolder + model.getImg());
        param.setArea(StringUtils.defaultString(model.getArea()));
        param.setProvinceName(StringUtils.defaultString(model.getProvinceName()));
        param.setCityName(StringUtils.defaultString(model.getCityName()));
        param.setAreaName(StringUtils.defaultString(model.getAreaName()));
        param.setAddress(StringUtils.defaultString(model.getAddress()));
        param.setLocaddress(StringUtils.defaultString(model.getLocaddress()));
        // Missing coordinates are reported as 0 rather than null.
        param.setLon(model.getLon() == null ? 0d : model.getLon());
        param.setLat(model.getLat() == null ? 0d : model.getLat());
        param.setLicensecode(StringUtils.defaultString(model.getLicense_code()));
        param.setLicenseimg(StringUtils.isBlank(model.getLicense_img()) ? "" : imgFolder + model.getLicense_img());
        param.setLegalname(StringUtils.defaultString(model.getLegalname()));
        param.setLegalimg(StringUtils.isBlank(model.getLegalimg()) ? "" : imgFolder + model.getLegalimg());
        // An empty audit state is reported as "0", the state that new shops are created with.
        param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
        param.setSummoney(Constant.formatFloat2Num(model.getSummoney()));
        param.setMonthmoney(Constant.formatFloat2Num(model.getMonthmoney()));
        param.setSalenum(model.getSalenum() == null ? 0 : model.getSalenum());
        // The float sum goes through the same formatFloat2Num as the other money fields.
        param.setWithdrawMoney(Constant.formatFloat2Num(withdrawMoney));
        response.setParam(param);
    }

    @Override
    protected boolean isAppRequestValid(ShopInfoRequestObject request) throws ServiceException {
        // Only the shop id and the client fields are required, so anyone can query any shop.
        return request != null && request.getParam() != null
                && StringUtils.isNotBlank(request.getParam().getShopid())
                && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ShopInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ShopInfoResponseObject();
    }
}
