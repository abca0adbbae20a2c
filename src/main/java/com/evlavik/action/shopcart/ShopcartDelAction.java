/*
 * Deletes one shopping-cart entry for a user. isAppRequestValid first requires the request, its
 * param, the cart id, token, user id, device number, platform and version. doBusiness then looks
 * up the user, compares the stored token with the request token, loads the cart entry and confirms
 * it belongs to that user before deleting it. Each failed check throws ServiceException with its
 * own AppErrorCode, so the SUCCESS code set at the start stands only if nothing throws.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <B>中文类名：购物车删除</B><BR>
 */
public class ShopcartDelAction extends BaseAction<ShopcartDelRequestObject>{


	@Override
	protected void doBusiness(ShopcartDelRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals treats two nulls as equal and a null against a non-null as different,
		// so a missing token on one side only is rejected.
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//1、校验修改的购物车，用户与购物车用户是否匹配
		ShopCartModel model = ShopcartDao.queryById(request.getParam().getShopcartId());
		
		// A missing entry and an entry owned by another member raise the same error code, so the
		// caller cannot tell the two apart.
		if(model == null || !StringUtils.equals(request.getUserId(), model.getMember_id())){
			throw new ServiceException(AppErrorCode.SHOPCART_DEL_NOT_OWNER,AppErrorCode.SHOPCART_DEL_NOT_OWNER.getErrMsg());
		}
		
		int flag = ShopcartDao.delete(request.getParam().getShopcartId());
		
		// A result below 1, such as 0 when the row is already gone by the time of the delete, is
		// reported as SHOPCART_DEL_ERROR.
		if(flag<1){
			throw new ServiceException(AppErrorCode.SHOPCART_DEL_ERROR,AppErrorCode.SHOPCART_DEL_ERROR.getErrMsg());
		}
	}

	
	
	@Override
	protected boolean isAppRequestValid(ShopcartDelRequestObject request)
			throws ServiceException {
		if(request == null || request.getParam() == null || StringUtils.isBlank(request.getParam().getShopcartId())
				|| StringUtils.isBlank(request.getToken())
				|| StringUtils.isEmpty(request.getUserId())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getVersion())){
			
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopcartDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
