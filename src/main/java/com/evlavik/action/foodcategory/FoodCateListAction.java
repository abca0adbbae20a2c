/*
 * Returns the food categories of one shop, with no user or token check. It builds a filter model
 * holding only the request's shop id and passes it to FoodCategoryDao.queryList. Each returned row
 * is copied into a response entry with the name, id, sort number and goods count, and the list is
 * set as the response's records.
 */
package com.evlavik.action.foodcategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FoodCateListAction extends BaseAction<FoodCategoryListRequestObject> {

	@Override
	protected void doBusiness(FoodCategoryListRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The cast matches the FoodCategoryListResponseObject that getResponseObject creates for
		// this action.
		FoodCategoryListResponseObject adResponseObject = (FoodCategoryListResponseObject) response;
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime=System.currentTimeMillis();
		FoodCategoryModel cate = new FoodCategoryModel();
		cate.setShop_id(request.getParam().getShopid());
		List<FoodCategoryModel> catelist = FoodCategoryDao.queryList(cate);
		// The recorded time covers only the category query, because beginTime is taken just before
		// it.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		List<FoodCategoryListResponseParam> list = new ArrayList<FoodCategoryListResponseParam>();
		// An empty query result gives an empty record list rather than an error.
		for (FoodCategoryModel item : catelist) {
			FoodCategoryListResponseParam p = new FoodCategoryListResponseParam();
			p.setCateName(item.getName());
			p.setCateId(item.getId());
			// Null counts become 0. For example, a category whose goodsnum is null reports
			// goodsnum 0 with sortnum copied as stored.
			p.setSortnum(item.getSortnum() ==null?0:item.getSortnum().intValue());
			p.setGoodsnum(item.getGoodsnum() ==null?0:item.getGoodsnum().intValue());
			list.add(p);
		}
		adResponseObject.setRecordList(list);
	}

	@Override
	protected Class<? extends FoodCategoryListRequestObject> getRequestObject() {
		return 	FoodCategoryListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodCategoryListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(FoodCategoryListRequestObject request)
			throws ServiceException {
		// Only the shop id must be non-blank here, and no userId or token is required, which fits
		// doBusiness doing no token check.
		return request != null
				&& request.getParam() != null
				&&!StringUtils.isBlank(request.getParam().getShopid())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

}
