/*
 * Refreshes the publish time of one of the caller's records by writing the current time into its
 * create date. After the member and token check, the type chooses the store: a city-service record
 * found by row id, or a city-circle post found by id. Both branches share checkOwner, which throws
 * when the record's member id differs from the caller's. Missing records and foreign owners throw,
 * while a failed city-service update is reported by overwriting the response code.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.UpdatePostRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 刷新（置顶）自己发布的信息：发布时间改为现在；type "1" 为同城服务记录，其余为帖子
 */
public class UpdatePostAction extends BaseAction<UpdatePostRequestObject> {

	@Override
	protected void doBusiness(UpdatePostRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String recordId = request.getParam().getRecordId();
		// Any type other than "1", including null, takes the post branch.
		if (StringUtils.equals(request.getParam().getType(), "1")) {
			TemplateKeyComValModel isExsist = CityServiceDao.queryTemplateByRowId(recordId);
			if (isExsist == null) {
				throw new ServiceException(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS, AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getErrMsg());
			}
			checkOwner(isExsist.getMember_id(), request.getUserId());
			// A fresh model with only row id and create date is passed, so only the date is
			// offered as a change.
			TemplateKeyComValModel model = new TemplateKeyComValModel();
			model.setRow_id(recordId);
			model.setCreate_date(DateUtil.getCurrDateTime());
			if (CityServiceDao.updateTemplate(model) < 1) {
				// This branch reports failure through the response code instead of throwing.
				responseBase.setErrorCode(AppErrorCode.CITYSERIVCE_EDIT_ERROR.getCode());
				responseBase.setErrorMsg(AppErrorCode.CITYSERIVCE_EDIT_ERROR.getErrMsg());
			}
		} else {
			CityCircleModel isExsist = CityCircleDao.queryById(recordId);
			// A post whose state is "0" is handled as if it did not exist, so it cannot be
			// refreshed.
			if (isExsist == null || StringUtils.equals(isExsist.getState(), "0")) {
				throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS, AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
			}
			checkOwner(isExsist.getMember_id(), request.getUserId());
			CityCircleModel model = new CityCircleModel();
			model.setId(recordId);
			model.setCreate_date(DateUtil.getCurrDateTime());
			// The return value of updateInfo does not affect the response code.
			CityCircleDao.updateInfo(model);
		}
	}

	/**
	 * The null-safe comparison never matches a null owner, since the user id is non-blank after
	 * validation.
	 */
	private void checkOwner(String memberId, String userId) throws ServiceException {
		if (!StringUtils.equals(memberId, userId)) {
			throw new ServiceException(AppErrorCode.UPDATE_POST_NOT_OWNER, AppErrorCode.UPDATE_POST_NOT_OWNER.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(UpdatePostRequestObject request) throws ServiceException {
		// type is not required; a missing type selects the post branch.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getRecordId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return UpdatePostRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
