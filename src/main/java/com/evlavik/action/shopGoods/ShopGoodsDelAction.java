/*
 * Sets the state of a product owned by the caller's shop. The member must exist and the token must
 * match. The product must exist and ShopOwner.isOwner must accept its shop_id for this user. A
 * model holding only the product id and the requested state is passed to ShopGoodsDao.edit. A
 * result below 1 sets SHOPGOODS_DEL_ERROR.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：删除（状态0）或上下架（状态1/2）商品
 *
 */
public class ShopGoodsDelAction extends BaseAction<ProductDelRequestObject> {

	@Override
	protected void doBusiness(ProductDelRequestObject request,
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
		ShoppingShopGoodsModel goods = ShopGoodsDao.queryById(request.getParam().getGoodsid());
		// Ownership is checked against the product's stored shop_id, not a shop id from the
		// request. A missing product and a product of another shop both give
		// SHOPGOODSDEL_IS_NOT_EXSISTS.
		if(goods == null || !ShopOwner.isOwner(goods.getShop_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.SHOPGOODSDEL_IS_NOT_EXSISTS, AppErrorCode.SHOPGOODSDEL_IS_NOT_EXSISTS.getErrMsg());
		}
		// A fresh model carries only the id and state, so edit is given nothing else to change.
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setId(goods.getId());
		// The state string is written exactly as received. Validation below only requires it to be
		// non-blank.
		model.setState(request.getParam().getState());
		// Only a return value below 1 counts as failure.
		int flag = ShopGoodsDao.edit(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.SHOPGOODS_DEL_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.SHOPGOODS_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ProductDelRequestObject request) throws ServiceException {
		// Both the goods id and the state must be non-blank.
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getGoodsid()) &&
				!StringUtils.isBlank(request.getParam().getState()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
