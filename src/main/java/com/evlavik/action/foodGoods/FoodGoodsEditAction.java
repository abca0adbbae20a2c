/*
 * Updates one goods record for its owner. doBusiness checks that the user exists and that the
 * request token equals the stored one. It then loads the goods by id and confirms through
 * ShopOwner.isOwner that its shop belongs to the caller. Only after that does it build an update
 * model from the request and pass it to FoodGoodsDao.edit. A failed check throws a
 * ServiceException. An update that changes no row returns normally, with the success code replaced
 * by FOODGOODS_EDIT_ERROR.
 */
package com.evlavik.action.foodGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.food.FoodGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodGoods.FoodGoodsEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：编辑商品信息接口
 *
 */
public class FoodGoodsEditAction  extends BaseAction<FoodGoodsEditRequestObject>{

	@Override
	protected void doBusiness(FoodGoodsEditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Success is set up front, so validDbResult only has to overwrite it when no row was
		// changed.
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

		//判断商品是否存在且属于该会员的店铺
		FoodGoodsModel isExsist = FoodGoodsDao.queryById(request.getParam().getGoodsid());
		// A missing goods row and a row whose shop belongs to another member both give the same
		// not-exists error, so the client cannot tell the two apart.
		if(isExsist == null || !ShopOwner.isOwner(isExsist.getShop_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.FOODGOODS_IS_NOT_EXSISTS, AppErrorCode.FOODGOODS_IS_NOT_EXSISTS.getErrMsg());
		}
		
		//构造对象，并调用商品信息修改dao 用于执行修改商品信息
		FoodGoodsModel queryConditionModel = buildInsertParam(request);
		int flag = FoodGoodsDao.edit(queryConditionModel);
		// The timer starts at beginTime, so the recorded time covers the user and goods lookups as
		// well as the update.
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
		// A count of zero or less means nothing was updated. The request still ends normally, but
		// carries the edit error code.
		if(num < 1){
			responseObject.setErrorCode(AppErrorCode.FOODGOODS_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.FOODGOODS_EDIT_ERROR.getErrMsg());
		} 
	}
	/**
	 * 根据请求参数，构造更新商品表使用的对象
	 * @param request 请求对象
	 * @return 返回用于执行更新的对象
	 * @throws ServiceException
	 */
	private FoodGoodsModel buildInsertParam(FoodGoodsEditRequestObject request) throws ServiceException {
		// Every field is copied exactly as given, including nulls from optional parameters. Only
		// goodsid and name are required by isAppRequestValid.
		FoodGoodsModel model = new FoodGoodsModel();
		model.setId(request.getParam().getGoodsid());
		model.setName(request.getParam().getName());
		model.setGoods_num(request.getParam().getGoodsnum());
		model.setState(request.getParam().getState());
		model.setImg(request.getParam().getImg());
		model.setPrice(request.getParam().getPrice());
		model.setTypeList(request.getParam().getTypeList());
		model.setSor_tnum(request.getParam().getSortnum());
		model.setInfo(request.getParam().getInfo());
		
		return model;
	}
	/**
	 * 请求参数校验
	 * @param request 接口请求的参数对象
	 * @return 参数是否合法的标识，true 合法，false 不合法
	 * @throws ServiceException 发生业务错误时抛出
	 */
	@Override
	protected boolean isAppRequestValid(FoodGoodsEditRequestObject request) throws ServiceException {
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				!StringUtils.isBlank(request.getParam().getGoodsid()) &&
				!StringUtils.isBlank(request.getParam().getName()) &&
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
		return FoodGoodsEditRequestObject.class;
	}

	/**
	 * 描述：获取响应Pojo对象对象
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	

}
