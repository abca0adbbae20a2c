/*
 * Deletes a food category on behalf of its shop owner. The user must exist and the request token
 * must match the stored token. The category must exist and its shop's member id must equal the
 * caller's user id. A model carrying the category id, state "0" and the request's shop id is then
 * passed to FoodCategoryDao.delete. Failures up to that point throw ServiceException, while a
 * delete that affects no rows is reported through the response's error code instead.
 */
package com.evlavik.action.foodcategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodCategory.FoodCategoryDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class CateDelAction extends BaseAction<FoodCategoryDelRequestObject> {

	@Override
	protected void doBusiness(FoodCategoryDelRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// The response starts as success, and only validDbResult can change it afterwards, since
		// every earlier failure throws instead.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//token验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		FoodCategoryModel category = FoodCategoryDao.queryById(request.getParam().getCateid());
		// The shop lookup is skipped when the category is missing, so the next condition can test
		// all three cases at once. A missing category, a missing shop, and a shop owned by another
		// member all produce the same CATEGORY_NOT_EXISTS error.
		FoodShopModel shop = category == null ? null : FoodShopDao.queryById(category.getShop_id());
		if(category == null || shop == null || !StringUtils.equals(request.getUserId(), shop.getMember_id())){
			throw new ServiceException(AppErrorCode.CATEGORY_NOT_EXISTS,
					AppErrorCode.CATEGORY_NOT_EXISTS.getErrMsg());
		}
		FoodCategoryModel model = new FoodCategoryModel ();
		// The id comes from the request's cateid, but the shop id on the next lines comes from the
		// request's shopid, not from the category loaded above.
		model.setId(request.getParam().getCateid());
		model.setState("0");
		model.setShop_id(request.getParam().getShopid());
		int flag = FoodCategoryDao.delete(model);
		// The recorded time starts before the user, category and shop lookups, so it covers them
		// as well as the delete.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase,flag);
	}
	/**
	 * @Title: validDbResult
	 * @Description: 校验数据库操作
	 * @param responseObject
	 * @param num
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException {
		// A count of 0 or less sets CATE_DEL_ERROR without throwing, so the caller still gets a
		// normal response, just carrying the error code.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CATE_DEL_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CATE_DEL_ERROR.getErrMsg());
		} 
	}
	
	@Override
	protected boolean isAppRequestValid(FoodCategoryDelRequestObject request)
			throws ServiceException {
		// userId, cateid and token are rejected when they are whitespace only (isBlank), while
		// version, platform and device number only have to be non-empty, so a single space passes
		// for those.
		return request !=null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getCateid())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodCategoryDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
