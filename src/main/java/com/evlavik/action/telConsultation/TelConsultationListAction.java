/*
 * Lists phone consultation entries, paged, with a first query time fixed on page 1. Optional
 * filters are city, type, recommendation, phone, parent entry, area and sort order. One
 * TelphoneConsultationModel is filled from the request and reused for three DAO calls: the area
 * list, the page of records and the total count. The order matters, because the area filter is
 * added only after the area list has been read.
 */
package com.evlavik.action.telConsultation;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 电话咨询列表：按城市、分类、推荐、关键字或总店（分店列表）分页，距离以米计；areaList 为所列记录的区域（不受所选区域限制）
 */
public class TelConsultationListAction extends BaseAction<TelConsultationListRequestObject> {

	@Override
	protected void doBusiness(TelConsultationListRequestObject req, ResponseBaseObject res) throws ServiceException {
		TelConsultationListResponseObject response = (TelConsultationListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Any failure while setting the first query time is reported as DATE_FORMMATE_FAIL.
		try {
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		response.setFirstQueryTime(req.getPagination().getFirstQueryTime());
		TelConsultationListRequestParam p = req.getParam();
		TelphoneConsultationModel model = new TelphoneConsultationModel();
		model.setPagination(req.getPagination());
		model.setCity_code(p.getCitycode());
		model.setSystype(p.getSystype());
		model.setRecommend(p.getRecommend());
		model.setTel(p.getTel());
		model.setParentid(p.getParentid());
		model.setLat(p.getLat());
		model.setLon(p.getLon());
		model.setSorttype(p.getSorttype());
		// Runs before setArea, so choosing an area does not shrink the area choices offered to the
		// client.
		response.setAreaList(TelConsultationDao.queryAreaList(model));
		model.setArea(p.getArea());
		List<TelConsultationListResponseParam> recordList = new ArrayList<TelConsultationListResponseParam>();
		for (TelphoneConsultationModel m : TelConsultationDao.queryByList(model)) {
			TelConsultationListResponseParam param = new TelConsultationListResponseParam();
			param.setTelId(m.getId());
			param.setName(StringUtils.defaultString(m.getName()));
			param.setTel(StringUtils.defaultString(m.getTel()));
			param.setAddress(StringUtils.defaultString(m.getAddress()));
			// Distance is rounded to the nearest whole unit: 1234.5 becomes 1235.0 and 1234.4
			// becomes 1234.0. A missing distance is sent as 0.
			param.setDistance(m.getDistance() == null ? 0d : (double) Math.round(m.getDistance()));
			recordList.add(param);
		}
		// Counted with the same model, including the area filter, so the total describes the same
		// set the page was drawn from.
		response.setTotalCount(TelConsultationDao.queryByCount(model));
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(TelConsultationListRequestObject request) throws ServiceException {
		// No filter field is checked here, so each one may arrive null and is passed to the DAO as
		// is.
		return request != null && request.getParam() != null && request.getPagination() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TelConsultationListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TelConsultationListResponseObject();
	}
}
