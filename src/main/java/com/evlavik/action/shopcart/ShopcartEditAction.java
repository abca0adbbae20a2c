/*
 * Applies a signed quantity change to one cart line that belongs to the calling member. doBusiness
 * first authenticates the member by user id and token. It then loads the cart row and checks that
 * its member_id matches the caller. Only after that does it pass ShopcartDao.updateNum a model
 * that holds just the row id and a signed delta. isAppRequestValid runs earlier and guarantees a
 * positive num and one of the two known action types, so the delta's sign alone carries the
 * direction.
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
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 更新购物车：某商品数量加（actionType 0）或减（1）num；减到不足1时不改（客户端此时调删除）
 */
public class ShopcartEditAction extends BaseAction<ShopcartEditRequestObject> {

	@Override
	protected void doBusiness(ShopcartEditRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		ShopcartEditRequestParam param = request.getParam();
		ShopCartModel cart = ShopcartDao.queryById(param.getShopcartId());
		// A missing row and a row owned by another member raise the same error, so the response
		// does not show whether a cart id exists.
		if (cart == null || !StringUtils.equals(request.getUserId(), cart.getMember_id())) {
			throw new ServiceException(AppErrorCode.SHOPCART_EDIT_NOT_OWNER, AppErrorCode.SHOPCART_EDIT_NOT_OWNER.getErrMsg());
		}

		ShopCartModel model = new ShopCartModel();
		model.setId(cart.getId());
		// Pay_num carries a change, not a new total: num 3 with ACTION_TYPE_ADD gives 3, and with
		// ACTION_TYPE_DECREASE gives -3. Any type other than add is treated as decrease here,
		// which relies on validation having rejected every other value.
		model.setPay_num(ShopcartEditRequestParam.ACTION_TYPE_ADD.equals(param.getActionType()) ? param.getNum() : -param.getNum());
		// A result under 1 means no row changed, and it is reported as SHOPCART_EDIT_ERROR.
		if (ShopcartDao.updateNum(model) < 1) {
			throw new ServiceException(AppErrorCode.SHOPCART_EDIT_ERROR, AppErrorCode.SHOPCART_EDIT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(ShopcartEditRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getShopcartId())
				&& (ShopcartEditRequestParam.ACTION_TYPE_ADD.equals(request.getParam().getActionType())
						|| ShopcartEditRequestParam.ACTION_TYPE_DECREASE.equals(request.getParam().getActionType()))
				&& request.getParam().getNum() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopcartEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
