/*
 * Creates an offline order for a member at a shop and answers with what remains to pay. After the
 * member and token checks, the model is filled from the request with type TYPE_OFF, unpaid state
 * and the computed pay_money. It is then handed, together with the member, to
 * FoodOrdersDao.addOff. The response reports the order id, whether the order ended up paid, and
 * the amount still due.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderOffAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderOffAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 线下订单（到店付款）：会员向商家付 totalPrice，其中 redPacket 从红包余额抵扣；红包付清时订单即完成，
 * 否则余下的 pay_money 待在线支付（1097，或支付宝 FOOD_+订单 id）
 */
public class GoodsOrderOffAddAction extends BaseAction<GoodsOrderOffAddRequestObject> {

	@Override
	protected void doBusiness(GoodsOrderOffAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		GoodsOrderAddResponseObject response = (GoodsOrderAddResponseObject) responseBase;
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
		GoodsOrderOffAddRequestParam param = request.getParam();
		FoodOrdersModel model = new FoodOrdersModel();
		model.setType(FoodOrdersModel.TYPE_OFF);
		model.setMember_id(request.getUserId());
		model.setShop_id(param.getShopid());
		// Both amounts are formatted before the subtraction, and the difference is formatted
		// again. For example, totalPrice 30.5 with redPacket 10 gives pay_money 20.5.
		model.setTotal_price(Constant.formatFloat2Num(param.getTotalPrice()));
		model.setRed_packet(Constant.formatFloat2Num(param.getRedPacket()));
		model.setPay_money(Constant.formatFloat2Num(model.getTotal_price() - model.getRed_packet()));
		// The order always starts unpaid; only addOff can change that before the response is
		// built.
		model.setState(FoodOrdersModel.ORDER_STATUS_NOPAY);
		model.setPaystate(FoodOrdersModel.PAY_STATE_NO);
		model.setInfo(param.getInfo());
		model.setCreate_date(DateUtil.getNowPlusTime());
		// Fewer than one affected row throws, so no response record is built for a failed insert.
		if (FoodOrdersDao.addOff(model, queryModel) < 1) {
			throw new ServiceException(AppErrorCode.GOODSORDEROFF_ADD_ERROR, AppErrorCode.GOODSORDEROFF_ADD_ERROR.getErrMsg());
		}
		GoodsOrderAddResponseParam record = new GoodsOrderAddResponseParam();
		// The id is read from the model after addOff, so it is whatever addOff left there.
		record.setOrderId(model.getId() + "");
		// Reports "1" only when addOff has set paystate to PAY_STATE_YES; otherwise "0".
		record.setIsPayDone(StringUtils.equals(model.getPaystate(), FoodOrdersModel.PAY_STATE_YES) ? "1" : "0");
		// The amount still to pay online, taken from pay_money.
		record.setPrice(model.getPay_money());
		response.setRecord(record);
	}

	@Override
	protected boolean isAppRequestValid(GoodsOrderOffAddRequestObject request)
			throws ServiceException {
		// totalPrice must be above zero after formatting.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getShopid())
				&& Constant.formatFloat2Num(request.getParam().getTotalPrice()) > 0
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderOffAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderAddResponseObject();
	}

}
