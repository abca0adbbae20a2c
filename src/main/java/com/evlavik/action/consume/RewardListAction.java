/*
 * Returns one page of a member's reward records, with a summary of total, withdrawn and
 * not-yet-withdrawn amounts. The flow is the same as the consumption list: member lookup and token
 * check, then stamping the page-1 snapshot time. Next come a list query and a count query on
 * OrderBackDao that share one param carrying pagination and member id. Validation guarantees a
 * non-null param and consistent paging before doBusiness reads them.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.request.consume.RewardListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.RewardListResponseObject;
import com.evlavik.model.response.consume.RewardListResponseParam;
import com.evlavik.model.response.consume.RewardResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询收益列表
 */
public class RewardListAction extends BaseAction<RewardListRequestObject> {

	@Override
	protected void doBusiness(RewardListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds when the response passed in is the one from getResponseObject. The
		// success code is preset, so errors are raised only through ServiceException.
		RewardListResponseObject response = (RewardListResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//根据用户ID查询用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//token校验
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		final Date nowDate = new Date();
		//处理时间
		try {
			// A fresh snapshot time is set on page 1 only; later pages reuse the client's value. A
			// formatting failure becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// Setting the member id here limits both the list and the count to the caller's own
		// records.
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberId(request.getUserId());
		List<OrderBackMemberListModel> list = OrderBackDao.queryByList(request.getParam());
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime()); 
		}else{
			response.setFirstQueryTime("");
		}
		// The count query is separate, so totalCount covers every page while the list holds one.
		buildSuccessResponse(response,list,OrderBackDao.queryByCount(request.getParam()));
	}
	
	
	private void buildSuccessResponse(RewardListResponseObject response,List<OrderBackMemberListModel> orderList,int total) throws ServiceException{
		RewardListResponseParam record = new RewardListResponseParam();
		List<RewardResponseParam> list = new ArrayList<RewardResponseParam>();
		// For an empty result the record carries an empty list and no summary amounts.
		if(orderList != null && orderList.size() > 0 ){
			// All summary amounts are taken from the first row only, after each passes through
			// formatDouble4Num.
			OrderBackMemberListModel m0 = orderList.get(0);
			Double totalMoney = Constant.formatDouble4Num(m0.getTotalMoney());
			Double failMoney = Constant.formatDouble4Num(m0.getFailMoney());
			// Failed withdrawals are subtracted from the withdrawal total, so they count as not
			// withdrawn.
			Double withdrawMoney = (Constant.formatDouble4Num(m0.getWithdrawMoney())-failMoney); //已提现金额
			// Example: total 500, withdrawals 300, failed 50 gives withdrawn 250 and remaining
			// 250. If withdrawn ever exceeds total, the remainder is clamped to 0 below.
			Double rewardMoney = totalMoney -(withdrawMoney);
			if(rewardMoney<0){
				rewardMoney = 0.0;
			}
			record.setTotalMoney(totalMoney);
			record.setRemoveMoney(Constant.formatDouble4Num(withdrawMoney));
			record.setNotMoney(Constant.formatDouble4Num(rewardMoney));
			for(OrderBackMemberListModel m:orderList){
				final RewardResponseParam param = new RewardResponseParam();
				param.setBankCard(StringUtils.defaultIfEmpty(m.getBankno(), ""));
				param.setCreateTime(StringUtils.defaultIfEmpty(m.getBack_date(), ""));
				param.setMoney(Constant.formatDouble2Num(m.getBack_money()));
				param.setOrderNo(m.getOrder_no());
				param.setTitle(StringUtils.defaultIfEmpty(m.getInfo(), ""));
				param.setType(m.getType());
				list.add(param);
			}
		}
		record.setList(list);
		response.setRecord(record);
		response.setTotalCount(total);
	}

	@Override
	protected boolean isAppRequestValid(RewardListRequestObject request)
			throws ServiceException {
		boolean valid = false;
		if(request != null
				&& request.getPagination() != null
				&& !StringUtils.isBlank(request.getToken())){
			// doBusiness relies on this default, since it sets pagination and member id on
			// getParam() unguarded.
			if(request.getParam() == null ){
				request.setParam(new RewardListRequestParam());
			}
			// Example: page 1 must arrive without firstQueryTime, page 3 must arrive with it, and
			// page or rows at 0 or below is rejected.
			if(!(request.getPagination().getPage()==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())) //第一条查询 查询条件不得有firstQueryTime
			   &&!(request.getPagination().getPage()>1&&StringUtils.isBlank(request.getPagination().getFirstQueryTime()) ) //大于第一条查询   查询条件一定要有firstQueryTime
			   &&!(request.getPagination().getPage()<=0 
			   || request.getPagination().getRows() <=0 ) //页码或行数不大于0
			   && !StringUtils.isEmpty(request.getUserId())
			   && !StringUtils.isEmpty(request.getAppDeviceNumber())
			   && !StringUtils.isEmpty(request.getPlatform())
			   && !StringUtils.isEmpty(request.getVersion())){
				valid = true;
			}
		}
		return valid;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RewardListResponseObject();
	}
}
