/*
 * Adds a goods comment for a logged-in member. It checks the stored token for the user id and
 * rejects goods that are missing or in state "0". It then inserts a comment row with a new UUID
 * and type "1". An insert count below 1 sets an error code on the response instead of throwing.
 */
package com.evlavik.action.shopGoodsComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.productComment.ProductCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 新增商品评论（评论类型1：商品）
 */
public class ShopGoodsCommentAddAction extends BaseAction<ProductCommentAddRequestObject> {

	@Override
	protected void doBusiness(ProductCommentAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//token验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe; because isAppRequestValid requires a non-blank request
		// token, a user with no stored token fails here.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//已删除（状态0）的商品视为不存在
		ShoppingShopGoodsModel goods = ShopGoodsDao.queryById(request.getParam().getGoodsid());
		if (goods == null || StringUtils.equals(goods.getState(), "0")) {
			throw new ServiceException(AppErrorCode.PRODUCTCOM_NOT_EXISTS, AppErrorCode.PRODUCTCOM_NOT_EXISTS.getErrMsg());
		}
		OrderCommentModel model = new OrderCommentModel();
		model.setId(UUID.randomUUID().toString());
		model.setMember_id(request.getUserId());
		// The object id comes from the loaded goods row, not directly from the request.
		model.setObjectid(goods.getId());
		model.setType("1");
		model.setContent(request.getParam().getContent());
		// Score is passed through as sent; isAppRequestValid does not require it.
		model.setScore(request.getParam().getScore());
		int flag = OrderCommentDao.add(model);
		// The timer started at the top of doBusiness, so the logged time also covers the user and
		// goods lookups, not only the insert.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if (flag < 1) {
			responseBase.setErrorCode(AppErrorCode.PRODUCTCOM_ADD_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.PRODUCTCOM_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ProductCommentAddRequestObject request) throws ServiceException {
		// User id, token, goods id and content must be non-blank; version, platform and device
		// number need only be non-empty.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getGoodsid())
				&& !StringUtils.isBlank(request.getParam().getContent())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductCommentAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
