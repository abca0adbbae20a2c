/*
 * Returns the publish template for a second-level category: every field with its type, required
 * flag, max length and options. The static helpers queryFields and options are package-level and
 * CityServiceOptionListAction reuses them, so changing how they query or map changes both
 * responses.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServicePublishResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务发布模板：二级分类的字段及选项，发布页（1084/1085）按它填写
 */
public class PublishCityServiceAction extends BaseAction<CityServicePublishRequestObject> {

	@Override
	protected void doBusiness(CityServicePublishRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject always creates a
		// CityServicePublishResponseObject.
		CityServicePublishResponseObject response = (CityServicePublishResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// null asks for no search-only filter, unlike the "1" that CityServiceOptionListAction
		// passes.
		List<CityServiceFieldModel> fields = queryFields(req.getParam().getServiceTwoId(), null);
		// A category with no fields counts as a missing template and fails, so clients never get
		// an empty publish form.
		if (fields.isEmpty()) {
			throw new ServiceException(AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS.getErrMsg());
		}
		List<CityServicePublishResponseParam> recordList = new ArrayList<CityServicePublishResponseParam>();
		for (CityServiceFieldModel field : fields) {
			CityServicePublishResponseParam param = new CityServicePublishResponseParam();
			param.setFieldid(field.getId());
			param.setFieldname(field.getField_name());
			param.setFieldtype(field.getField_type());
			// Required flag and max length are copied as stored, for the client to apply while
			// filling the form.
			param.setIsrequired(field.getIs_required());
			param.setMaxlength(field.getMax_length());
			param.setValList(options(field.getValList()));
			recordList.add(param);
		}
		response.setRecordList(recordList);
	}

	/**
	 * 二级分类的模板字段（isSearch 为 "1" 时只查可搜索字段）
	 */
	static List<CityServiceFieldModel> queryFields(String serviceTwoId, String isSearch) throws ServiceException {
		// The filter is a model with only category and search flag set; the DAO returns the field
		// rows, each carrying its option list.
		CityServiceFieldModel query = new CityServiceFieldModel();
		query.setService_two_id(serviceTwoId);
		query.setIs_search(isSearch);
		return CityServiceDao.queryFieldList(query);
	}

	/**
	 * Maps option models to response params, keeping id and label in list order; an empty input
	 * gives an empty list.
	 */
	static List<CityServiceFieldOptionParam> options(List<CityServiceFieldOptionModel> valList) {
		List<CityServiceFieldOptionParam> list = new ArrayList<CityServiceFieldOptionParam>();
		for (CityServiceFieldOptionModel option : valList) {
			CityServiceFieldOptionParam param = new CityServiceFieldOptionParam();
			param.setOptionid(option.getId());
			param.setOptionlabel(option.getLabel());
			list.add(param);
		}
		return list;
	}

	@Override
	protected boolean isAppRequestValid(CityServicePublishRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getServiceTwoId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServicePublishRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServicePublishResponseObject();
	}
}
