/*
 * Records a member's request to withdraw reward money to one of their own bank cards. doBusiness
 * authenticates the member by id and token, then checks the withdrawable balance against the
 * requested amount. It then looks the card up by id together with the member id, builds an insert
 * model from the request and card, and writes it through OrderBackDao. Validation enforces a
 * positive multiple of 100, and an insert that affects no rows is reported through the response
 * code rather than an exception.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.OrderToMoneyModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardWithdrawApplyRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 提现申请
 */
public class RewardWithdrawApplyAction extends BaseAction<RewardWithdrawApplyRequestObject> {

	@Override
	protected void doBusiness(RewardWithdrawApplyRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The start time is taken before the member lookup, so the logged DB time covers every
		// query in this method, not just the insert.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//根据用户ID查询用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//token校验
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//剩余可提现金额是否不小于提现额
		Double totalMoney = OrderBackDao.queryWindrayMoney(request.getUserId());
		// The balance is checked before the card lookup, so a request with too little balance
		// fails with REWARD_WITHDRAW_NOT_ENOUGH even when the card id is also wrong.
		if(totalMoney < request.getParam().getMoney()){
			throw new ServiceException(AppErrorCode.REWARD_WITHDRAW_NOT_ENOUGH, AppErrorCode.REWARD_WITHDRAW_NOT_ENOUGH.getErrMsg());
		}
		//判定银行卡是否存在
		BankModel bank = new BankModel();
		// Querying by card id and member id together means a card that belongs to another member
		// is reported as not existing.
		bank.setId(request.getParam().getBankId());
		bank.setMemberid(request.getUserId());
		BankModel bankModel = BankDao.queryByModel(bank);
		if(bankModel == null){
			throw new ServiceException(AppErrorCode.REWARD_BANK_IS_NOT_EXSISTS, AppErrorCode.REWARD_BANK_IS_NOT_EXSISTS.getErrMsg());			
		}
		final OrderToMoneyModel queryConditionModel = buildInsertParam(request,bankModel);
		int flag = OrderBackDao.insert(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		// The response keeps the preset success code unless the insert count is below 1.
		validDbResult(responseBase,flag,queryModel);
	}
	
	
	/**
	 * A failed insert does not throw; it only rewrites the code and message on the response,
	 * leaving the outcome for the caller to read.
	 */
	private void validDbResult(ResponseBaseObject registerResponseObject,int num,UserModel user) throws ServiceException{
		if(num < 1){
			registerResponseObject.setErrorCode(AppErrorCode.REWARD_WITHDRAW_APPLY_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.REWARD_WITHDRAW_APPLY_ERROR.getErrMsg());
		}
	}
	/**
	 * 构造插入对象
	 * @param request 收到的结构化对象
	 * @param bankModel 提现银行卡
	 */
	private OrderToMoneyModel buildInsertParam(RewardWithdrawApplyRequestObject request, BankModel bankModel) throws ServiceException{
		OrderToMoneyModel model = new OrderToMoneyModel();
		// Each application gets a random UUID string as its id.
		model.setId(UUID.randomUUID().toString());
		model.setMember_id(request.getUserId());
		model.setBank_code(bankModel.getBankno());
		model.setBank_user(bankModel.getAccountname());
		model.setBank_name(bankModel.getBankname());
		// The amount passes through Constant.formatIntegerNum before being stored as a Double.
		model.setMoney(Double.valueOf(Constant.formatIntegerNum(request.getParam().getMoney())));
		model.setState("0");
		double fee = 0;
		try{
			// The fee comes from the REWARD_WITHDRAW_FEE dictionary entry. A missing entry or an
			// unparsable value is turned into REWARD_WITHDRAW_OBJECT_ERROR, and no record is
			// built.
			fee = Double.parseDouble(DictionaryDao.queryByCode("REWARD_WITHDRAW_FEE").getVal());
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.REWARD_WITHDRAW_OBJECT_ERROR, AppErrorCode.REWARD_WITHDRAW_OBJECT_ERROR.getErrMsg());	
		}
		model.setFee(Double.valueOf(fee));
		return model;
	}

	@Override
	protected boolean isAppRequestValid(RewardWithdrawApplyRequestObject request)
			throws ServiceException {
		// Money is checked for null before the numeric tests, so unboxing never runs on null.
		// Example: 50 fails as below 100, 250 fails because 250 % 100 is 50, and 300 passes.
		return    request != null  
					&&! (StringUtils.isBlank(request.getUserId())
					||request.getParam()==null
					||StringUtils.isBlank(request.getToken())
					||StringUtils.isEmpty(request.getVersion())
					||StringUtils.isEmpty(request.getPlatform())
					||StringUtils.isEmpty(request.getAppDeviceNumber())
					||request.getParam().getMoney()==null
					||request.getParam().getMoney()< 100//最小申报金额
					||request.getParam().getMoney()%100!= 0//申报金额必须为100的倍数
					);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardWithdrawApplyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Only a plain base response is returned, so the client sees just the error code and
		// message.
		return new ResponseBaseObject();
	}
}
