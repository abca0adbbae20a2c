/*
 * Lets a shop owner edit a product's details. The member must exist and the token must match. The
 * product must exist, and ShopOwner.isOwner must accept its stored shop_id for this user. A fresh
 * model holds the loaded id with the editable fields and lists and goes to
 * ShopGoodsDao.updateInfo. A result below 1 sets SHOPGOODS_EDIT_ERROR, while earlier failures
 * throw.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductEditRequestObject;
import com.evlavik.model.request.product.ProductEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：店主修改商品；非空的图片、分类列表替换原有记录
 *
 */
public class ShopGoodsEditAction extends BaseAction<ProductEditRequestObject> {

	@Override
	protected void doBusiness(ProductEditRequestObject request,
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
		//判断商品是否存在且属于该会员的店铺
		ProductEditRequestParam param = request.getParam();
		ShoppingShopGoodsModel goods = ShopGoodsDao.queryById(param.getGoodsid());
		// Ownership is taken from the product's stored shop_id, so the request cannot name a
		// different shop. A missing product and a foreign one both give SHOPGOODS_IS_NOT_EXSISTS.
		if(goods == null || !ShopOwner.isOwner(goods.getShop_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS, AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS.getErrMsg());
		}
		// The model sets neither shop_id, member_id, state, audit state nor city_code. State
		// changes go through the delete action instead.
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setId(goods.getId());
		// Name, price, stock, image and info are copied even when null, because validation
		// requires none of them.
		model.setName(param.getName());
		model.setPrice(param.getPrice());
		model.setGoods_num(param.getGoodsnum());
		model.setImg(param.getImg());
		model.setInfo(param.getInfo());
		// A null list becomes an empty list. Per the class comment, only non-empty lists replace
		// the stored records, so omitting a list keeps the existing one.
		model.setTypeList(param.getTypeList() == null ? new ArrayList<TypeCheckModel>() : param.getTypeList());
		model.setImgList(param.getImgList() == null ? new ArrayList<SysImg>() : param.getImgList());
		// Only a return value below 1 counts as failure. The logged database time covers all three
		// queries.
		int flag = ShopGoodsDao.updateInfo(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.SHOPGOODS_EDIT_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOPGOODS_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ProductEditRequestObject request) throws ServiceException {
		// Only the goods id, user id and token are required.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getGoodsid()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
