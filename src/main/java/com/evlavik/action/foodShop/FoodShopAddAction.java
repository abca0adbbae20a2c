/*
 * Creates a shop for an authenticated member who has no active shop yet, and prepares payment of
 * the opening fee. doBusiness checks the user and token and rejects members who already have a
 * shop with state "1". It then builds the insert model and calls FoodShopDao.add. buildInsertParam
 * fills in defaults and reads the fee from the dictionary code SHOP_ADD_FEE. validDbResult reports
 * the payment status, order id and price. It also attaches an Alipay parameter string when payment
 * is still due and payType is "1".
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：添加商家店铺信息
 *
 */
 
public class  FoodShopAddAction extends BaseAction<FoodShopAddRequestObject>{

	@Override
	protected void doBusiness(FoodShopAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		FoodShopAddResponseObject response = (FoodShopAddResponseObject) responseBase;
		//判断会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//判断token是否有效
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//判断商家是否已经申请过店铺
		FoodShopModel shop = new FoodShopModel();
		shop.setMember_id(request.getUserId());
		shop.setState("1");
		if(FoodShopDao.queryModel(shop) != null){
			throw new ServiceException(AppErrorCode.FOODSHOP_IS_EXISTS, AppErrorCode.FOODSHOP_IS_EXISTS.getErrMsg());
		}

		
		//构造对象，并调用店铺添加dao 用于执行插入店铺基本信息
		FoodShopModel queryConditionModel = buildInsertParam(request);
		int flag = FoodShopDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//判断执行结果
		validDbResult(response, flag,queryConditionModel,request.getParam().getPayType());
	}
	/**
	 * 根据 dao 返回值，判断成功与否
	 * @param response 用于返回结果的基本对象
	 * @param num 用于判断的数值
	 * @throws ServiceException 发生业务错误时抛出
	 */
	private void validDbResult(FoodShopAddResponseObject response, int num,FoodShopModel model,String payType) throws ServiceException {
		if(num < 1){
			response.setErrorCode(AppErrorCode.FOODSHOP_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.FOODSHOP_ADD_ERROR.getErrMsg());
		} else {
			FoodShopAddResponseParam param = new FoodShopAddResponseParam();
			// buildInsertParam sets pay_status to "0", or to "2" in its free-and-offline branch.
			// Values "1" and "2" are passed through as isPayDone, and any other value is reported
			// as "0".
			if(StringUtils.equals(model.getPay_status(), "1")){
				param.setIsPayDone("1");
			}else if(StringUtils.equals(model.getPay_status(), "2")){
				param.setIsPayDone("2");
			}else{
				param.setIsPayDone("0");
				// An Alipay parameter string is built only for payType "1". For any other payType
				// with payment still due, isPayDone is "0" and no payment param is attached.
				if(StringUtils.equals(payType, "1")){//支付宝支付
					response.setParam(new AlipayResponseParam());
					// 生成支付宝所需要的订单对象
					response.getParam().setParamStr(AlipayUtil.getAlipayParam("SHOPADD"+model.getId(), Constant.formatFloat2Num(model.getIn_money()), "示例商城在线支付", "示例商城在线支付",DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				}
			}
			// Order id and price are set in every success case. The price is in_money formatted
			// through Constant.formatFloat2Num.
			param.setOrderId(model.getId()+"");
			param.setPrcie(Constant.formatFloat2Num(model.getIn_money()));
			response.setRecord(param);
		}
	}
	/**
	 * 根据请求参数，构造插入店铺表使用的对象
	 * @param request 请求对象
	 * @return 返回用于执行插入的对象
	 * @throws ServiceException
	 */
	private FoodShopModel buildInsertParam(FoodShopAddRequestObject request) throws ServiceException {
		FoodShopModel model = new FoodShopModel();
		FoodShopAddRequestParam param = request.getParam();
		model.setName(param.getShopName());
		model.setAddress(param.getShopAddress());
		model.setLon(param.getLon());
		model.setLat(param.getLat());
		model.setMember_id(request.getUserId());
		// City code and area both receive the town id.
		model.setCity_code(param.getTownId());
		model.setArea(param.getTownId());
		model.setTel(param.getShopTel());
		model.setPost_money(param.getPostMoney());
		model.setStart_money(param.getStartMoney());
		model.setFreeSendFee(param.getFreeMoney());
		model.setLicense_code(request.getParam().getShopCode());
		model.setLicense_img(param.getShopCodeImg());
		model.setReturnrate(param.getOrderRatio());
		model.setRecommend(param.getRecommend());
		model.setPay_type(param.getPayType());//支付方式（0线下支付1线上支付(支付宝支付)）
		model.setStart_time(param.getBeginTime());
		model.setEnd_time(param.getEndTime());
		model.setCode_img(param.getXkzImg());
		model.setCreate_date(new Date());
		// New shops start unpaid, unaudited, active and off the home page. The two pay fields may
		// be overridden below once the fee is known.
		model.setPay_status("0");
		model.setAuditstate("0");
		model.setState("1");
		model.setIshome("0");
		model.setImg(param.getImg());
		model.setTypeList(new ArrayList<TypeCheckModel>());
		if(StringUtils.isNotBlank(param.getShopSaleType())){//销售类型，以逗号分隔
			// Each comma-separated token becomes one TypeCheckModel, so "3,5" gives two entries. A
			// value of only commas, such as ",", splits to an empty array, which the length check
			// covers.
			String[] list = param.getShopSaleType().split(",");
			if(list.length > 0){
				for (int i = 0; i < list.length; i++) {
					TypeCheckModel t = new TypeCheckModel();
					t.setObjecttypeid(list[i]);
					model.getTypeList().add(t );
				}
			}
		}
		DictionaryModel dic = DictionaryDao.queryByCode("SHOP_ADD_FEE");//查询配置获取收费金额
		// Float.valueOf throws NumberFormatException if the configured value is not numeric, so
		// the dictionary entry must hold a plain number.
		model.setIn_money(Float.valueOf(dic.getVal()));
		// Pay fields change only when the formatted fee matches formatted zero and payType is "0".
		// A free shop with another payType keeps pay_status "0" and still goes through the unpaid
		// branch of validDbResult.
		if(Constant.formatFloat2Num(model.getIn_money()) == Constant.formatDouble2Num(0d)
				&& StringUtils.equals(param.getPayType(), "0")){//线下支付且无需支付
			model.setPay_type("0");//线下付款
			model.setPay_status("2");//不需要在线支付 默认已支付
		}
		

		return model;
	}
	/**
	 * 请求参数校验
	 * @param request 接口请求的参数对象
	 * @return 参数是否合法的标识，true 合法，false 不合法
	 * @throws ServiceException 发生业务错误时抛出
	 */
	@Override
	protected boolean isAppRequestValid(FoodShopAddRequestObject request) throws ServiceException {
		// Among the shop fields only the shop name is required. payType, sale types, location and
		// the rest may be absent.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				!StringUtils.isBlank(request.getParam().getShopName()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	
	/**
	 * 描述：获取请求Pojo对象对Class
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodShopAddRequestObject.class;
	}

	/**
	 * 描述：获取响应Pojo对象对象
	 */
	@Override
	protected FoodShopAddResponseObject getResponseObject() {
		return new FoodShopAddResponseObject();
	}

	

}
