/*
 * Returns a paginated list of rebate records for one shop, shown only to that shop's owner.
 * isAppRequestValid checks the request's shape and paging rules, then doBusiness confirms the user
 * exists, the token matches the stored one and the user owns the shop. On page 1 it stamps a
 * firstQueryTime, copies pagination into the query param, and fetches both the rows and the total
 * count with that same param. buildSuccessResponse maps each row into a response entry.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询商家订单收益列表
 */
public class ShopRewardListAction extends BaseAction<RewardListRequestObject> {

	@Override
	protected void doBusiness(RewardListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		ShopRewardListResponseObject response = (ShopRewardListResponseObject)responseBase;
		// Success is set up front; every failure path leaves by throwing ServiceException with its
		// own code.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//根据用户ID查询用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		// The user must exist before the token check, since the expected token is read from the
		// stored user record.
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//token校验
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//只能查询自己店铺的返利
		if(!ShopOwner.isOwner(request.getParam().getShopId(), request.getUserId())){
			// A valid token alone is not enough: the user must own the requested shop, so one
			// owner cannot list another shop's rebates.
			throw new ServiceException(AppErrorCode.ACCOUNT_LIST_NO_RIGHT, AppErrorCode.ACCOUNT_LIST_NO_RIGHT.getErrMsg());
		}
		final Date nowDate = new Date();
		//处理时间
		try {
			if(request.getPagination().getPage() == 1){
				// Only page 1 gets a fresh firstQueryTime; the response returns it, and validation
				// requires clients to send it back on every later page.
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any failure while computing the time is reported as a date-format error.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The DAO receives only the param, so pagination must be attached here for both the list
		// query and the count query to see it.
		request.getParam().setPagination(request.getPagination());
		List<OrderBackMemberListModel> list = OrderBackDao.queryByList(request.getParam());
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime()); 
		}else{
			response.setFirstQueryTime("");
		}
		// The count uses the same param as the list, so the total matches the same shop filter.
		buildSuccessResponse(response,list,OrderBackDao.queryByCount(request.getParam()));
	}
	
	
	private void buildSuccessResponse(ShopRewardListResponseObject response,List<OrderBackMemberListModel> orderList,int total) throws ServiceException{
		List<ShopRewardListResponseParam> list = new ArrayList<ShopRewardListResponseParam>();
		if(orderList != null && orderList.size() > 0 ){
			// The image prefix is the RESOURCE_PATH value followed by the MEMBER_IMG value, looked
			// up once and only when there are rows; for example "a/" + "b/" + "x.png" gives
			// "a/b/x.png".
			String dic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
			for(OrderBackMemberListModel m:orderList){
				final ShopRewardListResponseParam param = new ShopRewardListResponseParam();
				param.setOrderNo(m.getOrder_no());
				// A blank image yields "" rather than a bare prefix.
				param.setUserImg(StringUtils.isBlank(m.getMimg())?"":(new StringBuilder(String.valueOf(dic)).append(m.getMimg()).toString()));
				param.setNickName(StringUtils.defaultIfEmpty(m.getNickname(), ""));
				param.setOrderTime(m.getBack_date());
				param.setBackMoney(Constant.formatDouble4Num(m.getBack_money()));
				list.add(param);
			}
		}
		// A null or empty result still produces an empty recordList, not null.
		response.setRecordList(list);
		response.setTotalCount(total);
	}

	@Override
	protected boolean isAppRequestValid(RewardListRequestObject request)
			throws ServiceException {
		// Paging rules: page 1 must not carry firstQueryTime, and any later page must carry it.
		// For example, page 2 with a blank firstQueryTime returns false, as does a page or row
		// count of 0 or less.
		return    request != null
				&& request.getPagination() != null
				&& request.getParam() != null && !StringUtils.isBlank(request.getParam().getShopId()) //商家id必传，否则会列出所有商家的收益
				&& !StringUtils.isBlank(request.getToken())
				&&!(request.getPagination().getPage()==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())) //第一条查询 查询条件不得有firstQueryTime
				&&!(request.getPagination().getPage()>1&&StringUtils.isBlank(request.getPagination().getFirstQueryTime()) ) //大于第一条查询   查询条件一定要有firstQueryTime
				&&!(request.getPagination().getPage()<=0 
				|| request.getPagination().getRows() <=0)  //页码或行数不大于0
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// doBusiness casts its response to ShopRewardListResponseObject, so this must keep
		// returning that type.
		return new ShopRewardListResponseObject();
	}
}
