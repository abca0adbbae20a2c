/*
 * Returns the stored profile and shop summary of one member, provided the request's token equals
 * the token stored on that user row. The request must name the same member in both its user id and
 * its param, the user must exist, and the token must match; any failure is thrown as a
 * ServiceException with an AppErrorCode. The profile is mapped with the same defaults and
 * image-path rules that login uses, and the stored token is returned unchanged.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import org.apache.commons.lang.StringUtils;

public class MemberInfoAction extends BaseAction<MemberInfoRequestObject> {

	
	@Override
	protected Class<MemberInfoRequestObject> getRequestObject() {
		return MemberInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MemberInfoResponseObject();
	}

	
	@Override
	protected void doBusiness(MemberInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {

		// The cast depends on getResponseObject returning a MemberInfoResponseObject; the response
		// is preset to SUCCESS and changed only by a thrown exception.
		MemberInfoResponseObject loginResponseObject = (MemberInfoResponseObject)response;
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		long beginTime=System.currentTimeMillis();
		// The member is looked up by the id in the param, which isAppRequestValid has already
		// required to equal the request's user id.
		UserModel userModel = UserInfoDao.queryById(request.getParam().getMemberId());
		if(userModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED,
					AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
		}
		// StringUtils.equals is null-safe, so a member with no stored token fails against any
		// non-null request token.
		if(!StringUtils.equals(userModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// Only the lookup is timed; building the response happens after this measurement.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		buildSuccessResponse(loginResponseObject,request.getUserId(), userModel);
	}


	
	/**
	 * 组装返回对象
	 * @param loginResponseObject
	 * @param userId
	 * @param model 用户信息
	 * @throws ServiceException
	 */
	private void buildSuccessResponse(MemberInfoResponseObject loginResponseObject,String userId,UserModel model) throws ServiceException {
		UserInfoResponseParam userInfoObject = new UserInfoResponseParam();

		// The member image folder and shop image folder are each built from RESOURCE_PATH plus
		// their own dictionary value.
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();//获取图片路径设置

		String foodimgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("FoodShop_img").getVal();

		userInfoObject.setMemberId(StringUtils.defaultIfEmpty(model.getId(), ""));
		userInfoObject.setNickname(StringUtils.defaultIfEmpty(model.getNick_name(), ""));
		userInfoObject.setFace(StringUtils.isBlank(model.getFace())?"":colunmFolder+model.getFace());
		userInfoObject.setIntegral(model.getIntegral()==null?0f:model.getIntegral().floatValue());
		userInfoObject.setPhone(model.getPhone());
		userInfoObject.setRecommendename(StringUtils.defaultIfEmpty(model.getRecommende_name(), ""));
		userInfoObject.setRecommendephone(StringUtils.defaultIfEmpty(model.getRecommende_phone(), ""));
		userInfoObject.setSex(StringUtils.defaultIfEmpty(model.getSex(), "2"));
		userInfoObject.setRedpacket(model.getRed_packet()!=null?model.getRed_packet().floatValue():0f);
		userInfoObject.setSignnum(model.getSign_num()==null?0:model.getSign_num().intValue());
		userInfoObject.setRegdate(DateUtil.getFomartDate(model.getReg_date(), "yyyy-MM-dd"));

		userInfoObject.setConsumeMoney(Constant.formatFloat2Num(model.getConsumeMoney()));
		userInfoObject.setRewardMoney(Constant.formatFloat2Num(model.getRewardMoney()));
		
		// The stored token is returned as is; nothing new is issued here.
		userInfoObject.setToken(model.getToken());

		int isshop_no =0;
		int isshop_yes =1;

		FoodShopModel foodm = new FoodShopModel();
		foodm.setMember_id(model.getId());
		FoodShopModel foodShopmodel =FoodShopDao.queryModelByMemberId(foodm);
		ShopSimpleInfo foodshop = new ShopSimpleInfo();//商铺信息

		// Without a shop row, isShop stays 0 and no other shop fields are set.
		if(foodShopmodel==null){
			foodshop.setIsShop(isshop_no); //0未开通
		}else if(foodShopmodel!=null){
			foodshop.setIsShop(isshop_yes);

			foodshop.setCreateDate(DateUtil.getDateLong(foodShopmodel.getCreate_date())); //记录创建时间
			foodshop.setShopName(foodShopmodel.getName());     //商铺名称
			foodshop.setShopid(foodShopmodel.getId());        //id
			// A null or non-numeric shop_type throws NumberFormatException out of the request.
			foodshop.setShopType(Integer.parseInt(foodShopmodel.getShop_type())); //0外卖 1商城
			foodshop.setImg(StringUtils.isBlank(foodShopmodel.getImg())?"":foodimgFolder+foodShopmodel.getImg());
			foodshop.setIsShop(isshop_yes); //1开通
		}
		userInfoObject.setShop(foodshop);//商铺信息

		loginResponseObject.setMember(userInfoObject);
	}

	@Override
	protected boolean isAppRequestValid(MemberInfoRequestObject request)
			throws ServiceException {
		// The user id must equal the param member id, so a caller can only ask for the member its
		// own user id names.
		return (
				request != null
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getMemberId())
				&& StringUtils.equals(request.getUserId(),request.getParam().getMemberId())
				&& !StringUtils.isEmpty(request.getVersion()) 
				&& !StringUtils
				.isEmpty(request.getPlatform()) 
				&& !StringUtils
				.isEmpty(request.getAppDeviceNumber()));
	}

}
