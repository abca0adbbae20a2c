/*
 * Renames and reorders one food category for its shop owner. After the member and token checks,
 * the category is loaded by id and must belong to a shop the member owns; then
 * FoodCategoryDao.edit writes the new name and sort number. Lookup failures throw
 * ServiceException, while an edit that touches no row sets CATE_EDIT_ERROR on the response.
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
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 店主修改本店铺商品分类的名称和排序
 */
public class CateEditAction extends BaseAction<FoodCategoryEditRequestObject> {

	@Override
	protected void doBusiness(FoodCategoryEditRequestObject request,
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
		//分类不存在或不属于该会员的店铺
		FoodCategoryModel category = FoodCategoryDao.queryById(request.getParam().getCateid());
		// A missing category and one from another shop share CATE_EDIT_NOT_EXIST.
		if (category == null || !ShopOwner.isOwner(category.getShop_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.CATE_EDIT_NOT_EXIST, AppErrorCode.CATE_EDIT_NOT_EXIST.getErrMsg());
		}
		// Only the id, name and sortnum are set on the update model; the shop id and state are
		// left unset.
		FoodCategoryModel model = new FoodCategoryModel();
		model.setId(category.getId());
		model.setName(request.getParam().getCateName());
		model.setSortnum(request.getParam().getSortnum());
		int flag = FoodCategoryDao.edit(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if (flag < 1) {
			responseBase.setErrorCode(AppErrorCode.CATE_EDIT_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.CATE_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(FoodCategoryEditRequestObject request) throws ServiceException {
		// Only the category id is required from the param. cateName and sortnum are passed on to
		// edit as sent, even when blank.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getCateid())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodCategoryEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
