/*
 * Updates a member's nickname, sex or face after user id and token authentication. Each field is
 * trimmed to null, so blank input leaves that field null in the update model. A non-null nickname
 * is checked against other members before UserInfoDao.updateUser writes the model, keyed by the
 * member id.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 会员更新：昵称、性别、头像，只改传了值的项；昵称不能与其他会员重复
 */
public class UpdateMemberAction extends BaseAction<UpdateMemberRequestObject> {

	@Override
	protected void doBusiness(UpdateMemberRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if (user == null) {
			throw new ServiceException(AppErrorCode.UPDATE_MEMBER_FAIL_NOT_EXIST, AppErrorCode.UPDATE_MEMBER_FAIL_NOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		UpdateMemberRequestParam param = request.getParam();
		UserModel update = new UserModel();
		update.setId(user.getId());
		// trimToNull turns " Tom " into "Tom" and "  " into null, so whitespace-only input ends up
		// the same as an absent field.
		update.setNick_name(StringUtils.trimToNull(param.getNickname()));
		update.setSex(StringUtils.trimToNull(param.getSex()));
		update.setFace(StringUtils.trimToNull(param.getFace()));
		if (update.getNick_name() != null) {
			UserModel query = new UserModel();
			query.setNick_name(update.getNick_name());
			UserModel same = UserInfoDao.queryByUserModel(query);
			// A match on the caller's own id is allowed, so resending an unchanged nickname does
			// not fail.
			if (same != null && !StringUtils.equals(same.getId(), user.getId())) {
				throw new ServiceException(AppErrorCode.UPDATE_USER_NAME_REPEAT, AppErrorCode.UPDATE_USER_NAME_REPEAT.getErrMsg());
			}
		}
		// Fewer than one updated row is reported as UPDATE_USER_FAIL.
		if (UserInfoDao.updateUser(update) < 1) {
			throw new ServiceException(AppErrorCode.UPDATE_USER_FAIL, AppErrorCode.UPDATE_USER_FAIL.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}

	@Override
	protected boolean isAppRequestValid(UpdateMemberRequestObject request) throws ServiceException {
		// At least one of the three fields must be non-blank; otherwise the update model would
		// carry only the id.
		return request != null && request.getParam() != null
				&& !(StringUtils.isBlank(request.getParam().getNickname())
						&& StringUtils.isBlank(request.getParam().getSex())
						&& StringUtils.isBlank(request.getParam().getFace()))
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<UpdateMemberRequestObject> getRequestObject() {
		return UpdateMemberRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
