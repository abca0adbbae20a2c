/*
 * Edits a city-service record owned by the caller. After the member and token check it loads the
 * record by row id and rejects it when missing or owned by someone else. It then loads the field
 * template of the record's stored category, rebuilds every value row with
 * CityServiceAddAction.buildRows, and hands the new header and rows to CityServiceDao.edit. A
 * failed edit is reported through the response code, while the earlier checks throw.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 更新同城服务（仅发布人）：改描述，并按当前模板重存字段值
 */
public class CityServiceEditAction extends BaseAction<CityServiceEditRequestObject> {

	@Override
	protected void doBusiness(CityServiceEditRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		TemplateKeyComValModel model = CityServiceDao.queryTemplateByRowId(request.getParam().getRowId());
		if (model == null) {
			throw new ServiceException(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getErrMsg());
		}
		if (!StringUtils.equals(model.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.CITYSERIVCE_EDIT_NOT_OWNER, AppErrorCode.CITYSERIVCE_EDIT_NOT_OWNER.getErrMsg());
		}
		// The category comes from the stored record, so the client cannot move a record to another
		// category, and the template used is whatever that category defines now.
		List<CityServiceFieldModel> fields = PublishCityServiceAction.queryFields(model.getService_two_id(), null);
		if (fields.isEmpty()) {
			throw new ServiceException(AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS.getErrMsg());
		}
		// buildRows reads row id, category and member id from this header, so all three must be
		// set before the call; city code and state are left unset.
		TemplateKeyComValModel edit = new TemplateKeyComValModel();
		edit.setRow_id(model.getRow_id());
		edit.setService_two_id(model.getService_two_id());
		edit.setMember_id(model.getMember_id());
		edit.setInfo(request.getParam().getInfo());
		// Rebuilt rows get new random ids and row numbers from template order, exactly as when
		// adding.
		if (CityServiceDao.edit(edit, CityServiceAddAction.buildRows(fields, request.getParam().getFieldList(), edit)) < 1) {
			responseBase.setErrorCode(AppErrorCode.CITYSERIVCE_EDIT_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.CITYSERIVCE_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityServiceEditRequestObject request) throws ServiceException {
		// Same required fields as adding, except that the row id takes the place of the category
		// id.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getRowId())
				&& !StringUtils.isBlank(request.getParam().getInfo())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
