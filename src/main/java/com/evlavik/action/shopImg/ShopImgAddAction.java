/*
 * Lets a shop owner add images to the shop album. After the user id and token check, it uses
 * ShopOwner.isOwner to confirm the user owns the shop given as objectid. It then builds one type
 * "1" SysImg per requested image and inserts them all in one batch. If fewer rows are inserted
 * than there are images, ADD_IMGS_ERROR is set on the response.
 */
package com.evlavik.action.shopImg;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 店主向店铺相册添加图片（图片类型1：店铺）
 */
public class ShopImgAddAction extends BaseAction<ShopImgAddRequestObject> {

	@Override
	protected void doBusiness(ShopImgAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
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
		//只有店主可以添加相册图片
		String shopId = request.getParam().getObjectid();
		// Ownership is checked after the token, so an unknown user or a bad token is reported
		// first.
		if (!ShopOwner.isOwner(shopId, request.getUserId())) {
			throw new ServiceException(AppErrorCode.IS_NOT_SHOP_ERROR, AppErrorCode.IS_NOT_SHOP_ERROR.getErrMsg());
		}
		List<SysImg> list = new ArrayList<SysImg>();
		for (ShopImgAddDetailsRequestParam p : request.getParam().getImgList()) {
			SysImg img = new SysImg();
			img.setId(UUID.randomUUID().toString());
			// The image value is stored as sent; ShopImgListAction adds a folder prefix when it
			// lists images.
			img.setImg(p.getImg());
			img.setObject_id(shopId);
			img.setType("1");
			list.add(img);
		}
		// Example: three images with a return of 2 gives ADD_IMGS_ERROR, and the error is set on
		// the response rather than thrown.
		int flag = ShopImgDao.addBatch(list);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if (flag < list.size()) {
			responseBase.setErrorCode(AppErrorCode.ADD_IMGS_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.ADD_IMGS_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopImgAddRequestObject request) throws ServiceException {
		// Requires a non-null, non-empty image list, along with a non-blank user id, object id and
		// token.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& request.getParam().getImgList() != null && !request.getParam().getImgList().isEmpty()
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
