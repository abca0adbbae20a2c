/*
 * Pages through red packet records for a city. On page 1 a new first-query time is written into
 * the request's pagination. Then one model carrying the pagination, the city code and the caller's
 * userId drives both queryByList and queryByCount. Each row is mapped with defaults, and the total
 * count and the list are set on the response. No member or token check is made, and userId may be
 * absent.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.redPacket.RedPacketRecordDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 红包记录列表（抢红包）：按城市分页列出红包批次；memberid 仅在请求会员领取过该批红包时返回
 */
public class RedPacketRecordListAction extends BaseAction<RedPacketListRequestObject> {

	@Override
	protected void doBusiness(RedPacketListRequestObject req, ResponseBaseObject res) throws ServiceException {
		RedPacketListResponseObject response = (RedPacketListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Any exception thrown while setting the first-query time is reported as
		// DATE_FORMMATE_FAIL.
		try {
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		String firstQueryTime = req.getPagination().getFirstQueryTime();
		RedPacketRecordModel model = new RedPacketRecordModel();
		model.setPagination(req.getPagination());
		model.setCity_code(req.getParam().getCitycode());
		// receiver_id is the caller's userId, which may be null because validation does not
		// require it. The receiver_id returned on each row fills memberid.
		model.setReceiver_id(req.getUserId());
		List<RedPacketRecordModel> list = RedPacketRecordDao.queryByList(model);
		response.setFirstQueryTime(firstQueryTime);
		List<RedPacketListResponseParam> recordList = new ArrayList<RedPacketListResponseParam>();
		for (RedPacketRecordModel m : list) {
			RedPacketListResponseParam param = new RedPacketListResponseParam();
			param.setRedpacketid(m.getId());
			param.setMoney(m.getMoney() == null ? 0f : m.getMoney());
			param.setState(StringUtils.defaultString(m.getState()));
			// Only the first ten characters of create_time are kept, and a blank value becomes "".
			param.setCreatetime(StringUtils.isBlank(m.getCreate_time()) ? "" : m.getCreate_time().substring(0, 10));
			param.setMemberid(StringUtils.defaultString(m.getReceiver_id()));
			recordList.add(param);
		}
		// The count uses the same model as the list, so both see the same city, caller and
		// first-query time.
		response.setTotalCount(RedPacketRecordDao.queryByCount(model));
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RedPacketListRequestObject request) throws ServiceException {
		// Only param and pagination must be present. page and rows are not range-checked here,
		// unlike in the point list action.
		return request != null && request.getParam() != null && request.getPagination() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RedPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RedPacketListResponseObject();
	}
}
