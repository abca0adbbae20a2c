package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询商城店铺信息（店铺表不存销售统计，销售额与销量返回0）</p>
 **/
public class ShopInfoAction extends BaseAction<ShopInfoRequestObject> {

    @Override
    protected void doBusiness(ShopInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        ShopInfoResponseObject response = (ShopInfoResponseObject) responseBase;
        long beginTime = System.currentTimeMillis();
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        ShoppingShopInfoModel model = ShopDao.queryById(request.getParam().getShopid());
        if (model == null) {
            throw new ServiceException(AppErrorCode.SHOP_INFO_NOT_EXIST, AppErrorCode.SHOP_INFO_NOT_EXIST.getErrMsg());
        }
        ShopOrderModel order = new ShopOrderModel();
        order.setShop_id(model.getId());
        float withdrawMoney = WithdrawDao.queryShopTotalMoney(order);//可提现金额
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

        ShopInfoResponseParam param = new ShopInfoResponseParam();
        param.setShopId(model.getId());
        param.setMemberid(model.getMember_id());
        param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
        param.setTel(StringUtils.defaultIfEmpty(model.getPhone(), ""));
        param.setPostmoney(Constant.formatFloat2Num(model.getPost_money()));
        param.setFreemoney(Constant.formatFloat2Num(model.getFree_money()));
        param.setLon(0d);
        param.setLat(0d);
        param.setSummoney(0f);
        param.setMonthmoney(0f);
        param.setSalenum(0);
        param.setWithdrawMoney(Constant.formatFloat2Num(withdrawMoney));
        response.setParam(param);
    }

    @Override
    protected boolean isAppRequestValid(ShopInfoRequestObject request) throws ServiceException {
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
