/*
 * Serves one page of the queue ranking. After the member and token checks it fixes the first-page
 * query time and attaches the request pagination to the query param. It then fetches that page of
 * OrderBackQueueModel rows and a total count from OrderBackQueueDao, and numbers each row with its
 * overall rank. isAppRequestValid enforces the paging contract doBusiness relies on: page 1
 * arrives without firstQueryTime and gets one stamped, and later pages must bring that value back.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.orderBackQueue.OrderBackQueueDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.QueueListRequestObject;
import com.evlavik.model.request.consume.QueueListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.QueueListResponseObject;
import com.evlavik.model.response.consume.QueueListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 插队排行列表：等待返利的订单，按入队先后排名
 */
public class QueueListAction extends BaseAction<QueueListRequestObject> {

	@Override
	protected void doBusiness(QueueListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		QueueListResponseObject response = (QueueListResponseObject)responseBase;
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
		//处理时间
		try {
			// Only the first page stamps the time. Any exception from DateUtil is reported as
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The time is echoed on every page, so the client has the value to resend with page 2
		// onward, which validation requires.
		response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		// 名次从本页偏移量起算（DAO会把page换成偏移量）
		int offset = (request.getPagination().getPage() - 1) * request.getPagination().getRows();
		// The same param, now carrying the pagination, feeds both the page query and the count
		// query.
		request.getParam().setPagination(request.getPagination());
		List<OrderBackQueueModel> list = OrderBackQueueDao.queryByList(request.getParam());
		buildSuccessResponse(response, list, offset, OrderBackQueueDao.queryByCount(request.getParam()));
	}

	private void buildSuccessResponse(QueueListResponseObject response, List<OrderBackQueueModel> queue, int offset, int total) {
		List<QueueListResponseParam> list = new ArrayList<QueueListResponseParam>();
		for (OrderBackQueueModel m : queue) {
			QueueListResponseParam param = new QueueListResponseParam();
			// list.size() is read before the add, so the first row gets offset + 1 and each later
			// row one more.
			param.setSort(offset + list.size() + 1);
			// Null order numbers and create dates are sent as empty strings.
			param.setOrderNo(StringUtils.defaultString(m.getOrder_no()));
			param.setBackMoney(Constant.formatDouble2Num(m.getBack_money()));
			param.setOrderTime(StringUtils.defaultString(m.getCreate_date()));
			list.add(param);
		}
		response.setRecordList(list);
		response.setTotalCount(total);
	}

	@Override
	protected boolean isAppRequestValid(QueueListRequestObject request)
			throws ServiceException {
		boolean valid = false;
		if(request != null
				&& request.getPagination() != null
				&& !StringUtils.isBlank(request.getToken())){
			// A missing param is replaced with an empty one, so doBusiness can attach the
			// pagination to it without a null check.
			if(request.getParam() == null ){
				request.setParam(new QueueListRequestParam());
			}
			// Rejects page 1 carrying a firstQueryTime, a later page without one, and a page or
			// row count of zero or less. For example, page 2 with a blank firstQueryTime is
			// invalid.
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
		return QueueListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new QueueListResponseObject();
	}
}
