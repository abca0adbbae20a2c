/*
 * Builds the category tree for city services: every top-level category with its icon URL and its
 * direct children. The top level is read with a null parent id, then one more query per top-level
 * category reads its children, so a tree with n top-level categories costs n + 1 category queries.
 */
package com.evlavik.action.cityServiceCate;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务分类列表：一级分类及其二级分类
 */
public class CityServiceCateListAction extends BaseAction<CityServiceTypeListRequestObject> {

	@Override
	protected void doBusiness(CityServiceTypeListRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject always creates a
		// CityServiceCateListResponseObject.
		CityServiceCateListResponseObject response = (CityServiceCateListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Icon folder is resource path plus the category image folder, looked up once before the
		// loop.
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		List<CityServiceCateListResponseParam> recordList = new ArrayList<CityServiceCateListResponseParam>();
		// null as the argument reads the top-level categories.
		for (CategoryModel cate : CityServiceDao.queryCateList(null)) {
			CityServiceCateListResponseParam param = new CityServiceCateListResponseParam();
			param.setServiceid(cate.getId());
			param.setName(cate.getName());
			// A blank icon gives an empty string, not a bare folder path.
			param.setIcon(StringUtils.isBlank(cate.getIcon()) ? "" : imgFolder + cate.getIcon());
			List<CityServiceTwoCateResponseParam> childList = new ArrayList<CityServiceTwoCateResponseParam>();
			// Children are read by the parent's id; only id and name are sent, with no icon for
			// the second level.
			for (CategoryModel child : CityServiceDao.queryCateList(cate.getId())) {
				CityServiceTwoCateResponseParam two = new CityServiceTwoCateResponseParam();
				two.setServiceid(child.getId());
				two.setName(child.getName());
				childList.add(two);
			}
			param.setChildList(childList);
			recordList.add(param);
		}
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CityServiceTypeListRequestObject request) throws ServiceException {
		// No param is needed because the tree is read with no filter.
		return request != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceTypeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceCateListResponseObject();
	}
}
