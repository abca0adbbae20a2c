/*
 * Moves an existing goods order to a new state after confirming the user and token. The order id
 * must resolve to an order, and the requested state selects the DAO call: "3" completes the order,
 * "2" ships it, and "9" cancels it. Any other state throws ORDER_EDIT_STATUS_ERROR. Each DAO call
 * receives the model from buildInsertModel together with the caller's user id. A result below 1
 * throws ORDER_EDIT_ERROR, so unlike a category delete, a failed edit never returns normally.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class GoodsOrderEditAction extends BaseAction<GoodsOrderEditRequestObject> {

	@Override
	protected void doBusiness(GoodsOrderEditRequestObject request,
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
		// The order id is turned into a string for the lookup, and a missing order throws before
		// any model is built.
		FoodOrdersModel order = FoodOrdersDao.queryById(request.getParam().getOrderId()+"");
		if(order==null){
			throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,
					AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
		}
		FoodOrdersModel model = buildInsertModel(request.getParam());
		String status = request.getParam().getState();
		int flag = 0 ;
		if(StringUtils.equals(status, "3")){
			//订单完成
			flag = FoodOrdersDao.orderDone(model,request.getUserId());
		}else if(StringUtils.equals(status, "2")){
			//订单发货
			flag = FoodOrdersDao.orderPrint(model,request.getUserId());
		}else if(StringUtils.equals(status, "9")){
			//订单取消
			flag = FoodOrdersDao.orderCancel(model,request.getUserId());
		}else {
			throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,
					AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
		}
		// This check covers all three state branches, since an unknown state has already thrown
		// above.
		if(flag<1){throw new ServiceException(AppErrorCode.ORDER_EDIT_ERROR,
				AppErrorCode.ORDER_EDIT_ERROR.getErrMsg());}
	}
	

	public FoodOrdersModel buildInsertModel(GoodsOrderEditRequestParam param) throws ServiceException{
		FoodOrdersModel model = new FoodOrdersModel();
		model.setId(param.getOrderId());
		model.setState(param.getState());
		// The courier name, code and phone (or, for self-delivery, the delivery man and his phone)
		// are copied only for the shipped state, so for other states they stay unset on the model.
		if(StringUtils.equals(param.getState(), "2")){
			// For shipping, an empty courier name falls back to the delivery man, and an empty
			// service phone falls back to the delivery phone.
			model.setKdname(StringUtils.defaultIfEmpty(param.getKdName(), param.getDeliveryMan()));
			model.setKdcode(param.getKdCode());
			model.setKdphone(StringUtils.defaultIfEmpty(param.getFwPhone(), param.getDeliveryPhone()));
		}
		return model;
	}
	
	@Override
	protected boolean isAppRequestValid(GoodsOrderEditRequestObject request)
			throws ServiceException {
		// The order id itself is not checked here. Any non-blank state passes, and doBusiness
		// rejects values other than "2", "3" and "9".
		return request != null
				&& request.getParam() != null
				&&!StringUtils.isBlank(request.getParam().getState())
				&&!StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
