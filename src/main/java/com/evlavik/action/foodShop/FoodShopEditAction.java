/*
 * Updates an existing shop's details for the member who owns it. doBusiness checks the caller's
 * stored token and loads the shop by id. It compares the shop's member id with the caller, then
 * builds an update model and calls FoodShopDao.updateInfo. An update count below 1 replaces the
 * preset success code with FOODSHOP_EDIT_ERROR. Unlike the add flow, no payment, audit, state or
 * licence fields are set here.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：修改商家店铺信息接口
 *
 */
public class FoodShopEditAction  extends BaseAction<FoodShopEditRequestObject>{

	@Override
	protected void doBusiness(FoodShopEditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Success is preset, and only a zero-row update overwrites it. Failed checks throw
		// instead.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//判断token是否有效
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//判断店铺是否存在且属于该会员
		FoodShopModel model = FoodShopDao.queryById(request.getParam().getShopId());
		// Ownership is checked by comparing member ids directly. A missing shop and another
		// member's shop produce the same error.
		if(model == null || !StringUtils.equals(model.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.FOODSHOP_NOT_EXISTS, AppErrorCode.FOODSHOP_NOT_EXISTS.getErrMsg());
		}
		
		//构造对象，并调用店铺信息修改dao 用于执行修改店铺信息
		FoodShopModel queryConditionModel = buildInsertParam(request);
		int flag = FoodShopDao.updateInfo(queryConditionModel);
		// Elapsed time is measured from beginTime, so it includes the user and shop lookups, not
		// only the update.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//判断执行结果
		validDbResult(responseBase, flag);
	}
	/**
	 * 根据 dao 返回值，判断成功与否
	 * @param responseObject 用于返回结果的基本对象
	 * @param num 用于判断的数值
	 * @throws ServiceException 发生业务错误时抛出
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if(num < 1){
			responseObject.setErrorCode(AppErrorCode.FOODSHOP_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.FOODSHOP_EDIT_ERROR.getErrMsg());
		} 
	}
	/**
	 * 根据请求参数，构造更新店铺表使用的对象
	 * @param request 请求对象
	 * @return 返回用于执行更新的对象
	 * @throws ServiceException
	 */
	private FoodShopModel buildInsertParam(FoodShopEditRequestObject request) throws ServiceException {
		FoodShopModel model = new FoodShopModel();
		// The id has already been matched by doBusiness to a shop owned by the caller.
		model.setId(request.getParam().getShopId());
		model.setName(request.getParam().getShopName());
		model.setAddress(request.getParam().getShopAddress());
		model.setCity_code(request.getParam().getTownId());
		model.setLat(request.getParam().getLat());
		model.setLon(request.getParam().getLon());
		model.setArea(request.getParam().getTownId());
		model.setTel(request.getParam().getShopTel());
		model.setPost_money(request.getParam().getPostMoney());
		model.setStart_money(request.getParam().getStartMoney());
		model.setFreeSendFee(request.getParam().getFreeMoney());
		model.setReturnrate(request.getParam().getOrderRatio());
		model.setStart_time(request.getParam().getBeginTime());
		model.setEnd_time(request.getParam().getEndTime());
		model.setImg(request.getParam().getImg());
		model.setTypeList(new ArrayList<TypeCheckModel>());
		// Sale types are rebuilt from the request string as in the add flow. "2,7" gives two
		// entries, while a blank value leaves an empty list.
		if(StringUtils.isNotBlank(request.getParam().getShopSaleType())){//销售类型，以逗号分隔
			String[] list = request.getParam().getShopSaleType().split(",");
			if(list.length > 0){
				for (int i = 0; i < list.length; i++) {
					TypeCheckModel t = new TypeCheckModel();
					t.setObjecttypeid(list[i]);
					model.getTypeList().add(t );
				}
			}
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
	protected boolean isAppRequestValid(FoodShopEditRequestObject request) throws ServiceException {
		// The shop id must be non-blank, because doBusiness uses it for the lookup without any
		// further check.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				!StringUtils.isBlank(request.getParam().getShopId()) &&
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
		return FoodShopEditRequestObject.class;
	}

	/**
	 * 描述：获取响应Pojo对象对象
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	

}
