/*
 * Records a like from a logged-in member on a city-service record. doBusiness checks in order that
 * the member exists, that the sent token equals the stored one, and that the record exists, then
 * asks the DAO to add the like. Only the error code and message are returned.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务点赞：每个会员对一条记录只记一次
 */
public class CityServiceZanAddAction extends BaseAction<CityServiceZanAddRequestObject> {

	@Override
	protected void doBusiness(CityServiceZanAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The member is loaded first so the token can be compared with the stored value.
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe; isAppRequestValid already requires a non-blank token,
		// so a null stored token never matches.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// Checked before the insert so a bad rowid gets its own error, not the duplicate-like
		// error.
		if (CityServiceDao.queryTemplateByRowId(request.getParam().getRowid()) == null) {
			throw new ServiceException(AppErrorCode.CITYSERIVCEZan_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCEZan_IS_NOT_EXSISTS.getErrMsg());
		}
		TemplateKeyComValModel model = new TemplateKeyComValModel();
		model.setRow_id(request.getParam().getRowid());
		model.setMember_id(request.getUserId());
		// Any result below 1 is reported as ZAN_IS_EXISTED. Once-per-member relies on addZan
		// returning 0 for a repeat like, because this action does no duplicate check of its own.
		if (CityServiceDao.addZan(model) < 1) {
			throw new ServiceException(AppErrorCode.ZAN_IS_EXISTED, AppErrorCode.ZAN_IS_EXISTED.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityServiceZanAddRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getRowid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceZanAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain ResponseBaseObject is enough because doBusiness only sets the error code and
		// message.
		return new ResponseBaseObject();
	}
}
