/*
 * Publishes a city-service record for the calling member under a second-level category. After the
 * member and token check it loads that category's field template through
 * PublishCityServiceAction.queryFields and refuses to publish when the template has no fields.
 * buildRows pairs the template with the client's values to make one save row per template field,
 * each holding its chosen options, and the header model and rows go to CityServiceDao.add
 * together. CityServiceEditAction reuses buildRows with its own header model.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceFieldValueParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 新增同城服务：按二级分类的模板保存一条发布记录，每个模板字段一行值，选项字段另存所选选项
 */
public class CityServiceAddAction extends BaseAction<CityServiceAddRequestObject> {

	@Override
	protected void doBusiness(CityServiceAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		List<CityServiceFieldModel> fields = PublishCityServiceAction.queryFields(request.getParam().getServiceTwoId(), null);
		// An empty field list means the category has nothing to fill in, which is reported as a
		// missing template.
		if (fields.isEmpty()) {
			throw new ServiceException(AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS.getErrMsg());
		}
		TemplateKeyComValModel model = new TemplateKeyComValModel();
		// This row id links the header to every value row and option built by buildRows.
		model.setRow_id(UUID.randomUUID().toString());
		model.setService_two_id(request.getParam().getServiceTwoId());
		model.setMember_id(request.getUserId());
		// The city code is copied as sent; isAppRequestValid does not require it.
		model.setCity_code(request.getParam().getCitycode());
		model.setInfo(request.getParam().getInfo());
		// buildRows runs only after row id, category and member id are set on model, because it
		// copies all three into every row.
		if (CityServiceDao.add(model, buildRows(fields, request.getParam().getFieldList(), model)) < 1) {
			responseBase.setErrorCode(AppErrorCode.CITYSERIVCE_ADD_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.CITYSERIVCE_ADD_ERROR.getErrMsg());
		}
	}

	/**
	 * 每个模板字段一行值（按模板顺序编行号）；选项只取该字段自己的选项
	 */
	static List<CityServiceSaveModel> buildRows(List<CityServiceFieldModel> fields, List<CityServiceFieldValueParam> values,
			TemplateKeyComValModel model) {
		// Client values are keyed by field id; when two share an id the later one wins, and values
		// for ids outside the template are never looked up.
		Map<String, CityServiceFieldValueParam> valueMap = new HashMap<String, CityServiceFieldValueParam>();
		if (values != null) {
			for (CityServiceFieldValueParam value : values) {
				valueMap.put(value.getFieldid(), value);
			}
		}
		List<CityServiceSaveModel> rows = new ArrayList<CityServiceSaveModel>();
		// Iterating the template rather than the client list makes rows follow template order and
		// include every field, even ones the client left out.
		for (CityServiceFieldModel field : fields) {
			CityServiceFieldValueParam value = valueMap.get(field.getId());
			CityServiceSaveModel row = new CityServiceSaveModel();
			row.setId(UUID.randomUUID().toString());
			row.setService_two_id(model.getService_two_id());
			row.setField_id(field.getId());
			row.setField_name(field.getField_name());
			row.setField_type(field.getField_type());
			// A field with no submitted value is still saved, with a null value.
			row.setField_value(value == null ? null : value.getFieldval());
			row.setRow_id(model.getRow_id());
			// Reading the size before the add numbers rows from 0, e.g. the third template field
			// gets row_num 2.
			row.setRow_num(rows.size());
			row.setMember_id(model.getMember_id());
			row.setState("1");
			List<TemplateOptionValSaveModel> valList = new ArrayList<TemplateOptionValSaveModel>();
			for (CityServiceFieldOptionModel option : field.getValList()) {
				// Only this field's own template options are tested, so an option id the client
				// attaches to the wrong field is never saved.
				if (value != null && value.getOptionid() != null && value.getOptionid().contains(option.getId())) {
					TemplateOptionValSaveModel val = new TemplateOptionValSaveModel();
					val.setValid(UUID.randomUUID().toString());
					val.setOptionid(option.getId());
					// The stored text is the template label, not anything the client sent.
					val.setVal(option.getLabel());
					// saveid ties the option to its value row through the row's generated id.
					val.setSaveid(row.getId());
					val.setServicetwoid(model.getService_two_id());
					val.setState("1");
					val.setFieldid(field.getId());
					valList.add(val);
				}
			}
			row.setValList(valList);
			rows.add(row);
		}
		return rows;
	}

	@Override
	protected boolean isAppRequestValid(CityServiceAddRequestObject request) throws ServiceException {
		// Category and info are required; city code and field list are optional, and a missing
		// field list yields rows whose values are all null.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getServiceTwoId())
				&& !StringUtils.isBlank(request.getParam().getInfo())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
