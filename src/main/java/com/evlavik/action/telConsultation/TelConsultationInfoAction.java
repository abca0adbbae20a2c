/*
 * Returns the detail of one phone consultation entry by id, with no member or token check.
 * doBusiness looks the entry up and fails with TELCONSULTATION_IS_NOT_EXSISTS when it is absent.
 * Otherwise it copies the fields into a single response record. Text fields default to empty
 * strings, the image is expanded to a full path, and the store count and coordinates pass through
 * as stored.
 */
package com.evlavik.action.telConsultation;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 电话咨询详情（总店带分店数量）
 */
public class TelConsultationInfoAction extends BaseAction<TelConsultationInfoRequestObject> {

	@Override
	protected void doBusiness(TelConsultationInfoRequestObject req, ResponseBaseObject res) throws ServiceException {
		TelConsultationInfoResponseObject response = (TelConsultationInfoResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The id has already been checked as non-blank by isAppRequestValid, so the lookup never
		// runs with an empty id.
		TelphoneConsultationModel model = TelConsultationDao.queryById(req.getParam().getTelId());
		if (model == null) {
			throw new ServiceException(AppErrorCode.TELCONSULTATION_IS_NOT_EXSISTS, AppErrorCode.TELCONSULTATION_IS_NOT_EXSISTS.getErrMsg());
		}
		TelConsultationInfoResponseParam param = new TelConsultationInfoResponseParam();
		param.setName(StringUtils.defaultString(model.getName()));
		param.setTel(StringUtils.defaultString(model.getTel()));
		param.setAddress(StringUtils.defaultString(model.getAddress()));
		param.setStoreNum(model.getStoreNum());
		param.setInfo(StringUtils.defaultString(model.getInfo()));
		// 图片以资源根路径为前缀
		param.setImg(StringUtils.isBlank(model.getImg()) ? "" : DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + model.getImg());
		param.setLat(model.getLat());
		param.setLon(model.getLon());
		response.setRecord(param);
	}

	@Override
	protected boolean isAppRequestValid(TelConsultationInfoRequestObject request) throws ServiceException {
		// Only the entry id and the client fields are required; no user id or token is read.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getTelId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TelConsultationInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TelConsultationInfoResponseObject();
	}
}
