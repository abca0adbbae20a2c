/*
 * Logs a member in and returns their profile, shop summary and a freshly issued token. When type
 * is "1" the login name must match an existing user and the MD5 of name plus password must equal
 * the stored hash. Any other type checks an SMS captcha against the stored message and its age,
 * then registers the phone as a new user if none exists. Both paths then reject state "2", save a
 * token, bump the login count and fill the response. Failures leave the method as a
 * ServiceException carrying an AppErrorCode; the response is preset to SUCCESS, so it reaches the
 * client only when no exception is thrown.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberTokenModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class LoginAction extends BaseAction<LoginRequestObject>{
	@Override
	protected void doBusiness(LoginRequestObject request,
			ResponseBaseObject response) throws ServiceException {

		// The cast works only because getResponseObject returns a LoginResponseObject.
		LoginResponseObject loginResponseObject = (LoginResponseObject)response;
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime=System.currentTimeMillis();
		
		String loginName = request.getParam().getLoginName();
		// Only platform "1" sends the login name URL-encoded, so "a%40b" becomes "a@b" before the
		// lookup; other platforms use it raw.
		if ("1".equals(request.getPlatform())) {
			try {
				loginName = URLDecoder.decode(loginName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, ExceptionUtils.getFullStackTrace(e));
			}
		}
		UserModel userModel = new UserModel();
		// The login name is looked up as a phone number; null means no account, which the password
		// path rejects and the captcha path answers by registering one.
		userModel = UserInfoDao.findMemberByPhone(loginName);
		//是否密码登陆
		if(StringUtils.equals(request.getParam().getType(), "1")){    
			//判断用户是否存在
			if(userModel==null){
				throw new ServiceException(AppErrorCode.UNKNOWN_USERNAME,
						AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			}
			//用户存在判断用户密码是否正确
			if(!isPwdValid(request, loginResponseObject, userModel)){
				// A wrong password reports the same UNKNOWN_USERNAME code as a missing user, so
				// the client cannot tell the two cases apart.
				throw new ServiceException(AppErrorCode.UNKNOWN_USERNAME,
						AppErrorCode.UNKNOWN_USERNAME.getErrMsg());
			}

		}else{
			//验证码登陆
			isCaptcheValid(request);
			//用户不存在 登陆注册注册然后登陆
			if(userModel==null){
				// By this point isCaptcheValid has already thrown for a bad or expired code, so
				// only a verified phone gets a new account.
				try {
					userModel = buildInsertParam(request);
					// insertUser returns an affected-row count; anything below 1 counts as a
					// failed insert.
					if(UserInfoDao.insertUser(userModel)<1){
						throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED,
								AppErrorCode.ACCOUNT_INSERT_FAILED.getErrMsg());
					}
				} catch (NoSuchAlgorithmException e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, ExceptionUtils.getFullStackTrace(e));
				} catch (UnsupportedEncodingException e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, ExceptionUtils.getFullStackTrace(e));
				} catch (ServiceException e) {
					// Rethrown as is so the ACCOUNT_INSERT_FAILED raised above keeps its own
					// message instead of being wrapped by the generic catch below.
					throw e;
				} catch (Exception e) {
					throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, ExceptionUtils.getFullStackTrace(e));
				}
			}
		}
		//是否禁用
		if(StringUtils.equals("2", userModel.getState())){
			// Runs after both branches, so a user just inserted is checked as well.
			throw new ServiceException(AppErrorCode.FORBIDDEN_USERNAME,
					AppErrorCode.FORBIDDEN_USERNAME.getErrMsg());
		}
		//生成token并保存到token表中
		String tokenStr = "";
		try {
			// tokenStr is set before updateToken runs, so if only the save throws, the response
			// still carries the new token; if building it throws, the token stays "".
			MemberTokenModel token = buildTokenParam(userModel.getId());
			tokenStr = token.getToken();
			UserInfoDao.updateToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//更新登陆次数
		UserInfoDao.updateUserLoginTimesByUserId(userModel.getId());
		// Elapsed milliseconds since entry, covering lookups, insert, token save and login-count
		// update; this overwrites the value isCaptcheValid recorded.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		// The response is built last, after the login count has been updated.
		buildSuccessResponse(loginResponseObject, userModel,tokenStr);
	}
	/**
	 * 生成 token
	 * @param memberid
	 * @return
	 * @throws Exception 
	 */
	private MemberTokenModel buildTokenParam(String memberid) throws Exception{
		MemberTokenModel model = new MemberTokenModel();
		String tempId = UUID.randomUUID().toString();
		model.setId(tempId);
		// The token is the getNowLongTime value followed by the UUID that also serves as the row
		// id, so the UUID keeps each token unique.
		model.setToken(DateUtil.getNowLongTime()+tempId);
		model.setMember_id(memberid);
		model.setCreate_time(DateUtil.getCurrDateTime());
		return model;
		}
	/**
	 * 验证码登录注册组装bean
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	private UserModel buildInsertParam(LoginRequestObject request) throws Exception
	{
		UserModel userModel = new UserModel();
		String tempId = UUID.randomUUID().toString();
		userModel.setId(tempId);
		//密码为登录名加随机串后的md5
		userModel.setPasswd(EncryptUtil.Md5(request.getParam().getLoginName()+UUID.randomUUID().toString()));
		userModel.setPhone(request.getParam().getLoginName());
		userModel.setReg_date(new Date());
		userModel.setSex("2");
		// The user token is built the same way as in buildTokenParam, but with the new user id as
		// its suffix.
		userModel.setToken(DateUtil.getNowLongTime()+tempId);
		return userModel;
	}

	/**
	 * 判断该用户是否存在
	 * @param loginResponseObject
	 * @param userModel
	 * @return
	 */
	private boolean isLoginValid(
			LoginResponseObject loginResponseObject,UserModel userModel) {
		// Reports a missing user by writing UNKNOWN_USERNAME into the response and returning
		// false, instead of throwing.
		boolean isValid = true;
		if (userModel==null) {
			loginResponseObject.setErrorCode(AppErrorCode.UNKNOWN_USERNAME
					.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.UNKNOWN_USERNAME
					.getErrMsg());
			isValid = false;
		} 
		return isValid;
	}
	/**
	 * 验证码是否正确且未失效
	 * @param request
	 * @throws ServiceException 
	 */
	public void isCaptcheValid(LoginRequestObject request) throws ServiceException{
		long beginTime=System.currentTimeMillis();
		//先查询手机验证码发送时间  判断验证码是否在3分钟之内
		String sendDate = MessageDao.getSendDateByCaptcha(request.getParam().getCaptch(),request.getParam().getLoginName());
		SysMessageModel m = new SysMessageModel();
		m.setPhone(request.getParam().getLoginName());
		m.setCaptcha(request.getParam().getCaptch());
		//判断是否是实效验证码
		SysMessageModel messageModel = MessageDao.queryMessage(m);
		if(messageModel==null)
		{
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,
					AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
		}
		// A message with status "1" is rejected as void before its age is checked.
		if(messageModel.getStatus().equals("1")){
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_VOID,
					AppErrorCode.REG_CAPTCHA_IN_VOID.getErrMsg());
		}
		//验证码失效时间为3分钟   sendDate  与 当前当前时间 相距三分中 错失几分钟
		try {
			// The current time must be in the yyyy-MM-dd HH:mm:ss form; a code sent at 10:00:00
			// and checked at 10:03:59 gives 3 and passes, while 10:04:00 gives 4 and fails.
			Long result=twoDaysBetween(sendDate,DateUtil.getNowPlusTime().toString());
			if(result>3){
				//更改短信状态
				MessageDao.updateStatus(m);
				throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR,
						AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
			}
		} catch (ParseException e1) {
			// If either time fails to parse, the age check is skipped and the captcha counts as
			// valid.
			e1.printStackTrace();
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
	}
	protected Long twoDaysBetween(String sendDate,String nowDate)throws ParseException{
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate=format.parse(sendDate);
		Date endDate =format.parse(nowDate);
		// Integer division truncates toward zero, so 239 seconds is 3 minutes, and a send time
		// later than now gives zero or less.
		long minute=(endDate.getTime()-beginDate.getTime())/(60*1000);
		return minute;
	}
	
	private boolean isPwdValid(LoginRequestObject request,LoginResponseObject loginResponseObject,UserModel userModel) throws ServiceException {
		String loginName = request.getParam().getLoginName();
		String originalPwd = request.getParam().getUserPwd();
		// The decode is repeated here from the raw request values, independently of doBusiness.
		if ("1".equals(request.getPlatform())) {
			try {
				loginName = URLDecoder.decode(request.getParam().getLoginName(), "UTF-8");
				originalPwd = URLDecoder.decode(request.getParam().getUserPwd(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ServiceException(AppErrorCode.INVALID_REQUEST_PARAM, ExceptionUtils.getFullStackTrace(e));
			}
		}
		
		// The hash input is the name followed by the password, so name "abc" with password "123"
		// hashes "abc123".
		String pwdText = loginName + originalPwd;
		
		String encryptPwd;
		try {
			encryptPwd = EncryptUtil.Md5(pwdText);
		} catch (NoSuchAlgorithmException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		
		// Case is ignored, so upper- and lower-case hex digests of the same hash match.
		if(!encryptPwd.equalsIgnoreCase(userModel.getPasswd())){
			// Only the code is changed; the message keeps the SUCCESS text set in doBusiness until
			// the caller throws.
			loginResponseObject.setErrorCode(AppErrorCode.UNKNOWN_USERNAME.getCode());
			return false;
		}
		return true;
	}

	/**
	 * 校验客户端版本是否为该平台最新版本
	 * @param request
	 * @param loginResponseObject
	 * @param userModel
	 * @return
	 * @throws ServiceException
	 */
	private boolean isVersionValidate(LoginRequestObject request,LoginResponseObject loginResponseObject,UserModel userModel) throws ServiceException {
		boolean isValid = true;
		List<AppVersionModel> lstVersionModel = AppVersionDao.selectLatestVersion();
		// With no version rows the check passes.
		if(lstVersionModel==null || lstVersionModel.size()==0){
			//获取版本数据返回空 则不再进行版本校验
			return isValid;
		}
		
		String version = request.getVersion();
		// Anything before the first "V" is dropped and the rest trimmed, so "V2.1" and "app V 2.1"
		// both become "2.1".
		if (request.getVersion().contains("V")) {
			version = request.getVersion().substring(version.indexOf("V")+1).trim();
		}
		
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(),lstVersionModel);
		
		// Versions compare as doubles, so "2.10" reads as 2.1 and ranks below "2.9"; a non-numeric
		// value throws NumberFormatException.
		if(Double.valueOf(maxVersionByPlat.getVersionnum())>Double.valueOf(version)){
			//需要更新
			loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			UserInfoResponseParam userInfo=new UserInfoResponseParam();
			loginResponseObject.setMember(userInfo);
			return false;
		}
		return isValid;
	}

	/**
	 * 根据平台获取最新的版本数据
	 * @param platform
	 * @param lstVersionModel
	 * @return
	 */
	private AppVersionModel getMaxVersionByPlat(String platform,List<AppVersionModel> lstVersionModel){
		// Starting at 0 means only positive versions can win; if none match the platform, index 0
		// is returned whatever its platform.
		Double maxVersion =0d;
		int maxVersionIndex =0;
		for(int i=0;i<lstVersionModel.size();i++){
			if(StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)){
				Double vesion = Double.valueOf(lstVersionModel.get(i).getVersionnum());
				if(vesion>maxVersion){
					maxVersion=vesion;
					maxVersionIndex=i;
				}
			}
		}
		// For [("2",3.1),("1",2.0),("1",2.5)] and platform "1", index 2 is returned.
		return lstVersionModel.get(maxVersionIndex);
	}

	/**
	 * 更新返回数据
	 * @param loginResponseObject
	 * @param model 用户信息
	 * @param token
	 * @throws ServiceException
	 */
	private void buildSuccessResponse(LoginResponseObject loginResponseObject,UserModel model,String token) throws ServiceException {

		// Image URLs are the RESOURCE_PATH value plus a per-kind folder value plus the stored file
		// name.
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();//获取图片路径设置

		String foodimgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("FoodShop_img").getVal();

		UserInfoResponseParam userInfoObject = new UserInfoResponseParam();

		userInfoObject.setMemberId(StringUtils.defaultIfEmpty(model.getId(), ""));
		// A blank face gives "" rather than the bare folder path.
		userInfoObject.setFace(StringUtils.isBlank(model.getFace())?"":colunmFolder+model.getFace());
		userInfoObject.setIntegral(model.getIntegral()==null?0f:model.getIntegral().floatValue());
		userInfoObject.setPhone(model.getPhone());
		userInfoObject.setRecommendename(StringUtils.defaultIfEmpty(model.getRecommende_name(), ""));
		userInfoObject.setRecommendephone(StringUtils.defaultIfEmpty(model.getRecommende_phone(), ""));
		// A missing sex defaults to "2", the same value buildInsertParam stores for new users.
		userInfoObject.setSex(StringUtils.defaultIfEmpty(model.getSex(), "2"));
		userInfoObject.setRedpacket(model.getRed_packet()!=null?model.getRed_packet().floatValue():0f);
		userInfoObject.setSignnum(model.getSign_num()==null?0:model.getSign_num().intValue());
		userInfoObject.setNickname(StringUtils.defaultIfEmpty(model.getNick_name(), ""));
		userInfoObject.setRegdate(DateUtil.getFomartDate(model.getReg_date(), "yyyy-MM-dd"));

		userInfoObject.setConsumeMoney(Constant.formatFloat2Num(model.getConsumeMoney()));
		userInfoObject.setRewardMoney(Constant.formatFloat2Num(model.getRewardMoney()));

		int isshop_yes =1;
		int isshop_no =0;

		FoodShopModel foodm = new FoodShopModel();

		foodm.setMember_id(model.getId());

		FoodShopModel foodShopmodel =FoodShopDao.queryModelByMemberId(foodm);

		ShopSimpleInfo foodshop = new ShopSimpleInfo();//商铺信息

		// No shop row leaves isShop at 0 and every other shop field unset.
		if(foodShopmodel==null){
			foodshop.setIsShop(isshop_no); //0未开通

		}else if(foodShopmodel!=null){

			foodshop.setIsShop(isshop_yes);

			foodshop.setCreateDate(DateUtil.getDateLong(foodShopmodel.getCreate_date())); //记录创建时间
			foodshop.setShopName(foodShopmodel.getName());     //商铺名称
			foodshop.setShopid(foodShopmodel.getId());        //id
			// A null or non-numeric shop_type throws NumberFormatException, which this method does
			// not catch.
			foodshop.setShopType(Integer.parseInt(foodShopmodel.getShop_type())); //0外卖 1商城
			foodshop.setImg(StringUtils.isBlank(foodShopmodel.getImg())?"":foodimgFolder+foodShopmodel.getImg());
			foodshop.setIsShop(isshop_yes); //1开通
		}
		userInfoObject.setShop(foodshop);//商铺信息

		// The token passed in here can be "" if issuing it failed.
		userInfoObject.setToken(token);
		loginResponseObject.setMember(userInfoObject);
	}

	@Override
	protected boolean isAppRequestValid(LoginRequestObject request)
			throws ServiceException {
		// Captcha and password are not required here, although the branch chosen by type reads one
		// of them.
		return (request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getLoginName())
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils
					.isEmpty(request.getPlatform()) && !StringUtils
						.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<LoginRequestObject> getRequestObject() {
		return LoginRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Returns a new object on every call; it must stay a LoginResponseObject for the cast in
		// doBusiness.
		return new LoginResponseObject();
	}
	

}
