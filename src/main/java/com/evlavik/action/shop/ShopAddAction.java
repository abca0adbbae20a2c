/*
 * Registers a new shop for a member. The member must exist, and the request token must equal the
 * stored token. ShopDao must find no shop for that member. The shop is then inserted through
 * FoodShopDao as a FoodShopModel with shop_type "1", state "1" and audit state "0". An insert
 * result below 1 turns the success codes into SHOP_ADD_ERROR instead of throwing.
 */
package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopAddRequestObject;
import com.evlavik.model.request.shop.ShopAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：申请商城店铺（与外卖店铺同表，shop_type 1）
 *
 */
public class ShopAddAction extends BaseAction<ShopAddRequestObject> {

	@Override
	protected void doBusiness(ShopAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The time from here through the insert, which covers three DAO calls, is logged as
		// database time.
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
		//每个会员只能有一个店铺（外卖店铺或商城店铺）
		ShoppingShopInfoModel shop = new ShoppingShopInfoModel();
		shop.setMember_id(request.getUserId());
		// The probe sets only member_id, so any existing shop row for this member blocks the add,
		// whatever its type or state.
		if(ShopDao.queryModel(shop) != null){
			throw new ServiceException(AppErrorCode.SHOP_IS_EXISTS, AppErrorCode.SHOP_IS_EXISTS.getErrMsg());
		}
		ShopAddRequestParam param = request.getParam();
		FoodShopModel model = new FoodShopModel();
		model.setMember_id(request.getUserId());
		model.setShop_type("1");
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
		model.setLicense_code(param.getLicensecode());
		model.setLicense_img(param.getLicenseimg());
		model.setLegalname(param.getLegalname());
		model.setLegalimg(param.getLegalimg());
		model.setState("1");
		model.setAuditstate("0");
		// An empty list is passed rather than null, so the new shop starts with no types.
		model.setTypeList(new ArrayList<TypeCheckModel>());
		// flag is the DAO's return value. Only a value below 1 is treated as failure.
		int flag = FoodShopDao.add(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.SHOP_ADD_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOP_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopAddRequestObject request) throws ServiceException {
		// The shop name is the only shop field required. Image, address, coordinates, fees and
		// license data may be absent and are stored as given.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getName()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
