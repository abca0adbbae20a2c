/*
 * Handles an Alipay notification. The notified parameters are converted to a JSONObject and
 * checked with AlipayUtil.verify. The out_trade_no is then mapped back to a PayOrder, and a
 * success status records the payment through PayOrder.pay.
 */
package com.evlavik.action.goodsOrders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.weixin.AliPaybackRequestObject;
import com.evlavik.model.request.weixin.AliPaybackRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 支付宝异步通知（AliPayResultDo 转来的通知参数）：验签后，交易成功时记录 out_trade_no 所指订单的支付。
 * 签名不对或单号不认识时拒绝；重复的通知不再改变什么
 */
public class AliPaybackAction extends BaseAction<AliPaybackRequestObject> {

	@Override
	protected void doBusiness(AliPaybackRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		AliPaybackRequestParam param = request.getParam();
		// Verification comes before any lookup, so a notification with a bad signature never reads
		// or changes orders.
		if (!AlipayUtil.verify((JSONObject) JSON.toJSON(param))) {
			throw new ServiceException(AppErrorCode.ALIPAY_PAYBACK_SIGN_ERROR, AppErrorCode.ALIPAY_PAYBACK_SIGN_ERROR.getErrMsg());
		}
		PayOrder order = PayOrder.ofTradeNo(param.getOut_trade_no());
		if (order == null) {
			throw new ServiceException(AppErrorCode.ALIPAY_PAYBACK_NOT_EXIST, AppErrorCode.ALIPAY_PAYBACK_NOT_EXIST.getErrMsg());
		}
		// Any other trade status still answers SUCCESS, but nothing is recorded.
		if (StringUtils.equals(param.getTrade_status(), AliPaybackRequestParam.TRADE_SUCCESS)
				|| StringUtils.equals(param.getTrade_status(), AliPaybackRequestParam.TRADE_FINISHED)) {
			// pay only acts while the object is still unpaid, so a repeated notification leaves it
			// unchanged.
			order.pay(FoodOrdersModel.PAY_TYPE_ALIPAY);
		}
	}

	@Override
	protected boolean isAppRequestValid(AliPaybackRequestObject request)
			throws ServiceException {
		// No user id or token is required here, only a non-blank sign.
		return request != null
				&& request.getParam() != null
				&& StringUtils.isNotBlank(request.getParam().getSign());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AliPaybackRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
