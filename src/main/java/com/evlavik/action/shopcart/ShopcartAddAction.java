/*
 * Adds a goods item to the member's cart. After the user id and token check, it loads the goods
 * and requires that it belongs to the given shop id and that the shop exists in either the shop or
 * the food-shop table. It then inserts a cart row with a new UUID, the requested quantity and the
 * goods' own price. An insert result below 1 throws SHOPCART_ADD_ERROR.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopcart.ShopcartAddResponseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 加入购物车：同一商品再次加入时累加数量
 */
public class ShopcartAddAction extends BaseAction<ShopcartAddRequestObject> {

	@Override
	protected void doBusiness(ShopcartAddRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		ShopcartAddRequestParam param = request.getParam();
		ShoppingShopGoodsModel goods = ShopGoodsDao.queryById(param.getProductId());
		if (goods == null) {
			throw new ServiceException(AppErrorCode.SHOPCART_ADD_NOT_PRO, AppErrorCode.SHOPCART_ADD_NOT_PRO.getErrMsg());
		}
		// 商品须属于所传的店铺，且店铺存在（商城店或外卖店）
		if (!StringUtils.equals(goods.getShop_id(), param.getShopId())
				|| (ShopDao.queryById(param.getShopId()) == null && FoodShopDao.queryById(param.getShopId()) == null)) {
			throw new ServiceException(AppErrorCode.SHOPCART_ADD_NOT_SHOP, AppErrorCode.SHOPCART_ADD_NOT_SHOP.getErrMsg());
		}

		ShopCartModel model = new ShopCartModel();
		model.setId(UUID.randomUUID().toString());
		model.setMember_id(request.getUserId());
		model.setShop_id(param.getShopId());
		model.setGoods_id(param.getProductId());
		model.setPay_num(param.getNum());
		// The price is copied from the goods row, not taken from the request.
		model.setPrice(goods.getPrice());
		// Unlike the comment and image actions, a failed insert here throws rather than setting an
		// error code on the response.
		if (ShopcartDao.add(model) < 1) {
			throw new ServiceException(AppErrorCode.SHOPCART_ADD_ERROR, AppErrorCode.SHOPCART_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopcartAddRequestObject request) throws ServiceException {
		// Quantity must be positive, so zero or a negative number fails validation.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getProductId())
				&& !StringUtils.isBlank(request.getParam().getShopId())
				&& request.getParam().getNum() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopcartAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopcartAddResponseObject();
	}
}
