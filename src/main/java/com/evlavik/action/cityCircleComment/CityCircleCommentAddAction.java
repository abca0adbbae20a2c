/*
 * Adds a comment to a target chosen by a type code, after checking the commenter. doBusiness loads
 * the user and rejects a missing user or a token that differs from the stored one. It then
 * confirms that the target exists in the table the type selects. Only after those checks does
 * buildInsertParam create the comment row and the DAO insert it. validDbResult turns an insert
 * count below 1 into an error code without throwing.
 */
package com.evlavik.action.cityCircleComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleCommentDao;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CityCircleCommentAddAction extends BaseAction<CityCircleCommentAddRequestObject>{

	@Override
	protected void doBusiness(CityCircleCommentAddRequestObject req , ResponseBaseObject res) throws ServiceException {
		// Both casts are to the types already declared, so they only give local names.
		CityCircleCommentAddRequestObject request = (CityCircleCommentAddRequestObject) req;
		ResponseBaseObject responseObject = (ResponseBaseObject) res;
		long beginTime = System.currentTimeMillis();
		int flag;
		// 返回码默认成功
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		//判断用户是否存在
		if (queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The comparison is null-safe, so a stored null token never matches a non-null request
		// token.
		if (!StringUtils.equals(queryModel.getToken(),request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//判断信息是否存在
		String type = request.getParam().getType();
		// Types 0 to 3 are checked against news, phone consultation, community service and
		// merchant service template rows, and each fails with the same city-service not-exists
		// code.
		if(StringUtils.equals(type, "0")){
			//根据信息ID查询政府信息
			NewsInfoModel model = NewsInfoDao.queryById(request.getParam().getObjectid());
			if(model == null){
				throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
						AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
			}
		}else if(StringUtils.equals(type, "1")){
			//根据信息ID查询电话咨询
			TelphoneConsultationModel model = TelConsultationDao.queryById(request.getParam().getObjectid());
			if(model == null){
				throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
						AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
			}
		}else if(StringUtils.equals(type, "2")){
			//根据信息ID查询社区信息
			CommunityServiceModel model = ShequServiceDao.queryById(request.getParam().getObjectid());
			if(model == null){
				throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
						AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
			}
		}else if(StringUtils.equals(type, "3")){
			//根据商户服务信息ID查询服务类型表
			TemplateKeyComValModel comValModel = CityServiceDao.queryTemplateByRowId(request.getParam().getObjectid());
			if(comValModel == null){
				throw new ServiceException(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS,
						AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getErrMsg());
			}
		}else{
			//根据信息ID查询信息
			CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getObjectid());
			if(isExsist == null){
				throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
			}  
		}
		
		//封装Model
		CityCircleCommentModel queryConditionModel = buildInsertParam(request);
		//添加评论
		flag= CityCircleCommentDao.add(queryConditionModel);
		// The timed span covers the user lookup, the target check and the insert.
		log.setDbTimeUsed(String.valueOf( System.currentTimeMillis() - beginTime));
		//操作结果
		validDbResult(responseObject,flag);
		
	}

	/**
	 * Leaves SUCCESS in place for a count of 1 or more; below 1 it overwrites both code and
	 * message, and the request still ends without an exception.
	 */
	private void validDbResult(ResponseBaseObject responseObject,int num)throws ServiceException  {
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getErrMsg());
		}
	}

	/**
	 * Each call creates a new random UUID for the comment id and stamps the current date-time. The
	 * type is stored exactly as sent, so listings can later filter comments by object id and type.
	 */
	private CityCircleCommentModel buildInsertParam(CityCircleCommentAddRequestObject request)throws ServiceException {
		CityCircleCommentModel model = new CityCircleCommentModel();
		model.setId(UUID.randomUUID().toString());
		model.setContent(request.getParam().getContent());
		model.setCreate_date(DateUtil.getCurrDateTime());
		model.setMember_id(request.getUserId());
		model.setObject_id(request.getParam().getObjectid());
		model.setType(request.getParam().getType());
		return model;
	}


	@Override
	protected boolean isAppRequestValid(CityCircleCommentAddRequestObject request)
			throws ServiceException {
		// Requires user id, token, content, object id and type to be non-blank, along with a
		// non-empty client version, platform and device number.
		return request!= null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null  
				&& !StringUtils.isBlank(request.getParam().getContent())
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isBlank(request.getParam().getType()) 
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleCommentAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// The plain base response is enough because the add only reports a code and message.
		return new ResponseBaseObject();
	}
}
