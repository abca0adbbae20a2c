/*
 * Lists enabled categories of the requested type. Categories are queried by flag with state "1",
 * and a separate red-and-share list is added only for type "4". Both lists are mapped into
 * response params whose icons are prefixed with a resource path built from dictionary values.
 * totalCount reflects only the main list.
 */
package com.evlavik.action.category;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.category.CategoryDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *  查询分类列表  分红和分享查询使用
 */
public class CateListAction extends BaseAction<CategoryListRequestObject> {

	@Override
	protected void doBusiness(CategoryListRequestObject request,ResponseBaseObject response) throws ServiceException {
		CategoryListResponseObject adResponseObject = (CategoryListResponseObject)response;
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		CategoryModel cate = new CategoryModel();
		cate.setFlag(request.getParam().getType());
		cate.setState("1");
		List<CategoryModel> catelist = CategoryDao.queryList(cate);
		List<CategoryModel> redlist = new ArrayList<>();
		// For any other type redlist stays an empty list, so redParamlist is returned empty rather
		// than null.
		if(StringUtils.equals(request.getParam().getType(), "4")){
			redlist = CategoryDao.queryRedAndShareList();
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		List<CategoryListResponseParam>  list = new ArrayList<>();
		List<CategoryListResponseParam>  redParamlist = new ArrayList<>();
		// The prefix joins the RESOURCE_PATH value followed by the CATEGORY_IMG value, looked up
		// once per request and shared by both lists.
		String resourcePath = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("CATEGORY_IMG").getVal()).toString();
		// A null result from either DAO call is treated as no rows and leaves the matching output
		// list empty.
		if(catelist!=null){
			for (CategoryModel e : catelist) {
				CategoryListResponseParam p = new CategoryListResponseParam();
				p.setName(StringUtils.defaultIfEmpty(e.getName(), ""));
				p.setCateId(e.getId());
				p.setFlag(e.getFlag());
				// A blank icon maps to "" instead of a bare prefix; otherwise the stored icon is
				// appended, e.g. "a.png" becomes the resource path followed by "a.png".
				p.setIcon(StringUtils.isBlank(e.getIcon())?"":new StringBuilder(resourcePath).append( e.getIcon()).toString());
				p.setType(StringUtils.defaultIfEmpty(e.getType(),"0"));
				p.setLink(StringUtils.defaultIfEmpty(e.getLink(),""));
				list.add(p);
			}
		}
		if(redlist!=null){
			for (CategoryModel e : redlist) {
				// Red-and-share entries carry only name, id, flag and icon; type and link stay
				// unset.
				CategoryListResponseParam p = new CategoryListResponseParam();
				p.setName(StringUtils.defaultIfEmpty(e.getName(), ""));
				p.setCateId(e.getId());
				p.setFlag(e.getFlag());
				p.setIcon(StringUtils.isBlank(e.getIcon())?"":new StringBuilder(resourcePath).append( e.getIcon()).toString());
				redParamlist.add(p);
			}
		}
		adResponseObject.setTotalCount(list.size());
		adResponseObject.setRecordList(list);
		adResponseObject.setRedAndShareList(redParamlist);
	}

	@Override
	protected Class<? extends CategoryListRequestObject> getRequestObject() {
		return CategoryListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CategoryListResponseObject();
	}
	
	@Override
	protected boolean isAppRequestValid(CategoryListRequestObject request) throws ServiceException{
		// The type must be non-blank, while device number, version and platform need only be
		// non-empty.
		return request!=null &&
				request.getParam()!=null &&
				!StringUtils.isBlank(request.getParam().getType()) &&
				!StringUtils.isEmpty(request.getAppDeviceNumber())&&
				!StringUtils.isEmpty(request.getVersion())&&
				!StringUtils.isEmpty(request.getPlatform());
	}
}
