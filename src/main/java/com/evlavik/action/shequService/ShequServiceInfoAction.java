/*
 * Returns the details of one community service by serviceId, with no member check. The record is
 * loaded, a missing one raises SHEQUSERVICE_IS_NOT_EXSISTS, and the text fields are copied with ""
 * in place of null. The image path is built by putting the RESOURCE_PATH dictionary value in front
 * of it.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shequService.ServiceInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 社区服务详情
 */
public class ShequServiceInfoAction extends BaseAction<ServiceInfoRequestObject> {

	@Override
	protected void doBusiness(ServiceInfoRequestObject req, ResponseBaseObject res) throws ServiceException {
		// getResponseObject below returns a ServiceInfoResponseObject, which this cast expects.
		ServiceInfoResponseObject response = (ServiceInfoResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		CommunityServiceModel model = ShequServiceDao.queryById(req.getParam().getServiceId());
		if (model == null) {
			throw new ServiceException(AppErrorCode.SHEQUSERVICE_IS_NOT_EXSISTS, AppErrorCode.SHEQUSERVICE_IS_NOT_EXSISTS.getErrMsg());
		}
		ServiceInfoResponseParam param = new ServiceInfoResponseParam();
		param.setName(StringUtils.defaultString(model.getName()));
		param.setTel(StringUtils.defaultString(model.getTel()));
		param.setAddress(StringUtils.defaultString(model.getAddress()));
		param.setInfo(StringUtils.defaultString(model.getInfo()));
		// 图片以资源根路径为前缀
		param.setImg(StringUtils.isBlank(model.getImg()) ? "" : DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + model.getImg());
		// Coordinates are copied without a default, so a null lat or lon stays null.
		param.setLat(model.getLat());
		param.setLon(model.getLon());
		response.setRecord(param);
	}

	@Override
	protected boolean isAppRequestValid(ServiceInfoRequestObject request) throws ServiceException {
		// serviceId must be non-blank. Version, platform and device number use isEmpty, which
		// accepts whitespace-only values.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getServiceId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ServiceInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ServiceInfoResponseObject();
	}
}
