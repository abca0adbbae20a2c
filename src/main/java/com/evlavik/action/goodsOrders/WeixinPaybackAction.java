/*
 * Handles a payment result notification. The parsed notification fields are signed with the API
 * key and compared with their own sign field. Then out_trade_no is resolved to a PayOrder, and
 * that order is marked as paid with the Weixin pay type only when both return_code and result_code
 * are SUCCESS. isAppRequestValid requires the xml map and a non-blank sign, and doBusiness reads
 * both without checking them again.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.weixin.WeixinHelper;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.weixin.WeixinPaybackRequestObject;
import com.evlavik.model.request.weixin.WeixinPaybackRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 微信支付结果通知（PayResultDo 转来的 {"xml":{...}}）：验签后记录 out_trade_no 所指订单的支付。
 * 签名不对或单号不认识时拒绝；重复的通知不再改变什么
 */
public class WeixinPaybackAction extends BaseAction<WeixinPaybackRequestObject> {

	@Override
	protected void doBusiness(WeixinPaybackRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// SUCCESS is set before any check, so a normal return reports success and every failure
		// leaves by a ServiceException.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		WeixinPaybackRequestParam xml = request.getXml();
		// The signature check comes first, so a body that is unsigned or has been altered never
		// reaches the order lookup. StringUtils.equals is null-safe, and a sign that differs in
		// any character rejects the call.
		if (!StringUtils.equals(WeixinHelper.getSign(xml, WXConstant.API_KEY), xml.get("sign"))) {
			throw new ServiceException(AppErrorCode.WEIXIN_PAYBACK_SIGN_ERROR, AppErrorCode.WEIXIN_PAYBACK_SIGN_ERROR.getErrMsg());
		}
		PayOrder order = PayOrder.ofTradeNo(xml.get("out_trade_no"));
		if (order == null) {
			throw new ServiceException(AppErrorCode.WEIXIN_PAYBACK_NOT_EXIST, AppErrorCode.WEIXIN_PAYBACK_NOT_EXIST.getErrMsg());
		}
		// A correctly signed notice that reports failure, with either code not SUCCESS, still
		// returns SUCCESS but leaves the order untouched.
		if (StringUtils.equals(xml.get("return_code"), "SUCCESS") && StringUtils.equals(xml.get("result_code"), "SUCCESS")) {
			order.pay(FoodOrdersModel.PAY_TYPE_WEIXIN);
		}
	}

	@Override
	protected boolean isAppRequestValid(WeixinPaybackRequestObject request)
			throws ServiceException {
		return request != null
				&& request.getXml() != null
				&& StringUtils.isNotBlank(request.getXml().get("sign"));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WeixinPaybackRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
