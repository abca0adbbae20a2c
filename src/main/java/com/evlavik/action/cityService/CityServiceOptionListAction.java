/*
 * Returns the search filters for a second-level category: each searchable template field with its
 * options. It reuses PublishCityServiceAction's package-level helpers queryFields and options, so
 * both actions read the template the same way and share a request type.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseObject;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务选项列表：二级分类模板中可搜索的字段及选项（列表页的筛选条件）
 */
public class CityServiceOptionListAction extends BaseAction<CityServicePublishRequestObject> {

	@Override
	protected void doBusiness(CityServicePublishRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject always creates a
		// CityServiceOptionListResponseObject.
		CityServiceOptionListResponseObject response = (CityServiceOptionListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		List<CityServiceOptionListResponseParam> recordList = new ArrayList<CityServiceOptionListResponseParam>();
		// Passing "1" asks queryFields for searchable fields only. If there are none the response
		// is a success with an empty list, unlike PublishCityServiceAction, which fails on an
		// empty template.
		for (CityServiceFieldModel field : PublishCityServiceAction.queryFields(req.getParam().getServiceTwoId(), "1")) {
			CityServiceOptionListResponseParam param = new CityServiceOptionListResponseParam();
			param.setFieldid(field.getId());
			param.setFieldname(field.getField_name());
			// Options go through the same mapping the publish template uses, so option ids match
			// between the two responses.
			param.setValList(PublishCityServiceAction.options(field.getValList()));
			recordList.add(param);
		}
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CityServicePublishRequestObject request) throws ServiceException {
		// serviceTwoId must be non-blank because it is the only query key.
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
		return new CityServiceOptionListResponseObject();
	}
}
