/*
 * Lists the bank cards owned by the calling member after verifying the member and token. Each
 * stored card becomes a response entry with its id, bank name, number and address; the account
 * holder name is not returned.
 */
package com.evlavik.action.bank;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.bank.BankResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 银行卡列表（当前会员的卡）
 */
public class BankListAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject res) throws ServiceException {
		// The cast holds because getResponseObject returns a BankListResponseObject for this
		// action.
		BankListResponseObject response = (BankListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		BankModel query = new BankModel();
		// Only the member id is set, so the query filters by owner alone.
		query.setMemberid(request.getUserId());
		List<BankModel> list = BankDao.queryList(query);
		List<BankResponseParam> recordList = new ArrayList<BankResponseParam>();
		// A null result gives an empty recordList rather than null.
		if (list != null) {
			for (BankModel model : list) {
				BankResponseParam param = new BankResponseParam();
				// The id is copied as is, while the text fields below are turned from null into
				// "".
				param.setBankid(model.getId());
				param.setBankname(StringUtils.defaultString(model.getBankname()));
				param.setBankno(StringUtils.defaultString(model.getBankno()));
				param.setBankaddr(StringUtils.defaultString(model.getBankaddr()));
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// No param object is needed; user id and token come from the base request fields.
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
		return new BankListResponseObject();
	}
}
