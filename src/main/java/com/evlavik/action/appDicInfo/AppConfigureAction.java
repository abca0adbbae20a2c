/*
 * Returns every dictionary entry as a name/content pair, copying code into name and val into
 * content, with no filtering by platform, version or user. Only version, platform and device
 * number are required; no user id or token is checked.
 */
package com.evlavik.action.appDicInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 字典项查询：客户端启动时取全部配置（name = code，content = val）
 */
public class AppConfigureAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		AppConfigureResponseObject res = (AppConfigureResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		// A null query model asks the DAO for the unfiltered list; the loop below needs a non-null
		// result.
		List<DictionaryModel> list = DictionaryDao.queryList(null);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		List<AppConfigureResponseParam> recordList = new ArrayList<AppConfigureResponseParam>();
		// Entries keep the order in which the DAO returns them, and values are copied as stored,
		// nulls included.
		for (DictionaryModel model : list) {
			AppConfigureResponseParam param = new AppConfigureResponseParam();
			param.setName(model.getCode());
			param.setContent(model.getVal());
			recordList.add(param);
		}
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		return request != null && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AppConfigureResponseObject();
	}
}
