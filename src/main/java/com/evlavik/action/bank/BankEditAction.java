/*
 * Changes the bank name, number, account holder and address of one of the caller's cards. It
 * verifies the member and token, confirms the card exists under that member by querying with id
 * and member id together, then reuses the same model, now carrying the new values, for the update.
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
import com.evlavik.model.request.bank.BankEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改银行卡（只能改自己的卡）
 */
public class BankEditAction extends BaseAction<BankEditRequestObject> {

	@Override
	protected void doBusiness(BankEditRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		BankModel model = new BankModel();
		model.setId(request.getParam().getBankid());
		model.setMemberid(request.getUserId());
		// The lookup runs while the model holds only id and member id; the new field values are
		// set afterwards so they take no part in it.
		if (BankDao.queryByModel(model) == null) {
			throw new ServiceException(AppErrorCode.BANK_IS_NOT_EXSISTS, AppErrorCode.BANK_IS_NOT_EXSISTS.getErrMsg());
		}
		model.setBankname(request.getParam().getBankname());
		model.setBankno(request.getParam().getBankno());
		model.setAccountname(request.getParam().getAccountname());
		// Unlike BankAddAction, the address is passed as sent, so an absent address stays null in
		// the model.
		model.setBankaddr(request.getParam().getBankaddr());
		// An affected-row count below 1 is reported as BANK_EDIT_ERROR.
		if (BankDao.update(model) < 1) {
			throw new ServiceException(AppErrorCode.BANK_EDIT_ERROR, AppErrorCode.BANK_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(BankEditRequestObject request) throws ServiceException {
		// Same required fields as adding a card, plus the card id; the address stays optional.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getBankid())
				&& !StringUtils.isBlank(request.getParam().getBankname())
				&& !StringUtils.isBlank(request.getParam().getBankno())
				&& !StringUtils.isBlank(request.getParam().getAccountname())
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return BankEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
