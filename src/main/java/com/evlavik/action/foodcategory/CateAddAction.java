/*
 * Adds a food category to a shop on behalf of its owner. After the member and token checks,
 * ShopOwner.isOwner must confirm that the member owns the requested shop id. A new category row is
 * then written through FoodCategoryDao.add, with a random UUID id, state "1", and the name and
 * sort number copied from the request. An insert that affects no row sets CATE_ADD_ERROR on the
 * response instead of throwing.
 */
package com.evlavik.action.foodcategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 店主新增本店铺的商品分类
 */
public class CateAddAction extends BaseAction<FoodCategoryAddRequestObject> {

	@Override
	protected void doBusiness(FoodCategoryAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//token验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//只有店主可以添加分类
		if (!ShopOwner.isOwner(request.getParam().getShopid(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP, AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		FoodCategoryModel model = new FoodCategoryModel();
		// A random UUID is the key, so two identical requests create two categories.
		model.setId(UUID.randomUUID().toString());
		model.setShop_id(request.getParam().getShopid());
		model.setName(request.getParam().getCateName());
		// sortnum is not part of validation and is stored as sent.
		model.setSortnum(request.getParam().getSortnum());
		model.setState("1");
		int flag = FoodCategoryDao.add(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if (flag < 1) {
			responseBase.setErrorCode(AppErrorCode.CATE_ADD_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.CATE_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(FoodCategoryAddRequestObject request) throws ServiceException {
		// Shop id, category name, user id and token must be non-blank. Version, platform and
		// device number only need to be non-empty.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getShopid())
				&& !StringUtils.isBlank(request.getParam().getCateName())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodCategoryAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
