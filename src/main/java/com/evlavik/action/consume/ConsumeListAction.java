/*
 * Returns one page of a member's consumption orders, together with overall order count and
 * spending totals. doBusiness looks up the member by user id and checks the token against the
 * stored one. It then stamps or keeps the paging snapshot time and runs a list query and a count
 * query with the same parameter object. buildSuccessResponse maps the rows into the response.
 * isAppRequestValid guards the paging rules and fills in a default param, which doBusiness later
 * dereferences without a null check.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.ConsumeListRequestObject;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.ConsumeListResponseObject;
import com.evlavik.model.response.consume.ConsumeListResponseParam;
import com.evlavik.model.response.consume.ConsumeResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询消费列表
 */
public class ConsumeListAction extends BaseAction<ConsumeListRequestObject> {

	@Override
	protected void doBusiness(ConsumeListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds when the response passed in is the one built by getResponseObject. The
		// success code is set before any check runs, so failures are reported only by throwing
		// ServiceException.
		ConsumeListResponseObject response = (ConsumeListResponseObject)responseBase;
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
			// Only page 1 gets a fresh firstQueryTime from DateUtil.getPlusTime(now). Later pages
			// keep the value the client sent back, which validation requires to be present. Any
			// exception here is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The same param object, carrying pagination and the member id, feeds both the list query
		// and the count query, so the page and the total are filtered alike.
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberId(request.getUserId());
		List<FoodOrdersModel> list = FoodOrdersDao.queryConsumeList(request.getParam());
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime()); 
		}else{
			response.setFirstQueryTime("");
		}
		// The total comes from a separate count query and spans all pages, while the list holds
		// only the requested page.
		buildSuccessResponse(response,list,FoodOrdersDao.queryConsumeCount(request.getParam()));
	}
	
	
	private void buildSuccessResponse(ConsumeListResponseObject response,List<FoodOrdersModel> orderList,int total) throws ServiceException{
		ConsumeListResponseParam record = new ConsumeListResponseParam();
		List<ConsumeResponseParam> list = new ArrayList<ConsumeResponseParam>();
		// A null or empty result still yields a record with an empty list, but the order totals
		// are left unset.
		if(orderList != null && orderList.size() > 0 ){
			String imgFolder = "";
			// The prefix is built once per call from the RESOURCE_PATH value followed by the
			// FoodShop_img value. Each row's image name is then appended to it.
			imgFolder = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("FoodShop_img").getVal()).toString();
			FoodOrdersModel m0 = orderList.get(0);
			// The summary totals are read from the first row only. For example, 3 food orders plus
			// 2 shop orders gives 5, and the two prices are summed the same way.
			int totalNum = Constant.formatIntegerNum(m0.getFoodTotalNum())+Constant.formatIntegerNum(m0.getShopTotalNum());
			Double totalPrice = Constant.formatDouble2Num(m0.getFoodTotalPrice())+ Constant.formatDouble2Num(m0.getShopTotalPrice());
			record.setOrderTotalNum(Constant.formatIntegerNum(totalNum));
			record.setOrderTotalMoney(Constant.formatDouble2Num(totalPrice));
			for(FoodOrdersModel m:orderList){
				final ConsumeResponseParam param = new ConsumeResponseParam();
				param.setShopId(m.getShop_id());
				param.setLastTime(StringUtils.defaultIfEmpty(m.getCreate_date(), ""));
				param.setOrderMoney(Constant.formatFloat2Num(m.getTotal_price()));
				param.setOrderNum(Constant.formatIntegerNum(m.getOrderNum()));
				param.setShopName(StringUtils.defaultIfEmpty(m.getShopname(), ""));
				// A blank image name yields an empty string rather than the bare folder path.
				param.setShopImg(StringUtils.isBlank(m.getShopImg())?"":(new StringBuilder(String.valueOf(imgFolder)).append(m.getShopImg()).toString()));
				list.add(param);
			}
		}
		record.setList(list);
		response.setRecord(record);
		response.setTotalCount(total);
	}

	@Override
	protected boolean isAppRequestValid(ConsumeListRequestObject request)
			throws ServiceException {
		boolean valid = false;
		// The null and blank checks come first, so the paging getters below never run on a missing
		// pagination object.
		if(request != null
				&& request.getPagination() != null
				&& !StringUtils.isBlank(request.getToken())){
			// doBusiness calls request.getParam() with no null check, so this default keeps it
			// usable when validation has run first.
			if(request.getParam() == null ){
				request.setParam(new ConsumeListRequestParam());
			}
			// Example: page 1 with no firstQueryTime passes; page 2 with no firstQueryTime fails;
			// page 0 or rows 0 fails. All five identity fields must also be non-empty.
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
		return ConsumeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ConsumeListResponseObject();
	}
}
