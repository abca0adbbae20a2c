/*
 * Loads one food shop by the id in the request and returns its details. doBusiness fetches the
 * shop using the criteria from buildQueryModel and fails with FOODSHOP_INFO_NOT_EXISTS when
 * nothing matches. It then counts the caller's collect records for the shop and the shop's
 * withdrawable total, and hands these to buildSuccessResponse. buildSuccessResponse turns the
 * model into a response param with null-safe defaults and image paths built from dictionary
 * entries.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询餐饮店信息</p>
 **/
public class FoodShopInfoAction extends BaseAction<FoodShopInfoRequestObject> {

    @Override
    protected void doBusiness(FoodShopInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        FoodShopInfoResponseObject response= (FoodShopInfoResponseObject)responseBase;

        long beginTime = System.currentTimeMillis();
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        FoodShopModel queryShopModel = new FoodShopModel();
        queryShopModel.setId(request.getParam().getShopid());
        // The lookup uses the criteria built by buildQueryModel: the shop id, state "1" and the
        // current month as a date range. It does not use the model built just above.
        FoodShopModel model = FoodShopDao.queryModel(buildQueryModel(request));
        if (null == model) {
            throw new ServiceException(AppErrorCode.FOODSHOP_INFO_NOT_EXISTS, AppErrorCode.FOODSHOP_INFO_NOT_EXISTS.getErrMsg());
        }

        StringUtils.equals(model.getState(), "2");

        int collentnum=0;
        if (StringUtils.isNotBlank(request.getUserId())) {
            CollectsModel collectmodel= new CollectsModel();
            collectmodel.setMember_id(request.getUserId());
            collectmodel.setObject_id(model.getId());
            collentnum = CollectsDao.queryByModel(collectmodel);
        }
        FoodOrdersModel foodorder = new FoodOrdersModel();
        foodorder.setShop_id(model.getId());
        // The withdrawable amount is queried by shop id only and is later formatted to two
        // decimals in the response.
        float withdrawMoney= WithdrawDao.queryFoodTotalMoney(foodorder);//可提现金额

        // The elapsed time in milliseconds since beginTime covers the shop, collect and withdraw
        // queries but not the response build. For example, a start at 1000 and a time here of 1250
        // records "250".
        log.setDbTimeUsed(String.valueOf((System.currentTimeMillis() - beginTime)));
        buildSuccessResponse(response,model,collentnum,withdrawMoney);

    }

    private FoodShopModel buildQueryModel(FoodShopInfoRequestObject request){
        FoodShopModel model = new FoodShopModel();
        model.setId(request.getParam().getShopid());
        model.setState("1");
        // The month's first and last day come back as strings, which are parsed with this pattern
        // into Dates. If parsing fails, the trace is printed and the model is returned without the
        // date range.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String startdate= DateUtil.getNowMonFirstDay();
        String enddate= DateUtil.getNowMonLastDay();
        try {
            model.setStartDate(sdf.parse(startdate));
            model.setEndDate(sdf.parse(enddate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return model;
    }

    private void buildSuccessResponse(FoodShopInfoResponseObject responseObject, FoodShopModel model,int collentnum,float withdrawMoney) throws ServiceException {
        //读字典表，拼接路径
        String imgFolder = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
        String imgDic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("SYSIMG_IMG").getVal()).toString();

        FoodShopInfoResponseParam param = new FoodShopInfoResponseParam();
        param.setShopId(StringUtils.isBlank(model.getId()) ? "" : model.getId());
        param.setShopName(StringUtils.isBlank(model.getName()) ? "" : model.getName());
        param.setShopAddress(StringUtils.isBlank(model.getAddress()) ? "" : model.getAddress());
        param.setCityCode(StringUtils.isBlank(model.getCity_code()) ? "" : model.getCity_code());
        param.setEndTime(StringUtils.isBlank(model.getEnd_time()) ? "" : model.getEnd_time());
        // A missing latitude or longitude is sent as 0 rather than null.
        param.setLat(model.getLat() == null ? 0 :model.getLat());
        param.setShopCode(StringUtils.isBlank(model.getLicense_code()) ? "" : model.getLicense_code());
        param.setShopCodeImg(StringUtils.isBlank(model.getLicense_img()) ? "" : new StringBuilder(imgFolder).append(model.getLicense_img()).toString());
        param.setLon(model.getLon() == null ? 0 :model.getLon());
        param.setPostMoney(Constant.formatFloat2Num(model.getPost_money()));
        param.setRecommend(StringUtils.isBlank(model.getIshome()) ? "" : model.getIshome());
        param.setStartMoney(Constant.formatFloat2Num(model.getStart_money()));
        param.setBeginTime(StringUtils.isBlank(model.getStart_time()) ? "" : model.getStart_time());
        param.setShopTel(StringUtils.isBlank(model.getTel()) ? "" : model.getTel());
        param.setImg(StringUtils.isBlank(model.getImg()) ? "" : new StringBuilder(imgFolder).append(model.getImg()).toString());
        param.setFreeMoney(Constant.formatFloat2Num(model.getFreeSendFee()));
        param.setTypeList(model.getTypeList());
        param.setSalenum(model.getSalenum() == null ? 0 : model.getSalenum());
        param.setSummoney(Constant.formatFloat2Num(model.getSummoney()));
        param.setMonthmoney(Constant.formatFloat2Num(model.getMonthmoney()));
        param.setLicenseImgData(StringUtils.isBlank(model.getLicense_img()) ? "" : model.getLicense_img());
        param.setScore(Constant.formatFloat2Num(model.getScore()));
        // Both townId and area carry the same area value.
        param.setTownId(model.getArea());
        param.setArea(model.getArea());
        ShopMoneyPoolModel detail = model.getDetail();
        // orderRatio is set only when the shop has a money-pool detail; otherwise the param keeps
        // its default.
        if (detail != null) {
            param.setOrderRatio(Constant.formatFloat2Num(detail.getBack_radto()));
        }
        List<SysImg> imgList= model.getImgList();
        // The list is always present in the response, even when empty. Blank gallery entries are
        // dropped, and the others get the imgDic prefix.
        param.setImgList(new ArrayList<String>());
        if (imgList != null && imgList.size() > 0) {
            for (SysImg s : imgList) {
                if (StringUtils.isNotBlank(s.getImg())) {
                    param.getImgList().add(new StringBuilder(imgDic).append(s.getImg()).toString());
                }
            }
        }

        param.setIscollect(collentnum > 0 ? FoodShopModel.COLLECT_Y : FoodShopModel.COLLECT_N);
        param.setTownName(StringUtils.defaultIfEmpty(model.getAreaName(), ""));
        param.setCityName(StringUtils.defaultIfEmpty(model.getCityName(), ""));
        param.setProvinceName(StringUtils.defaultIfEmpty(model.getProvinceName(), ""));
        param.setWithdrawMoney(Constant.formatFloat2Num(withdrawMoney));
        // An empty audit state is reported as "0".
        param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
        responseObject.setParam(param);
    }

    @Override
    protected boolean isAppRequestValid(FoodShopInfoRequestObject request) throws ServiceException {
        // Only the client metadata is checked here (version, platform and device number); the shop
        // id is not validated.
        return request != null && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())  && !StringUtils.isEmpty(request.getAppDeviceNumber()) ;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodShopInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new FoodShopInfoResponseObject();
    }
}
