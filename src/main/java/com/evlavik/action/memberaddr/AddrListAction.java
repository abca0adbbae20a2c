/*
 * Returns every delivery address of the calling member, with no paging. After the member and token
 * checks, AddrDao.queryList is called with a model that carries only member_id, and each row is
 * mapped to a response item. The request type is the bare base object because nothing beyond
 * userId and token is needed.
 */
package com.evlavik.action.memberaddr;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 收货地址列表（当前会员的全部地址，默认地址在前）
 */
public class AddrListAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject res) throws ServiceException {
		// getResponseObject below returns an AddrListResponseObject, which this cast expects.
		AddrListResponseObject response = (AddrListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		AddrModel query = new AddrModel();
		query.setMember_id(request.getUserId());
		List<AddrModel> list = AddrDao.queryList(query);

		// 客户端直接拼接省市区和地址文字，空值一律给""
		List<AddrListResponseParam> recordList = new ArrayList<AddrListResponseParam>();
		// A null result from the DAO yields an empty recordList, never a null one.
		if (list != null) {
			for (AddrModel model : list) {
				AddrListResponseParam param = new AddrListResponseParam();
				param.setAddrId(model.getId());
				param.setName(StringUtils.defaultString(model.getName()));
				param.setPhone(StringUtils.defaultString(model.getPhone()));
				// provincename, cityname and areaname are read from the returned rows. The add and
				// edit actions never set them, so their values come from whatever the query
				// supplies.
				param.setProvincename(StringUtils.defaultString(model.getProvincename()));
				param.setCityname(StringUtils.defaultString(model.getCityname()));
				param.setAreaname(StringUtils.defaultString(model.getAreaname()));
				param.setArea(StringUtils.defaultString(model.getArea()));
				param.setLocaddress(StringUtils.defaultString(model.getLoc_address()));
				param.setInfo(StringUtils.defaultString(model.getInfo()));
				// An empty or null isdefault becomes "0", so an unset flag reads as not default.
				param.setIsdefault(StringUtils.defaultIfEmpty(model.getIsdefault(), "0"));
				// Missing coordinates become 0 rather than null.
				param.setLat(model.getLat() == null ? 0 : model.getLat());
				param.setLon(model.getLon() == null ? 0 : model.getLon());
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// No param is required. userId and token use isBlank, and the remaining fields use
		// isEmpty.
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AddrListResponseObject();
	}
}
