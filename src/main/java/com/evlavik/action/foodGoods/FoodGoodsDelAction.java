/*
 * Changes the state of one takeaway goods record for its shop owner. The member must exist and
 * present the stored token, and the goods must exist and belong to a shop the member owns; then
 * FoodGoodsDao.edit writes the new state. A write that touches no row is reported through the
 * response error code, while the earlier checks throw ServiceException.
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
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：删除（状态0）或上下架（状态1/2）外卖商品
 *
 */
public class FoodGoodsDelAction extends BaseAction<FoodGoodsDelRequestObject> {

	@Override
	protected void doBusiness(FoodGoodsDelRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// Start of the timing logged as dbTimeUsed, which covers every lookup as well as the
		// write.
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
		FoodGoodsModel goods = FoodGoodsDao.queryById(request.getParam().getFoodGoodId());
		// A missing record and one owned by another shop give the same error, so the caller cannot
		// tell the two apart.
		if(goods == null || !ShopOwner.isOwner(goods.getShop_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.FOODGOODSDEL_IS_NOT_EXSISTS, AppErrorCode.FOODGOODSDEL_IS_NOT_EXSISTS.getErrMsg());
		}
		// A fresh model carrying just the id and the requested state is handed to edit. The state
		// only has to be non-blank; its value is passed on as sent.
		FoodGoodsModel model = new FoodGoodsModel();
		model.setId(goods.getId());
		model.setState(request.getParam().getState());
		int flag = FoodGoodsDao.edit(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// Overwrites the SUCCESS set at the start, without throwing.
		if(flag < 1){
			responseBase.setErrorCode(AppErrorCode.FOODGOODS_DEL_ERROR.getCode());
			responseBase.setErrorMsg(AppErrorCode.FOODGOODS_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(FoodGoodsDelRequestObject request) throws ServiceException {
		return  request != null &&
				!StringUtils.isBlank(request.getUserId()) &&
				request.getParam() != null &&
				!StringUtils.isBlank(request.getParam().getFoodGoodId()) &&
				StringUtils.isNotBlank(request.getParam().getState()) &&
				!StringUtils.isBlank(request.getToken()) &&
				!StringUtils.isEmpty(request.getVersion())       &&
				!StringUtils.isEmpty(request.getPlatform())      &&
				!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodGoodsDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
