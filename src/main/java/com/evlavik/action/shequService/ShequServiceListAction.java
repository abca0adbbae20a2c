/*
 * Builds one page of community service entries for a city and area, and also returns the name of
 * the district nearest the user's coordinates. doBusiness reads param and pagination without null
 * checks, so it relies on isAppRequestValid having required both. One CommunityServiceModel
 * carries the filters and pagination into both the page query and the count query, so the two see
 * the same filters. Each row is reduced to id, name and telephone.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 社区服务列表：按城市、区域分页，有用户位置时由近到远
 */
public class ShequServiceListAction extends BaseAction<ShequServiceListRequestObject> {

	@Override
	protected void doBusiness(ShequServiceListRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject creates a ShequServiceListResponseObject for
		// this action.
		ShequServiceListResponseObject response = (ShequServiceListResponseObject) res;
		// Success is written first. Failures further down are reported only by throwing
		// ServiceException and never by rewriting these codes.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		try {
			// Only page 1 stamps a new firstQueryTime. Later pages keep the value that arrives in
			// the request. Any exception from DateUtil, including a missing pagination value, is
			// reported as DATE_FORMMATE_FAIL.
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// Echoed on every page, so the response always carries the value that was used for this
		// query.
		response.setFirstQueryTime(req.getPagination().getFirstQueryTime());
		CommunityServiceModel model = new CommunityServiceModel();
		model.setPagination(req.getPagination());
		model.setCity_code(req.getParam().getCitycode());
		model.setArea(req.getParam().getArea());
		model.setLat(req.getParam().getLat());
		model.setLon(req.getParam().getLon());
		// 未选区域时页面显示的区域名：离用户最近的区域
		DistrictsModel district = new DistrictsModel();
		district.setCity_code(req.getParam().getCitycode());
		district.setLat(req.getParam().getLat());
		district.setLon(req.getParam().getLon());
		// The district query gets the city code and coordinates but not the requested area, so the
		// name does not depend on which area was picked.
		List<DistrictsModel> districts = ProvinceDao.queryDistrictLst(district);
		// An empty result gives an empty name rather than null. Otherwise the first row that
		// queryDistrictLst returns is used.
		response.setDistrictName(districts.isEmpty() ? "" : districts.get(0).getName());
		List<ShequServiceListResponseParam> recordList = new ArrayList<ShequServiceListResponseParam>();
		for (CommunityServiceModel m : ShequServiceDao.queryByList(model)) {
			ShequServiceListResponseParam param = new ShequServiceListResponseParam();
			param.setServiceId(m.getId());
			// defaultString turns a null name or telephone into "", so the client never receives
			// null for these fields.
			param.setName(StringUtils.defaultString(m.getName()));
			param.setTel(StringUtils.defaultString(m.getTel()));
			recordList.add(param);
		}
		// The count uses the same model as the list, so totalCount matches the city and area
		// filters of the page.
		response.setTotalCount(ShequServiceDao.queryByCount(model));
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(ShequServiceListRequestObject request) throws ServiceException {
		// Only presence is checked here. The city code, area and coordinates may be null and are
		// passed through to the queries as they are.
		return request != null && request.getParam() != null && request.getPagination() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShequServiceListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShequServiceListResponseObject();
	}
}
