/*
 * Answers an ad-list request by querying ads for the requested position and, when one is given,
 * city code, then turning each row into a response entry with a full image path. The base class
 * drives the steps: getRequestObject names the request class, isAppRequestValid gates the request,
 * getResponseObject supplies an AdListResponseObject, and doBusiness fills that same object, which
 * is why its cast holds.
 */
package com.evlavik.action.ad;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.ad.AdDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 广告列表：某位置在该城市（及所有城市）投放的广告
 */
public class AdvListAction extends BaseAction<AdRequestObject> {

	@Override
	protected void doBusiness(AdRequestObject request, ResponseBaseObject response) throws ServiceException {
		AdListResponseObject res = (AdListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		AdModel query = new AdModel();
		query.setPosition(request.getParam().getPosition());
		// trimToNull turns an empty or whitespace-only city code into null, so "", "  " and an
		// absent code all produce the same query model.
		query.setCity_code(StringUtils.trimToNull(request.getParam().getCitycode()));
		List<AdModel> list = AdDao.queryList(query);
		// Only the ad query is timed; the dictionary lookups below are not counted in dbTimeUsed.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		// The image prefix is two dictionary values joined, e.g. "/res/" plus "ad/" gives
		// "/res/ad/"; both codes must exist, since getVal is called on each lookup result.
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("AD_IMG").getVal();
		List<AdListResponseParam> adList = new ArrayList<AdListResponseParam>();
		// A null result leaves adList empty, so the response always carries a list.
		if (list != null) {
			for (AdModel model : list) {
				AdListResponseParam param = new AdListResponseParam();
				// A blank image name yields "" rather than the bare folder, e.g. img "a.png"
				// becomes "/res/ad/a.png" while img "" stays "".
				param.setAdimg(StringUtils.isBlank(model.getImg()) ? "" : imgFolder + model.getImg());
				// defaultString turns null into "", so no entry carries a null content, id or
				// type.
				param.setContent(StringUtils.defaultString(model.getContent()));
				param.setObjectid(StringUtils.defaultString(model.getObjectid()));
				param.setType(StringUtils.defaultString(model.getType()));
				adList.add(param);
			}
		}
		res.setAdList(adList);
	}

	@Override
	protected boolean isAppRequestValid(AdRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getPosition())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<AdRequestObject> getRequestObject() {
		return AdRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AdListResponseObject();
	}
}
