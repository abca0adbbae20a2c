/*
 * Soft-deletes a city-service record. After the member and token check it loads the record by row
 * id, rejects it when missing or owned by another member, then writes state "0" through
 * updateTemplate. Missing records and foreign owners throw, while a failed update is reported by
 * setting CITYSERIVCE_DEL_ERROR on the response rather than throwing.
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
import com.evlavik.model.request.cityService.CityServiceDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除同城服务（仅发布人，软删除：state 置 0）
 */
public class CityServiceDelAction extends BaseAction<CityServiceDelRequestObject> {

	@Override
	protected void doBusiness(CityServiceDelRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		TemplateKeyComValModel isExsist = CityServiceDao.queryTemplateByRowId(request.getParam().getRowId());
		if (isExsist == null) {
			throw new ServiceException(AppErrorCode.CITYSERIVCE_DEL_NOT_EXSISTS, AppErrorCode.CITYSERIVCE_DEL_NOT_EXSISTS.getErrMsg());
		}
		// A foreign record gets CITYSERIVCE_DEL_NOT_OWNER, distinct from the not-found code above.
		if (!StringUtils.equals(isExsist.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.CITYSERIVCE_DEL_NOT_OWNER, AppErrorCode.CITYSERIVCE_DEL_NOT_OWNER.getErrMsg());
		}
		// Only row id and state are set, so the update offers just the new state.
		TemplateKeyComValModel model = new TemplateKeyComValModel();
		// The row id is taken from the stored record, not from the request.
		model.setRow_id(isExsist.getRow_id());
		model.setState("0");
		// An affected-row count below 1 overwrites the success code.
		if (CityServiceDao.updateTemplate(model) < 1) {
			responseBase.setErrorCode(AppErrorCode.CITYSERIVCE_DEL_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.CITYSERIVCE_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityServiceDelRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getRowId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
