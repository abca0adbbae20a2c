/*
 * Lets a member update a shop they own. The member must exist and the request token must match the
 * stored one. The shop is loaded by the requested id, and its member_id must equal the user id. A
 * fresh FoodShopModel carries the loaded shop's id plus the editable fields to ShopDao.update. An
 * update result below 1 sets SHOP_EDIT_ERROR, while every earlier failure throws.
 */
package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopEditRequestObject;
import com.evlavik.model.request.shop.ShopEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：店主修改商城店铺信息
 *
 */
public class ShopEditAction extends BaseAction<ShopEditRequestObject> {

	@Override
	protected void doBusiness(ShopEditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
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
		ShoppingShopInfoModel shop = ShopDao.queryById(request.getParam().getShopid());
		// A missing shop and a shop owned by another member give the same SHOP_NOT_EXISTS code.
		if(shop == null || !StringUtils.equals(shop.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.SHOP_NOT_EXISTS, AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
		}
		ShopEditRequestParam param = request.getParam();
		FoodShopModel model = new FoodShopModel();
		// The id comes from the loaded row rather than the request, so the update targets the row
		// that passed the ownership check.
		model.setId(shop.getId());
		// Only name, image, location, telephone and fee fields are copied. Shop type, state, audit
		// state, license and legal-person fields stay unset on this model.
		model.setName(param.getName());
		model.setImg(param.getImg());
		model.setCity_code(param.getArea());
		model.setArea(param.getArea());
		model.setAddress(param.getAddress());
		model.setLocaddress(param.getLocaddress());
		model.setLat(param.getLat());
		model.setLon(param.getLon());
		model.setTel(param.getTel());
		model.setPost_money(param.getPostmoney());
		model.setFreeSendFee(param.getFreemoney());
		// Only a return value below 1 counts as failure. Zero rows updated gives SHOP_EDIT_ERROR.
		int flag = ShopDao.update(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.SHOP_EDIT_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOP_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopEditRequestObject request) throws ServiceException {
		// Unlike the add action, a name is not required here. Only the shop id, user id and token
		// must be non-blank.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getShopid()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
