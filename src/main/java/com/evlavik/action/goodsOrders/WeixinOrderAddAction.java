/*
 * Starts a WeChat Pay payment for a food order or a shop fee. After the member and token checks,
 * PayOrder.of supplies the trade number, amount and state, and paid or cancelled objects are
 * rejected. A signed unified order is posted as XML. The prepay_id from a successful reply is
 * packed, with a fresh nonce and timestamp, into a second signed set that the client uses to open
 * payment.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.weixin.HttpUtil;
import com.evlavik.common.weixin.WeixinHelper;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 微信支付下单：向微信支付统一下单（商户单号见 PayOrder），返回客户端调起支付所需的已签名参数
 */
public class WeixinOrderAddAction extends BaseAction<WeixinOrderAddRequestObject> {

	@Override
	protected void doBusiness(WeixinOrderAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		WeixinOrderAddResponseObject response = (WeixinOrderAddResponseObject) responseBase;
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
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST, AppErrorCode.WEIXIN_ORDER_ADD_NOT_EXIST.getErrMsg());
		}
		// State "1" is paid and "9" is cancelled; only "0" goes on to WeChat.
		if (StringUtils.equals(order.state, "1")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE, AppErrorCode.WEIXIN_ORDER_ADD_PAY_DONE.getErrMsg());
		}
		if (StringUtils.equals(order.state, "9")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ORDER_CANCEL, AppErrorCode.WEIXIN_ORDER_ADD_ORDER_CANCEL.getErrMsg());
		}
		//统一下单
		Map<String, Object> unified = new HashMap<String, Object>();
		unified.put("appid", WXConstant.APP_ID);
		unified.put("mch_id", WXConstant.MCH_ID);
		// A UUID without dashes, which is 32 hex characters.
		unified.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		unified.put("body", "示例商城在线支付");
		unified.put("out_trade_no", order.tradeNo);
		// Converts yuan to fen, rounded. For example, 20.5 becomes 2050, and a float 0.1 times 100
		// still rounds to 10.
		unified.put("total_fee", Math.round(order.money * 100));
		unified.put("spbill_create_ip", StringUtils.defaultIfEmpty(log.getReqIp(), "127.0.0.1"));
		unified.put("notify_url", DictionaryDao.queryByCode("WEIXIN_NOTIFY_URL").getVal());
		// Defaults to APP when the client sends no trade type.
		unified.put("trade_type", StringUtils.defaultIfEmpty(request.getParam().getTradeType(), "APP"));
		// The sign is added last, so the map being signed holds every other field but not the sign
		// itself.
		unified.put("sign", WeixinHelper.getSign(unified, WXConstant.API_KEY));
		Map<String, Object> reply;
		try {
			reply = (Map<String, Object>) WXConstant.getObjFromXml(new HttpUtil().postRequestConn(WXConstant.unifiedOrderUrl(),
					WXConstant.getXMLFromObj(unified, Map.class).getBytes("UTF-8"), "POST"), Map.class);
		} catch (IOException e) {
			// An IOException from the request or from the UTF-8 encoding is reported with its own
			// message.
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR, e.getMessage());
		}
		// return_code and result_code failures get separate codes: ERROR1 for the first and ERROR2
		// for the second.
		if (reply == null || !StringUtils.equals((String) reply.get("return_code"), "SUCCESS")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR1, AppErrorCode.WEIXIN_ORDER_ADD_ERROR1.getErrMsg());
		}
		if (!StringUtils.equals((String) reply.get("result_code"), "SUCCESS")) {
			throw new ServiceException(AppErrorCode.WEIXIN_ORDER_ADD_ERROR2, AppErrorCode.WEIXIN_ORDER_ADD_ERROR2.getErrMsg());
		}
		//客户端调起支付的参数，以 API 密钥签名
		Map<String, Object> pay = new HashMap<String, Object>();
		// These keys differ from the unified order's (partnerid, noncestr, package). The response
		// param repeats the same values, so what the client sends matches what was signed.
		pay.put("appid", WXConstant.APP_ID);
		pay.put("partnerid", WXConstant.MCH_ID);
		pay.put("prepayid", reply.get("prepay_id"));
		pay.put("package", "Sign=WXPay");
		pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		// Seconds since the epoch, as a string.
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		PayOrderResponseParam param = new PayOrderResponseParam();
		param.setAppid(WXConstant.APP_ID);
		param.setPartnerid(WXConstant.MCH_ID);
		param.setPrepayid((String) pay.get("prepayid"));
		param.setPackageStr("Sign=WXPay");
		param.setNoncestr((String) pay.get("noncestr"));
		param.setTimestamp((String) pay.get("timestamp"));
		// Signed over the six values that were copied into the response above.
		param.setSign(WeixinHelper.getSign(pay, WXConstant.API_KEY));
		response.setData(new WeixinOrderResponseParam());
		response.getData().setParam(param);
	}

	@Override
	protected boolean isAppRequestValid(WeixinOrderAddRequestObject request)
			throws ServiceException {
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
		return WeixinOrderAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new WeixinOrderAddResponseObject();
	}

}
