/*
 * Lists city-service records one page at a time, filtered by the request's city, second-level
 * category, recommend flag, member and template option. The first page stamps a first-query time
 * into the pagination, which is echoed back so the client can send it with later pages. Each
 * returned row is turned into a list item with the publisher's name and avatar URL, date, text and
 * counts.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务列表：按城市、二级分类、推荐、发布人和所选筛选选项分页，新发布的在前
 */
public class CityServiceListAction extends BaseAction<CityServiceListRequestObject> {

	@Override
	protected void doBusiness(CityServiceListRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject always creates a CityServiceListResponseObject.
		CityServiceListResponseObject response = (CityServiceListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		try {
			// Only page 1 sets the time; for later pages the value the client sent is used
			// unchanged, so every page of one listing uses the same time.
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			// Any failure from DateUtil.getPlusTime is reported as DATE_FORMMATE_FAIL, not passed
			// up as is.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		response.setFirstQueryTime(req.getPagination().getFirstQueryTime());
		TemplateKeyComValModel model = new TemplateKeyComValModel();
		// The same pagination object, now holding the first-query time, goes to the DAO as part of
		// the filter.
		model.setPagination(req.getPagination());
		model.setCity_code(req.getParam().getCitycode());
		model.setMember_id(req.getParam().getMemberid());
		model.setRecommend(req.getParam().getRecommend());
		model.setService_two_id(req.getParam().getServiceTwoId());
		model.setTemplateOptionId(req.getParam().getTemplateOptionId());
		// The folder prefix is looked up once per request, before the loop, and joined onto each
		// avatar file name.
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		List<CityServiceListResponseParam> recordList = new ArrayList<CityServiceListResponseParam>();
		for (TemplateKeyComValModel m : CityServiceDao.queryByList(model)) {
			CityServiceListResponseParam param = new CityServiceListResponseParam();
			param.setSaveid(m.getRow_id());
			param.setServicetwoid(m.getService_two_id());
			param.setServiceCateName(StringUtils.defaultString(m.getCate_name()));
			// An empty nick name falls back to the phone value after Constant.conventPhone.
			param.setMembername(StringUtils.defaultIfEmpty(m.getNick_name(), Constant.conventPhone(m.getPhone())));
			// A blank avatar gives an empty URL, not a bare folder path.
			param.setMemberimg(StringUtils.isBlank(m.getMember_img()) ? "" : imgFolder + m.getMember_img());
			// First ten characters of create_date, or empty when the date is blank.
			param.setCreatedate(StringUtils.isBlank(m.getCreate_date()) ? "" : m.getCreate_date().substring(0, 10));
			param.setInfo(StringUtils.defaultString(m.getInfo()));
			param.setBrowseNum(m.getBrowse_num());
			param.setCommentNum(m.getCommentnum());
			recordList.add(param);
		}
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CityServiceListRequestObject request) throws ServiceException {
		// Pagination must be present because doBusiness reads its page number; no filter field is
		// required, so an empty param lists without filters.
		return request != null && request.getParam() != null && request.getPagination() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceListResponseObject();
	}
}
