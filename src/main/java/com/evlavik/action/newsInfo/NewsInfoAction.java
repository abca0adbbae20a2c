/*
 * Returns the details of one news item by id. doBusiness loads the item and throws a
 * ServiceException when it does not exist. It records the query duration in the inherited log and
 * passes the model to buildSuccessResponse. That method maps the model into a
 * NewsInfoResponseParam, filling in defaults for missing values and building an image path from
 * two dictionary entries.
 */
package com.evlavik.action.newsInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.newsInfo.NewsInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseParam;

import org.apache.commons.lang.StringUtils;

public class NewsInfoAction extends BaseAction<NewsInfoRequestObject> {


	@Override
	protected Class<NewsInfoRequestObject> getRequestObject() {
		return NewsInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NewsInfoResponseObject();
	}

	@Override
	protected void doBusiness(NewsInfoRequestObject request, ResponseBaseObject response) throws ServiceException {
		NewsInfoResponseObject res = (NewsInfoResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Only the DAO lookup is timed, and a missing item throws before any time is logged.
		long beginTime = System.currentTimeMillis();
		NewsInfoModel model = NewsInfoDao.queryById(request.getParam().getNewsInfoId());
		if(model == null){
			throw new ServiceException(AppErrorCode.News_IS_NOT_EXSISTS,AppErrorCode.News_IS_NOT_EXSISTS.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		buildSuccessResponse(res, model);
	}



	/**
	 * The image path is the RESOURCE_PATH value, then the newsInfo_img value, then the icon name.
	 * A blank icon gives an empty string rather than the bare folder.
	 */
	private void buildSuccessResponse(NewsInfoResponseObject response,NewsInfoModel model) throws ServiceException {
		NewsInfoResponseParam param = new NewsInfoResponseParam();
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+DictionaryDao.queryByCode("newsInfo_img").getVal();
		param.setNewsInfoId(StringUtils.defaultIfEmpty(model.getId(), ""));
		param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
		String date = model.getCreate_date();
		if(StringUtils.isNotBlank(date)){
			// Keeps the first 16 characters of the creation date; a non-blank string shorter than
			// that would throw StringIndexOutOfBoundsException.
			date = date.substring(0,16);
		}
		// A null date becomes ""; a blank but non-null date is passed through unchanged.
		date = date==null?"":date;
		param.setCreateDate(date);
		// A missing comment count is reported as 0.
		param.setCommentnum(model.getCommentnum()!=null?model.getCommentnum().intValue():0);
		// Content is passed as is, so unlike the defaulted fields above it may be null.
		param.setContent(model.getContent());
		param.setImg(StringUtils.isBlank(model.getIcon())?"":imgFolder + model.getIcon());
		response.setRecord(param);
	}




	@Override
	protected boolean isAppRequestValid(NewsInfoRequestObject request) throws ServiceException {
		if (request == null || request.getParam() == null
				|| StringUtils.isBlank(request.getParam().getNewsInfoId())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())) {
			return false;
		}
		return true;
	}

}
