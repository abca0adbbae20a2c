/*
 * Returns one member's sign-in records page by page, together with the count from the paginated
 * query and the member's all-time sign-in count. After token authentication, page 1 fixes a first
 * query time on the request's pagination object. That time is echoed to the client and sent back
 * on later pages. The same pagination object is placed on the DAO query, so both the list and the
 * count see it. Each record is mapped to a response param, with null text turned into empty
 * strings and a null sign integral turned into 0.
 */
package com.evlavik.action.signin;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.signIn.SignInDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.signIn.SignInListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.sign.SignInListResponseObject;
import com.evlavik.model.response.sign.SignInListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 签到列表：会员的签到记录，新的在前，分页
 */
public class SignInListAction extends BaseAction<SignInListRequestObject> {

	@Override
	protected void doBusiness(SignInListRequestObject request, ResponseBaseObject response) throws ServiceException {
		SignInListResponseObject res = (SignInListResponseObject) response;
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
		// 第一页定下首次查询时间，后续页带回，新签到不会挤动分页
		if (request.getPagination().getPage() == 1) {
			request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
		}
		// Echoed on every page, not just page 1, so the client always holds the value to send with
		// its next page.
		res.setFirstQueryTime(request.getPagination().getFirstQueryTime());

		MemberSignModel query = new MemberSignModel();
		query.setMember_id(request.getUserId());
		query.setPagination(request.getPagination());
		// total uses the query that carries pagination and the first query time. allSignNum below
		// uses a bare model with only member_id set, so it counts every sign-in the member has
		// made.
		int total = SignInDao.queryByCount(query);
		List<MemberSignModel> list = SignInDao.queryByList(query);
		MemberSignModel all = new MemberSignModel();
		all.setMember_id(request.getUserId());
		res.setAllSignNum(SignInDao.queryByCount(all));
		// Measured before the mapping loop, so this covers the four DAO calls only.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		List<SignInListResponseParam> recordList = new ArrayList<SignInListResponseParam>();
		for (MemberSignModel model : list) {
			SignInListResponseParam param = new SignInListResponseParam();
			param.setSignId(model.getId());
			param.setCreatedate(StringUtils.defaultString(model.getCreate_date()));
			param.setSignintegral(model.getSign_integral() == null ? 0f : model.getSign_integral());
			param.setInfo(StringUtils.defaultString(model.getInfo()));
			recordList.add(param);
		}
		res.setTotalCount(total);
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(SignInListRequestObject request) throws ServiceException {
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
	protected Class<SignInListRequestObject> getRequestObject() {
		return SignInListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SignInListResponseObject();
	}
}
