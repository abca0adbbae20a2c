/*
 * Lists one shop's withdrawal records, page by page, for the shop's owner, together with the
 * amount already withdrawn and the amount still available. After the same member, token and
 * ownership checks as WithdrawApplyAction, whose isShopOwner it reuses, it stamps a first-query
 * time on page 1 and echoes that time back so later pages can send it again.
 * WithdrawDao.countByList supplies the full row count. WithdrawDao.queryByList returns a map
 * holding both totals and the page of records, which are copied into response params with nulls
 * turned into empty strings.
 */
package com.evlavik.action.withdraw;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 提现列表（商务对账）：店主自己店铺的提现记录，带已提现总额和未提现金额
 */
public class WithdrawListAction extends BaseAction<WithdrawListRequestObject> {

	@SuppressWarnings("unchecked")
	@Override
	protected void doBusiness(WithdrawListRequestObject req, ResponseBaseObject res) throws ServiceException {
		// The cast relies on res being the WithdrawListResponseObject built by getResponseObject.
		WithdrawListResponseObject response = (WithdrawListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(req.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), req.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		if (!WithdrawApplyAction.isShopOwner(req.getParam().getShopid(), req.getParam().getType(), req.getUserId())) {
			throw new ServiceException(AppErrorCode.WITHDRAW_OBJECT_ERROR, AppErrorCode.WITHDRAW_OBJECT_ERROR.getErrMsg());
		}

		try {
			// 第一页时记录首次查询时间，后续页带回
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			// Any failure while formatting the time is reported as a date-format error.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		response.setFirstQueryTime(req.getPagination().getFirstQueryTime());

		WithdrawModel model = new WithdrawModel();
		model.setShopid(req.getParam().getShopid());
		model.setType(req.getParam().getType());
		model.setPagination(req.getPagination());
		int total = WithdrawDao.countByList(model);
		Map<String, Object> map = WithdrawDao.queryByList(model);

		// The map must hold Float values under both keys, because a missing key fails on unboxing.
		float totalMoney = (Float) map.get("totalMoney");
		float totalApplyMoney = (Float) map.get("totalApplyMoney");
		response.setTotalWithdraw(totalApplyMoney);
		// With totalMoney 150.5 and totalApplyMoney 100.25, the unwithdrawn amount is 50.25,
		// rounded half up to two decimals.
		response.setUnWithdraw(Constant.formatFloat2Num(totalMoney - totalApplyMoney));

		List<WithdrawListResponseParam> recordList = new ArrayList<WithdrawListResponseParam>();
		List<WithdrawModel> list = (List<WithdrawModel>) map.get("list");
		// A null list leaves recordList empty, so the response still carries an empty list.
		if (list != null) {
			for (WithdrawModel w : list) {
				WithdrawListResponseParam param = new WithdrawListResponseParam();
				param.setMoney(Constant.formatFloat2Num(w.getMoney()));
				String date = w.getCreatedate();
				// A timestamp longer than 19 characters, such as one ending in ".0", is cut to the
				// yyyy-MM-dd HH:mm:ss form, and a null date becomes empty.
				param.setCreatedate(date != null && date.length() > 19 ? date.substring(0, 19) : StringUtils.defaultString(date));
				param.setStatus(StringUtils.defaultString(w.getStatus()));
				param.setCheckreason(StringUtils.defaultString(w.getCheckreason()));
				param.setInfo(StringUtils.defaultString(w.getInfo()));
				recordList.add(param);
			}
		}
		// The total comes from the count query, not from the page size, so it covers all pages.
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(WithdrawListRequestObject request) throws ServiceException {
		// Page and rows must both be positive, and the type must be exactly "0" or "1".
		return request != null && request.getParam() != null && request.getPagination() != null
				&& request.getPagination().getPage() > 0 && request.getPagination().getRows() > 0
				&& !StringUtils.isBlank(request.getParam().getShopid())
				&& ("0".equals(request.getParam().getType()) || "1".equals(request.getParam().getType()))
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WithdrawListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WithdrawListResponseObject();
	}
}
