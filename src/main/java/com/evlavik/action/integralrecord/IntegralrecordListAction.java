/*
 * Lists a member's point records one page at a time, after checking that the member exists and the
 * request token matches. On page 1 a new first-query time is written into the request's pagination
 * and echoed back; later pages reuse the value the client sends. The same query model then drives
 * both the total count and the page query. Each DB row is mapped to a response item with null-safe
 * defaults, and the member's current balance is taken from the user record already loaded.
 */
package com.evlavik.action.integralrecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.integralrecord.IntegrarecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的积分列表：积分收支记录，新的在前，分页；并带会员当前积分
 */
public class IntegralrecordListAction extends BaseAction<IntegralrecordListRequestObject> {

	@Override
	protected void doBusiness(IntegralrecordListRequestObject request, ResponseBaseObject response) throws ServiceException {
		IntegralrecordListResponseObject res = (IntegralrecordListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if (user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// 第一页定下首次查询时间，后续页带回，新记录不会挤动分页
		if (request.getPagination().getPage() == 1) {
			request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
		}
		// The time is echoed on every page, not just page 1, so the client always holds the value
		// it must send back.
		res.setFirstQueryTime(request.getPagination().getFirstQueryTime());

		// The query carries the pagination object itself, so countByList and queryByList receive
		// the same paging and first-query time.
		MemberIntegralModel query = new MemberIntegralModel();
		query.setMember_id(request.getUserId());
		query.setPagination(request.getPagination());
		int total = IntegrarecordDao.countByList(query);
		List<MemberIntegralModel> list = IntegrarecordDao.queryByList(query);
		// The timer stops after both queries and before mapping, so the timing excludes building
		// the response.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		List<IntegralrecordListResponseParam> recordList = new ArrayList<IntegralrecordListResponseParam>();
		for (MemberIntegralModel model : list) {
			IntegralrecordListResponseParam param = new IntegralrecordListResponseParam();
			param.setIntegralId(model.getId());
			param.setDatetime(StringUtils.defaultString(model.getDate_time()));
			// An empty or null flag becomes "0" and a null integral becomes 0f, so these fields
			// are never null in the response.
			param.setFlag(StringUtils.defaultIfEmpty(model.getFlag(), "0"));
			param.setInfo(StringUtils.defaultString(model.getInfo()));
			param.setIntegral(model.getIntegral() == null ? 0f : model.getIntegral());
			recordList.add(param);
		}
		res.setTotalCount(total);
		res.setRecordList(recordList);
		// The balance comes from the user row read at the start, not from summing the listed
		// records.
		res.setTotalIntegral(user.getIntegral() == null ? 0f : user.getIntegral());
	}

	@Override
	protected boolean isAppRequestValid(IntegralrecordListRequestObject request) throws ServiceException {
		// page and rows must both be at least 1, so page 1 is the first page and the one that sets
		// firstQueryTime.
		return request != null && request.getPagination() != null
				&& request.getPagination().getPage() > 0
				&& request.getPagination().getRows() > 0
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<IntegralrecordListRequestObject> getRequestObject() {
		return IntegralrecordListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new IntegralrecordListResponseObject();
	}
}
