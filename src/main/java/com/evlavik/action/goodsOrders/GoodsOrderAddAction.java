/*
 * Creates goods orders and prepares payment data. After the user and token are confirmed, the
 * points-return rate is read from the dictionary entry ORDER_RETURN_INTEGRAL_RATE.
 * buildInsertModel then turns each shop entry of the request into a FoodOrdersModel with its line
 * items, and FoodOrdersDao.add stores the whole list and returns a UninOrderModel. validResult
 * reads that union order's id and price to decide whether payment is still due. It builds an
 * Alipay parameter string for pay type "1" and computes the points to return.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class GoodsOrderAddAction extends BaseAction<GoodsOrderAddRequestObject>{
	

	@Override
	protected void doBusiness(GoodsOrderAddRequestObject request,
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
		//获取积分返还比率
		float inteRate = 0f;
		
		// Any exception from the dictionary lookup or from parsing its value becomes
		// RETURN_RATE_ERROR, so no order is stored until a usable rate is known.
		try {
			inteRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_INTEGRAL_RATE").getVal());
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.RETURN_RATE_ERROR,
					AppErrorCode.RETURN_RATE_ERROR.getErrMsg());
		}	
	    // Every order is built before the single add call, and all of them share the request's pay
	    // type and address id.
	    List<FoodOrdersModel> goodsModel = buildInsertModel(request);

		//添加到该订单
		UninOrderModel flag = FoodOrdersDao.add(goodsModel);
		validResult(response,goodsModel,flag,request.getParam().getPaytype(),inteRate);
	}

	/**
	 * @Title: validResult
	 * @Description: 校验结果函数
	 * @param response
	 * @param unionModel
	 * @param method
	 * @throws ServiceException
	 */
	private void validResult(GoodsOrderAddResponseObject response,
			List<FoodOrdersModel> goodsModelList,UninOrderModel unionModel, String method,float inteRate) throws ServiceException {
		// A blank union order id is treated as a failed insert. It sets ORDER_ADD_ERROR without
		// throwing and leaves the record unset.
		if (StringUtils.isBlank(unionModel.getUninorderid())) {
			response.setErrorCode(AppErrorCode.ORDER_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.ORDER_ADD_ERROR.getErrMsg());
		} else {
			GoodsOrderAddResponseParam param = new GoodsOrderAddResponseParam();
			Float payMoney = Constant.formatFloat2Num(unionModel.getPrice());
			// A formatted price of 0 marks the order as already paid and skips any payment call.
			if (payMoney == 0) {
				param.setIsPayDone("1");
			} else {
				param.setIsPayDone("0");
				// Only pay type "1" gets Alipay data, keyed by "FOOD_" plus the union order id and
				// notified at the URL stored under ALIPAY_NOTIFY_URL. Other pay types with a price
				// leave the payment param unset.
				if (StringUtils.equals(method, "1")) {
					response.setParam(new AlipayResponseParam());
					//调用支付宝支付接口
					response.getParam().setParamStr(AlipayUtil
							.getAlipayParam("FOOD_"+unionModel.getUninorderid(), 
									Constant.formatFloat2Num(unionModel.getPrice()), "示例商城在线支付",
									"示例商城在线支付", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				}
			}
			//计算返还的积分
			float retunIntegral = 0f;
			// A rate of 0 or below returns no points. For example, a price of 50.0 with a rate of
			// 0.1 gives 5.0 points.
			if(inteRate > 0){
				//返还分数=此次单价金额*返还比例
				retunIntegral = Constant.formatFloat2Num(unionModel.getPrice()) * inteRate;
			}
			param.setIntegral(Constant.formatFloat2Num(retunIntegral));
			param.setOrderId( new StringBuilder().append(unionModel.getUninorderid()).toString());
			param.setPrice(Constant.formatFloat2Num(unionModel.getPrice()));
			response.setRecord(param);
		}
	}


	/**
	 * Hashes payPwd with EncryptUtil.Md5 and compares the result case-insensitively with the
	 * stored memberPwd, returning false when either is blank. A hashing exception becomes
	 * NO_SUCH_ALGORITHM, with the full stack trace as its message.
	 */
	private boolean isPwdValid(String payPwd, String memberPwd)
			throws ServiceException {
		boolean result = false;
		if (!StringUtils.isBlank(payPwd)
				&& !StringUtils.isBlank(memberPwd)) {
			String encryptedPwd;
			try {
				encryptedPwd = EncryptUtil.Md5(payPwd);
			} catch (NoSuchAlgorithmException e) {
				throw new ServiceException(
						AppErrorCode.NO_SUCH_ALGORITHM,
						ExceptionUtils.getFullStackTrace(e));
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(
						AppErrorCode.NO_SUCH_ALGORITHM,
						ExceptionUtils.getFullStackTrace(e));
			}
			if (encryptedPwd.equalsIgnoreCase(memberPwd)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Great-circle distance in metres by the haversine formula, using a radius of 6378137 m.
	 * Arguments are longitude first, then latitude, in degrees. For example, two points on the
	 * equator one degree of longitude apart give b ≈ 0.0174533 and d ≈ 6378137 × 0.0174533 ≈
	 * 111319 m.
	 */
	public static double distance(double long1, double lat1, double long2,  
	        double lat2) { // 返回单位是米   

	    double a, b, R;  
	    R = 6378137; // 地球半径   
	    lat1 = lat1 * Math.PI / 180.0;  
	    lat2 = lat2 * Math.PI / 180.0;  
	    // The latitudes are already in radians here, but the longitude difference is converted on
	    // the next line.
	    a = lat1 - lat2;  
	    b = (long1 - long2) * Math.PI / 180.0;  
	    double d;  
	    double sa2, sb2;  
	    sa2 = Math.sin(a / 2.0);  
	    sb2 = Math.sin(b / 2.0);  
	    d = 2 * R  
	            * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)  
	                    * Math.cos(lat2) * sb2 * sb2));  
        return d;  
    }
	
	public List<FoodOrdersModel> buildInsertModel(GoodsOrderAddRequestObject request) throws ServiceException{
		GoodsOrderAddRequestParam param = request.getParam(); 
		List<OrdersDetailsRequestParam> orderList = param.getOrderList();
		List<FoodOrdersModel> insertOrderList = new ArrayList<FoodOrdersModel>();
		// A null or empty order list yields an empty list, although isAppRequestValid already
		// requires at least one entry.
		if(orderList!=null && orderList.size()>0){
			for (OrdersDetailsRequestParam orderParam : orderList) {
				FoodOrdersModel model = new FoodOrdersModel();
				// Each new order starts with type, state and pay state "0", and its creation date
				// comes from DateUtil.getNowPlusTime.
				model.setType("0");
				model.setAddress_id(param.getAddressid());
				model.setInfo(orderParam.getInfo());
				model.setMember_id(request.getUserId());
				model.setState("0");
				model.setPaystate("0");
				model.setCreate_date(DateUtil.getNowPlusTime());
				model.setShop_id(orderParam.getShopid());
				model.setIsRedPacket(orderParam.getRedpacket());
				model.setPay_type(request.getParam().getPaytype());
				model.setFoodOrdersInfo(new ArrayList<FoodOrdersInfo>());
				
				// A shop entry without a product list still becomes an order, just with an empty
				// line-item list.
				if(orderParam.getProList() != null){
					for (GoodsDetailsRequestParam detail : orderParam.getProList()) {
						FoodOrdersInfo p = new FoodOrdersInfo();
						p.setPay_num(detail.getNum());
						p.setGoods_id(detail.getProid());
						model.getFoodOrdersInfo().add(p );
					}
				}
				insertOrderList.add(model);
			}
			return insertOrderList;
		}
		return insertOrderList;
	}

	@Override
	protected boolean isAppRequestValid(GoodsOrderAddRequestObject request)
			throws ServiceException {
		// Pay type and token are rejected when they are blank, userId only when it is empty, and
		// the order list must hold at least one entry.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getPaytype())
				&& request.getParam().getOrderList() !=null
				&& request.getParam().getOrderList().size() != 0
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isBlank(request.getToken());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderAddResponseObject();
	}

}
