/*
 * Lets an authenticated member trigger TestDao.returnMoney for one shop id. doBusiness answers
 * SUCCESS unless the user id is unknown, the token does not match, or the DAO call throws. Nothing
 * from the DAO result goes into the response. ShopInfoRequestObject is reused here only to carry
 * the shop id.
 */
package com.evlavik.action.test;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.test.TestDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 测试/维护：商城商家资金池够时，向其返利队列最前的订单的会员返还红包（TestDao.returnMoney）
 */
public class ReturnMoneyAction extends BaseAction<ShopInfoRequestObject> {

	@Override
	protected void doBusiness(ShopInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//token验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// Reached only after both checks pass, and the shop id goes to the DAO unchanged.
		TestDao.returnMoney(request.getParam().getShopid());
	}

	@Override
	protected boolean isAppRequestValid(ShopInfoRequestObject request)
			throws ServiceException {
		// shopid and token must be non-blank, while the other fields only need to be non-empty. A
		// whitespace-only user id therefore gets past this check and reaches queryByUserId.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getShopid())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
