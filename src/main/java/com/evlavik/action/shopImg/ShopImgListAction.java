/*
 * Lists a shop's album images for any caller who supplies an object id; no user or token is
 * checked. Rows are read by object id, rows with a blank image are dropped, and the rest get a
 * full path built from two dictionary values.
 */
package com.evlavik.action.shopImg;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 店铺相册图片列表
 */
public class ShopImgListAction extends BaseAction<ShopImgListRequestObject> {

	@Override
	protected void doBusiness(ShopImgListRequestObject request, ResponseBaseObject response) throws ServiceException {
		ShopImgListResponseObject res = (ShopImgListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<SysImg> imgs = ShopImgDao.queryByObjectId(request.getParam().getObjectid());
		// Logged right after the image query, so the dictionary lookups are not counted.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//读字典表，拼接路径
		String folder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("SYSIMG_IMG").getVal();
		List<ShopImgListResponseParam> list = new ArrayList<ShopImgListResponseParam>();
		for (SysImg s : imgs) {
			// Blank image names are skipped rather than returned as a bare folder path.
			if (StringUtils.isNotBlank(s.getImg())) {
				ShopImgListResponseParam p = new ShopImgListResponseParam();
				p.setImgid(s.getId());
				// Example: a stored "a.png" becomes the folder prefix followed by "a.png", and the
				// image id is returned unchanged.
				p.setImg(folder + s.getImg());
				list.add(p);
			}
		}
		res.setRecordList(list);
	}

	@Override
	protected boolean isAppRequestValid(ShopImgListRequestObject request) throws ServiceException {
		// Only the object id and the client fields are required.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopImgListResponseObject();
	}
}
