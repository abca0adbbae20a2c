/*
 * Confirms a WeChat Pay payment for the client. After the member and token checks, PayOrder.of
 * resolves the order id. An already paid object answers SUCCESS at once, a cancelled one is
 * rejected, and an unpaid one is looked up with a signed order query by its trade number. Only
 * trade_state SUCCESS, with a reply signature matching the one recomputed with the API key,
 * records the payment; every other outcome ends in a ServiceException.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.weixin.HttpUtil;
import com.evlavik.common.weixin.WeixinHelper;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 微信支付结果查询：已记录支付的直接成功；否则向微信支付查询订单，已支付（应答验签通过）时记录支付，
 * 其余交易状态各回对应的错误
 */
public class WeixinOrderQueryAction extends BaseAction<WeixinOrderQueryRequestObject> {

	@Override
	protected void doBusiness(WeixinOrderQueryRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//token验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		PayOrder order = PayOrder.of(request.getParam().getOrderId());
		if (order == null) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_QUERY_NOT_EXIST.getErrMsg());
		}
		// Already paid: the response keeps SUCCESS and WeChat is not asked.
		if (StringUtils.equals(order.state, "1")) {
			return;
		}
		if (StringUtils.equals(order.state, "9")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CANCEL, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CANCEL.getErrMsg());
		}
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("appid", WXConstant.APP_ID);
		query.put("mch_id", WXConstant.MCH_ID);
		query.put("out_trade_no", order.tradeNo);
		query.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		// Signed before sign is added, as with the unified order.
		query.put("sign", WeixinHelper.getSign(query, WXConstant.API_KEY));
		Map<String, Object> reply;
		try {
			reply = (Map<String, Object>) WXConstant.getObjFromXml(new HttpUtil().postRequestConn(WXConstant.orderQueryUrl(),
					WXConstant.getXMLFromObj(query, Map.class).getBytes("UTF-8"), "POST"), Map.class);
		} catch (IOException e) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ERROR, e.getMessage());
		}
		// A failed return_code or a failed result_code both map to WEIXIN_ORDER_QUERY_ERROR; there
		// is no separate code per stage.
		if (reply == null || !StringUtils.equals((String) reply.get("return_code"), "SUCCESS")
				|| !StringUtils.equals((String) reply.get("result_code"), "SUCCESS")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ERROR, AppErrorCode.WEIXIN_ORDER_QUERY_ERROR.getErrMsg());
		}
		String tradeState = (String) reply.get("trade_state");
		// The reply's own sign is compared with one recomputed over the reply map. A SUCCESS with
		// a mismatched sign skips every named branch and lands in the final
		// WEIXIN_ORDER_QUERY_ERROR.
		if (StringUtils.equals(tradeState, "SUCCESS")
				&& StringUtils.equals(WeixinHelper.getSign(reply, WXConstant.API_KEY), (String) reply.get("sign"))) {
			// pay writes here because the state read by of is "0" at this point.
			order.pay(FoodOrdersModel.PAY_TYPE_WEIXIN);
		} else if (StringUtils.equals(tradeState, "NOTPAY")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY.getErrMsg());
		} else if (StringUtils.equals(tradeState, "REFUND")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_REFUND, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_REFUND.getErrMsg());
		} else if (StringUtils.equals(tradeState, "CLOSED")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CLOSED, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_CLOSED.getErrMsg());
		} else if (StringUtils.equals(tradeState, "USERPAYING")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_USERPAYING, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_USERPAYING.getErrMsg());
		} else if (StringUtils.equals(tradeState, "PAYERROR")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_PAYERROR, AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_PAYERROR.getErrMsg());
		} else {
			// Any trade_state not named above also ends here.
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_QUERY_ERROR, AppErrorCode.WEIXIN_ORDER_QUERY_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(WeixinOrderQueryRequestObject request)
			throws ServiceException {
		// Same required fields as the unified order request: order id and token must be non-blank,
		// and the rest non-empty.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getOrderId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WeixinOrderQueryRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
