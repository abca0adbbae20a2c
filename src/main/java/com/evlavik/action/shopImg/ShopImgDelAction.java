/*
 * Lets a shop owner remove album images. It checks the user id and token, confirms ownership of
 * the shop given as objectid, and then passes both that shop id and the image ids to
 * ShopImgDao.deleteByIds. Only a result below 1 counts as failure.
 */
package com.evlavik.action.shopImg;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopImg.ShopImgDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 店主删除店铺相册中的图片（只删该店铺的）
 */
public class ShopImgDelAction extends BaseAction<ShopImgDelRequestObject> {

	@Override
	protected void doBusiness(ShopImgDelRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The timer starts before the user lookup, so the logged time covers the lookup, the
		// ownership check and the delete.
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
		//只有店主可以删除相册图片
		if (!ShopOwner.isOwner(request.getParam().getObjectid(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.DEL_IS_NOT_SHOP_ERROR, AppErrorCode.DEL_IS_NOT_SHOP_ERROR.getErrMsg());
		}
		int flag = ShopImgDao.deleteByIds(request.getParam().getObjectid(), request.getParam().getImgIds());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// Partial deletes count as success: sending 3 ids and deleting 1 leaves the SUCCESS code
		// in place, and only 0 rows sets SHOPIMG_DEL_ERROR.
		if (flag < 1) {
			responseBase.setErrorCode(AppErrorCode.SHOPIMG_DEL_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOPIMG_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopImgDelRequestObject request) throws ServiceException {
		// Requires a non-blank user id, object id and token, and a non-null, non-empty id list.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& request.getParam().getImgIds() != null && !request.getParam().getImgIds().isEmpty()
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
