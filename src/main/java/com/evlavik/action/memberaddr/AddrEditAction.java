/*
 * Updates one of the member's addresses in one of two shapes, chosen by whether name is blank. A
 * full edit copies every content field, while a default-only edit sends just the id, the owner and
 * isdefault. The address is first loaded and its owner compared with the caller. The model passed
 * to AddrDao.update is built new rather than taken from the loaded row.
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
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改收货地址：带收货人时改地址内容（编辑页），isdefault为1时设为默认地址（列表页只传addrid和isdefault）
 */
public class AddrEditAction extends BaseAction<AddrEditRequestObject> {

	@Override
	protected void doBusiness(AddrEditRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		AddrEditRequestParam param = request.getParam();
		// 只能修改自己的地址
		AddrModel exist = AddrDao.queryById(param.getAddrid());
		// A missing address and one owned by another member both give ADDR_EDIT_NOT_EXIST.
		if (exist == null || !StringUtils.equals(exist.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.ADDR_EDIT_NOT_EXIST, AppErrorCode.ADDR_EDIT_NOT_EXIST.getErrMsg());
		}

		AddrModel model = new AddrModel();
		model.setId(param.getAddrid());
		model.setMember_id(request.getUserId());
		// A non-blank name selects the full edit. phone, city, area, locaddress, info, lat and lon
		// are then copied even when null, since only name is checked.
		if (!StringUtils.isBlank(param.getName())) {
			model.setName(param.getName());
			model.setPhone(param.getPhone());
			model.setCity(param.getCity());
			model.setArea(param.getArea());
			model.setLoc_address(param.getLocaddress());
			model.setInfo(param.getInfo());
			model.setLat(param.getLat());
			model.setLon(param.getLon());
		}
		// isdefault is passed as received, unlike the add action, which maps anything but "1" to
		// "0". For example, a full edit sent without isdefault carries null here.
		model.setIsdefault(param.getIsdefault());
		if (AddrDao.update(model) < 1) {
			throw new ServiceException(AppErrorCode.ADDR_EDIT_ERROR, AppErrorCode.ADDR_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(AddrEditRequestObject request) throws ServiceException {
		// At least one of the two shapes is required. For example, an addrid with a blank name and
		// isdefault "0" is rejected, while an addrid with isdefault "1" alone passes.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getAddrid())
				&& (!StringUtils.isBlank(request.getParam().getName())
						|| StringUtils.equals(request.getParam().getIsdefault(), "1"))
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AddrEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
