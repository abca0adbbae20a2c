/*
 * Lets a shop owner add a product. The member must exist and the token must match.
 * ShopOwner.isOwner must then confirm the requested shop belongs to the user, and this happens
 * before anything is written. The product is stored with state "1" and audit state "0", together
 * with the shop's city code when FoodShopDao finds the shop. A null type or image list is sent as
 * an empty list. An insert result below 1 sets SHOPGOODS_ADD_ERROR rather than throwing.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：店主新增商品（外卖店铺与商城店铺的商品都存于商品表），新商品上架（状态1）待审核（审核状态0）
 *
 */
public class ShopGoodsAddAction extends BaseAction<ProductAddRequestObject> {

	@Override
	protected void doBusiness(ProductAddRequestObject request,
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
		//只有店主可以添加商品
		ProductAddRequestParam param = request.getParam();
		// Ownership is decided only by ShopOwner.isOwner on the requested shop id and user id. A
		// false result gives SHOPGOODS_IS_NOT_SHOP.
		if(!ShopOwner.isOwner(param.getShopid(), request.getUserId())){
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_SHOP, AppErrorCode.SHOPGOODS_IS_NOT_SHOP.getErrMsg());
		}
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setShop_id(param.getShopid());
		// The member id comes from the authenticated request, not from the shop row.
		model.setMember_id(request.getUserId());
		model.setName(param.getName());
		model.setPrice(param.getPrice());
		model.setGoods_num(param.getGoodsnum());
		model.setImg(param.getImg());
		model.setInfo(param.getInfo());
		model.setState("1");
		model.setAuditstate("0");
		//外卖店铺的商品带上店铺所在城市，供按城市查询
		FoodShopModel foodShop = FoodShopDao.queryById(param.getShopid());
		model.setCity_code(foodShop == null ? null : foodShop.getCity_code());
		// Null lists from the request become empty lists, so the DAO always receives non-null type
		// and image lists.
		model.setTypeList(param.getTypeList() == null ? new ArrayList<TypeCheckModel>() : param.getTypeList());
		model.setImgList(param.getImgList() == null ? new ArrayList<SysImg>() : param.getImgList());
		// Only a return value below 1 counts as failure. The database time logged below covers
		// every query from the start.
		int flag = ShopGoodsDao.add(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.SHOPGOODS_ADD_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOPGOODS_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ProductAddRequestObject request) throws ServiceException {
		// Price must be non-null, but stock count, image, info and lists are optional.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getShopid()) &&
				!StringUtils.isBlank(request.getParam().getName()) &&
				request.getParam().getPrice() != null &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
