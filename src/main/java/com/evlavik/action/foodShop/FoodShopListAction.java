/*
 * Searches food shops with paging and returns one page of summary rows plus the total match count.
 * doBusiness stamps a first-query time on page 1 and builds one search model with
 * buildFoodShopInsertParam. It passes that same model to both the list query and the count query,
 * then maps the rows in buildFoodSuccessResponse. isAppRequestValid enforces the paging protocol:
 * page 1 arrives without a first-query time, and later pages must send back the one returned on
 * page 1.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询餐饮店（条件搜索）</p>
 **/
public class FoodShopListAction extends BaseAction<FoodShopListRequestObject> {

    @Override
    protected void doBusiness(FoodShopListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        FoodShopListResponseObject response= (FoodShopListResponseObject)responseBase;

        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        Date nowDate = new Date();

        try {
            // Only page 1 gets a new first-query time from DateUtil.getPlusTime. Later pages reuse
            // the client's value, which validation requires to be present. Any failure here is
            // reported as DATE_FORMMATE_FAIL.
            if (request.getPagination().getPage() == 1) {
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }

        // The pagination object, including the first-query time, is also attached to the request
        // param.
        request.getParam().setPagination(request.getPagination());
        FoodShopModel model = buildFoodShopInsertParam(request);
        List<FoodShopModel> list = FoodShopDao.queryByList(model);
        // The first-query time is echoed back so the client can send it with the following pages.
        if (request.getPagination().getPage() >= 0) {
            response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        } else {
            response.setFirstQueryTime("");
        }
        // The total comes from queryByCount with the same model as the list query, so it reflects
        // the same filters.
        buildFoodSuccessResponse(response,list, FoodShopDao.queryByCount(model),request.getParam().getSorttype());
    }

    /**
     * Despite the name, this builds search criteria rather than insert data. It copies the client
     * filters and fixes state and auditstate to "1".
     */
    private FoodShopModel buildFoodShopInsertParam(FoodShopListRequestObject request) {
        FoodShopModel model = new FoodShopModel();
        model.setPagination(request.getPagination());
        model.setCity_code(request.getParam().getCitycode());
        model.setIshome(request.getParam().getRecommend());
        model.setSorttype(request.getParam().getSorttype());
        model.setName(request.getParam().getShopname());
        model.setLat(request.getParam().getLat());
        model.setLon(request.getParam().getLon());
        model.setState("1");
        model.setType(request.getParam().getCateid());
        model.setShop_type(request.getParam().getShoptype());
        model.setAuditstate("1");
        return model;
    }

    private void buildFoodSuccessResponse(FoodShopListResponseObject response, List<FoodShopModel> list,int total,Integer sorttype) throws ServiceException {
        List<FoodShopListResponseParam> recordList = new ArrayList<FoodShopListResponseParam>();
        // A null result still produces an empty recordList, and the total is still set.
        if (list != null) {
            //读字典表，拼接路径
            String dic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
            for (FoodShopModel model : list) {
                FoodShopListResponseParam param = new FoodShopListResponseParam();
                param.setImg(StringUtils.isBlank(model.getImg()) ? "" : new StringBuilder(dic).append(model.getImg()).toString());
                param.setDistance(Constant.formatDouble2Num(model.getDistance()));
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                param.setSalenum(Constant.formatIntegerNum(model.getSalenum()));
                param.setShopid(model.getId());
                param.setPostmoney(Constant.formatFloat2Num(model.getPost_money()));
                param.setStartmoney(Constant.formatFloat2Num(model.getStart_money()));
                param.setFreeSendFee(Constant.formatFloat2Num(model.getFreeSendFee()));
                param.setScore(Constant.formatFloat2Num(model.getScore()));
                param.setLat(model.getLat() == null ? 0 :model.getLat());
                param.setLon(model.getLon() == null ? 0 :model.getLon());
                recordList.add(param);
            }
        }
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(FoodShopListRequestObject request) throws ServiceException {
		// Page 1 with a first-query time is rejected, as is page 2 or higher without one. Page and
		// rows must both be positive, and the device number, platform and version must be
		// non-empty. For example, page 3 with rows 10 and a time passes, while page 1 with a time
		// fails.
		return null != request && null != request.getPagination()
                && (!(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())))
                && (!(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())))
                && request.getPagination().getPage()>0 && request.getPagination().getRows()>0
                && !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion());
    }
    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return FoodShopListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new FoodShopListResponseObject();
    }
}
