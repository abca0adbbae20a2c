/*
 * Returns the detail of one city-service record and counts a browse on each call. doBusiness loads
 * the record by rowId, increments its browse count, checks whether the caller has collected it,
 * then copies the record and its saved field rows into one response param. The base class gets the
 * request type and a fresh response from getRequestObject and getResponseObject, and checks the
 * request with isAppRequestValid.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务详情：记一次浏览，返回字段值（选项字段带所选选项）、点赞、评论、收藏数及当前会员是否收藏
 */
public class CityServiceInfoAction extends BaseAction<CityServiceInfoRequestObject> {

	@Override
	protected void doBusiness(CityServiceInfoRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject always creates a CityServiceInfoResponseObject
		// for this action.
		CityServiceInfoResponseObject response = (CityServiceInfoResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		String rowId = req.getParam().getRowId();
		// The lookup runs before the browse increment, so a missing rowId fails without touching
		// any count.
		TemplateKeyComValModel model = CityServiceDao.queryTemplateByRowId(rowId);
		if (model == null) {
			throw new ServiceException(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getErrMsg());
		}
		// addBrowseNum is read as an affected-row count; 0 means nothing was updated and the
		// request fails. Every request that gets this far adds one browse, whether or not a user
		// id was sent.
		if (CityServiceDao.addBrowseNum(rowId) < 1) {
			throw new ServiceException(AppErrorCode.CITYSERIVCEBROWSE_ADD_ERROR, AppErrorCode.CITYSERIVCEBROWSE_ADD_ERROR.getErrMsg());
		}
		int collentnum = 0;
		// With no user id the collect count stays 0, so anonymous callers always get COLLECT_N.
		if (StringUtils.isNotBlank(req.getUserId())) {
			CollectsModel collectmodel = new CollectsModel();
			collectmodel.setMember_id(req.getUserId());
			collectmodel.setObject_id(rowId);
			// queryByModel returns a count for this member and object, with no type set on the
			// model.
			collentnum = CollectsDao.queryByModel(collectmodel);
		}
		CityServiceInfoResponseParam param = new CityServiceInfoResponseParam();
		param.setServicetwoid(model.getService_two_id());
		param.setInfo(StringUtils.defaultString(model.getInfo()));
		// Keeps the first ten characters of create_date; a blank or null date gives an empty
		// string.
		param.setCreatdate(StringUtils.isBlank(model.getCreate_date()) ? "" : model.getCreate_date().substring(0, 10));
		param.setZannum(model.getZannum());
		param.setCollentnum(model.getCollectnum());
		param.setCommentnum(model.getCommentnum());
		// Any count above zero counts as collected, so duplicate collect rows still give
		// COLLECT_Y.
		param.setIscollect(collentnum > 0 ? FoodShopModel.COLLECT_Y : FoodShopModel.COLLECT_N);
		List<CityServiceFieldParam> optionList = new ArrayList<CityServiceFieldParam>();
		// Each saved row becomes one field carrying its name, type and value; a null value is sent
		// as an empty string.
		for (CityServiceSaveModel row : CityServiceDao.querySaveList(rowId)) {
			CityServiceFieldParam field = new CityServiceFieldParam();
			field.setFieldname(row.getField_name());
			field.setFieldtype(row.getField_type());
			field.setFieldval(StringUtils.defaultString(row.getField_value()));
			List<CityServiceFieldOptionParam> valList = new ArrayList<CityServiceFieldOptionParam>();
			// The row's option list is mapped to id and label pairs; a field with no options gets
			// an empty list.
			for (TemplateOptionValSaveModel val : row.getValList()) {
				CityServiceFieldOptionParam option = new CityServiceFieldOptionParam();
				option.setOptionid(val.getOptionid());
				option.setOptionlabel(val.getVal());
				valList.add(option);
			}
			field.setValList(valList);
			optionList.add(field);
		}
		param.setOptionList(optionList);
		response.setRecord(param);
	}

	@Override
	protected boolean isAppRequestValid(CityServiceInfoRequestObject request) throws ServiceException {
		// rowId must be non-blank, but userId and token are optional here; only the collect flag
		// depends on userId.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getRowId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceInfoResponseObject();
	}
}
