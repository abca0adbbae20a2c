/*
 * Adds a collect for a logged-in member. doBusiness checks the member and token, checks the type
 * against TYPES, asks CollectsDao for the object's owner, blocks some self-collects, rejects
 * duplicates and then inserts with a new random id. The same CollectsModel, holding member, object
 * and type, is used for the owner lookup, the duplicate check and the insert.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 新增收藏：type 0 商品、1 商家（外卖或商城）、2 帖子、3 同城服务
 */
public class CollectsAddAction extends BaseAction<CollectsAddRequestObject> {

	/**
	 * Types accepted by this action; anything else, including null, fails with
	 * COLLECTOR_TYPE_ERROR.
	 */
	private static final String[] TYPES = { "0", "1", "2", "3" };

	@Override
	protected void doBusiness(CollectsAddRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		String type = request.getParam().getType();
		// The type is checked before any object lookup because queryOwner uses it to tell which
		// kind of object to read.
		if (!ArrayUtils.contains(TYPES, type)) {
			throw new ServiceException(AppErrorCode.COLLECTOR_TYPE_ERROR, AppErrorCode.COLLECTOR_TYPE_ERROR.getErrMsg());
		}

		CollectsModel model = new CollectsModel();
		model.setMember_id(request.getUserId());
		model.setObject_id(request.getParam().getObjectid());
		model.setType(type);

		// 收藏对象须存在，且不能收藏自己的商品、商家、帖子
		String owner = CollectsDao.queryOwner(model);
		// A null owner is taken to mean the object does not exist for that type.
		if (owner == null) {
			throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR, AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
		}
		// Only types 0, 1 and 2 have a self-collect error; for type 3 the checks fall through and
		// the collect goes on.
		if (StringUtils.equals(owner, request.getUserId())) {
			if ("0".equals(type)) {
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_PRO_ERROR, AppErrorCode.COLLECTS_SELF_PRO_ERROR.getErrMsg());
			}
			if ("1".equals(type)) {
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_SHOP_ERROR, AppErrorCode.COLLECTS_SELF_SHOP_ERROR.getErrMsg());
			}
			if ("2".equals(type)) {
				throw new ServiceException(AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR, AppErrorCode.COLLECTS_SELF_CIRCLE_ERROR.getErrMsg());
			}
		}

		// The duplicate check uses the model with the type set, so member, object and type all
		// count.
		if (CollectsDao.queryByModel(model) > 0) {
			throw new ServiceException(AppErrorCode.COLLECTS_IS_EXISTED, AppErrorCode.COLLECTS_IS_EXISTED.getErrMsg());
		}

		// The id is set only after every check passes, just before the insert.
		model.setId(UUID.randomUUID().toString());
		// An insert that affects no row is reported with the same error as a missing object.
		if (CollectsDao.add(model) < 1) {
			throw new ServiceException(AppErrorCode.COLLECTS_OBJECT_ERROR, AppErrorCode.COLLECTS_OBJECT_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CollectsAddRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
