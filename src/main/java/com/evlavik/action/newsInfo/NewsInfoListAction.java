/*
 * Returns a paged list of news items, filtered by type, hot flag and area code. On the first page
 * doBusiness stamps the pagination with a first-query time, and the response echoes that time
 * back. The same filter model, carrying that pagination, drives both the list query and the count
 * query. buildSuccessResponse then maps each row to a list entry and sets the total from the
 * count.
 */
package com.evlavik.action.newsInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewsInfoListAction extends BaseAction<NewsInfoListRequestObject> {


	@Override
	protected void doBusiness(NewsInfoListRequestObject request, ResponseBaseObject response) throws ServiceException {
		NewsInfoListResponseObject res = (NewsInfoListResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			// Only page 1 sets the first-query time from DateUtil.getPlusTime; other pages keep
			// whatever time the request carried. Any exception here, including one from a null
			// pagination, is rethrown as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		request.getParam().setPagination(request.getPagination());//转移参数
		// The list and count queries use the same model, so the rows and the total are filtered
		// identically.
		NewsInfoModel model = buildInsertParam(request);
		List<NewsInfoModel> list = NewsInfoDao.queryByList(model);
		// Page 0 and above echo the first-query time, while a negative page gets an empty string.
		if(request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		buildSuccessResponse(res,list,NewsInfoDao.queryByCount(model));
	}


	/**
	 * Builds the query filter. The request's citycode goes into the model's townid field, and the
	 * pagination travels with the filter.
	 */
	private NewsInfoModel buildInsertParam(NewsInfoListRequestObject request){
		NewsInfoModel model = new NewsInfoModel();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		model.setIsHot(request.getParam().getIsHot());
		model.setTownid(request.getParam().getCitycode());//地区id
		return model;
	}


	private void buildSuccessResponse(NewsInfoListResponseObject res,List<NewsInfoModel> list,int total) throws ServiceException {
		List<NewsInfoListResponseParam> recordList = new ArrayList<NewsInfoListResponseParam>();
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+DictionaryDao.queryByCode("newsInfo_img").getVal();
		// A null or empty list gives an empty recordList, while totalCount is still set from the
		// count query.
		if(list!=null&&list.size()>0){
			for(NewsInfoModel model:list){
				NewsInfoListResponseParam param = new NewsInfoListResponseParam();
				// Unlike the title, the id is not defaulted and may be null.
				param.setNewsInfoId(model.getId());
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
				String date = model.getCreate_date();
				if(StringUtils.isNotBlank(date)){
					// Takes the first 16 characters; a non-blank date shorter than that throws
					// StringIndexOutOfBoundsException.
					date = date.substring(0,16);
				}
				date = date==null?"":date;
				param.setCreateDate(date);
				param.setImg(StringUtils.isBlank(model.getIcon())?"":imgFolder + model.getIcon());
				recordList.add(param);
			}
		}
		res.setTotalCount(total);
		res.setRecordList(recordList);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return NewsInfoListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NewsInfoListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(NewsInfoListRequestObject request) throws ServiceException {
		// Only the client header fields are checked; type, hot flag and citycode may be absent and
		// reach the queries unchanged.
		if (request == null
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())) {
			return false;
		}
		return true;
	}

}
