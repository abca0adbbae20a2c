/*
 * Removes the calling member's collect of one object after checking the member and token. It first
 * counts matching collects so a missing one gets COLLECTS_NOT_EXIST, then deletes and treats zero
 * deleted rows as COLLECTS_DEL_ERROR.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 取消收藏：删除当前会员对该对象的收藏
 */
public class CollectsDelAction extends BaseAction<CollectsDelRequestObject> {

	@Override
	protected void doBusiness(CollectsDelRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			// A missing member here gets its own error code, COLLECTS_DEL_MEMBER_NOT_EXIST, not
			// the MEMBER_ISNOT_EXIST used by the other actions.
			throw new ServiceException(AppErrorCode.COLLECTS_DEL_MEMBER_NOT_EXIST, AppErrorCode.COLLECTS_DEL_MEMBER_NOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// No type is set, so both the count and the delete match on member and object only.
		CollectsModel model = new CollectsModel();
		model.setMember_id(request.getUserId());
		model.setObject_id(request.getParam().getObjectid());
		// The existence check comes first so "not collected" and "delete failed" give different
		// errors.
		if (CollectsDao.queryByModel(model) < 1) {
			throw new ServiceException(AppErrorCode.COLLECTS_NOT_EXIST, AppErrorCode.COLLECTS_NOT_EXIST.getErrMsg());
		}
		if (CollectsDao.delete(model) < 1) {
			throw new ServiceException(AppErrorCode.COLLECTS_DEL_ERROR, AppErrorCode.COLLECTS_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CollectsDelRequestObject request) throws ServiceException {
		// objectid must be non-blank so the delete is never run with an empty object id.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
