/*
 * Records a once-per-day sign-in and awards points. doBusiness checks the user and token, rejects
 * a second sign-in on the same date and draws today's points from getSignInIntegral. It then
 * inserts the record built by buildInsertParam through SignInDao.addSignIn. validDbResult copies
 * the returned map's flag, sign count and total into the response.
 */
package com.evlavik.action.signin;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.signIn.SignInDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.sign.SignInResponseObject;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <B>中文类名：对外接口</B><BR>
 * <B>概要说明：用户签到</B><BR> 	
 */
public class SignInAction extends BaseAction<RequestBaseObject>{


	@Override
	protected void doBusiness(RequestBaseObject request,
			ResponseBaseObject response) throws ServiceException {
		SignInResponseObject res = ((SignInResponseObject)response);
		long beginTime = System.currentTimeMillis();
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		MemberSignModel querySignModel = new MemberSignModel();
		// The day key is the server's current date formatted as yyyy-MM-dd. buildInsertParam
		// writes the same format, so this count and the stored record use the same key.
		querySignModel.setCreate_date(DateUtil.DateToStr(new Date(), "yyyy-MM-dd"));
		querySignModel.setMember_id(request.getUserId());
		// Any count above zero throws SIGN_IN_COUNT_ERROR before points are drawn or anything is
		// inserted.
		if(SignInDao.querySignModel(querySignModel) > 0){
			throw new ServiceException(AppErrorCode.SIGN_IN_COUNT_ERROR,AppErrorCode.SIGN_IN_COUNT_ERROR.getErrMsg());
		}
		float integral = getSignInIntegral();
		MemberSignModel queryConditionModel = buildInsertParam(request,queryModel,integral);
		Map<String, Object> map = SignInDao.addSignIn(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		//如果添加失败,返回提示错
		validDbResult(res, map,queryModel,integral);
		
	}
	
	
	
	private void validDbResult(SignInResponseObject response,
			Map<String, Object> map, UserModel userModel,Float integral) throws ServiceException {

		Integer flag = (Integer) map.get("flag");
		// A failed insert only changes the error code and message and throws nothing, so today's
		// points and the map's count and total are still filled in.
		if(flag<1){
			response.setErrorCode(AppErrorCode.SIGN_IN_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.SIGN_IN_ERROR.getErrMsg());
		}
		response.setToDayIntegral(integral);
		
		Integer signNum = (Integer) map.get("signNum");
		response.setAllSignNum(signNum);
		
		Float totalInteger = (Float) map.get("totalInteger");
		response.setTotalIntegral(totalInteger);
	}



	private MemberSignModel buildInsertParam(RequestBaseObject request,
			UserModel queryModel,float integral) throws ServiceException {
		MemberSignModel model = new MemberSignModel();
		model.setCreate_date(DateUtil.DateToStr(new Date(), "yyyy-MM-dd"));
		model.setMember_id(request.getUserId());
		// Each record gets a fresh random UUID as its id.
		model.setId(UUID.randomUUID().toString());
		model.setSign_integral(integral);
		model.setInfo("签到成功");
		return model;
	}

	
	
	
	
	/** 获取签到积分
	 */
	public float getSignInIntegral(){
		// If the lookup or the parse fails, the exception is swallowed and the bound stays 0.0;
		// with both values missing, the range is 0 to 0.
		float max = 0.0f;
		try {
			max = Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("SIGN_IN_MAX").getVal()));
		} catch (Exception e) {
		}
		float min = 0.0f;
		try {
			min = Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("SIGN_IN_MIN").getVal()));
		} catch (Exception e) {
		}
		// The bounds are passed as min, then max, even though max is read first.
		return Constant.getRandomBetween2Num(min, max);
	}
	
	
	
	@Override
	protected boolean isAppRequestValid(RequestBaseObject request)
			throws ServiceException {
		if(request == null || StringUtils.isBlank(request.getUserId())
				|| StringUtils.isBlank(request.getToken())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				
				){
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SignInResponseObject();
	}

}
