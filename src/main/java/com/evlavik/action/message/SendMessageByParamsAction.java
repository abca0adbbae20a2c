/*
 * Sends a six-digit verification code to the phone number stored for the member named by the
 * request's member id. isAppRequestValid rejects requests that lack the member id, the action type
 * or the client header fields. doBusiness looks up the member and stops with an error code if none
 * is found. Otherwise it saves the code and message text as a message record, then sends them by
 * voice or by text through EmaySendsmsClient.
 */
package com.evlavik.action.message;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

public class SendMessageByParamsAction  extends BaseAction<SendMessageByParamsRequestObject> {

    /**
     * 向会员绑定的手机号发送验证码
     * @param request
     * @param response
     * @throws ServiceException
     */
    @Override
    protected void doBusiness(SendMessageByParamsRequestObject request, ResponseBaseObject response) throws ServiceException {
        // Success is written first and is only replaced when the member lookup finds nothing.
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        request.getParam().getActionType();
        //查找会员是否存在
        UserModel user = UserInfoDao.queryByUserId(request.getParam().getMemberId());
        // An unknown member id ends the request with an error code instead of an exception, so no
        // code is generated or stored.
        if(user == null){
            response.setErrorCode(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT1.getCode());
            response.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT1.getErrMsg());
            return;
        }
        //调用接口发送短信
        String code = String.valueOf(new SecureRandom().nextInt(899999) + 100000);
        String mobile = user.getPhone();//直接从数据库查询出来的手机号  真实手机号
        String content="【示例平台】您的验证码为："+code+"，有效期为3分钟，请尽快验证。";
        //将发送的信息保存到数据库新增验证码
        SysMessageModel sysMessageModel = new SysMessageModel();
        sysMessageModel.setPhone(mobile);
        sysMessageModel.setCaptcha(code);
        sysMessageModel.setContent(content);
        sysMessageModel.setStatus("0");
        sysMessageModel.setIdentitystatus("0");//待验证
        // The record is inserted before the send call, so it exists even if sending throws
        // afterwards.
        MessageDao.insertMessage(sysMessageModel);
        // StringUtils.equals is null-safe, so a missing type or any value other than "1" falls
        // through to a text message with the full content; the voice call is given only the bare
        // code.
        if(StringUtils.equals(request.getParam().getType(),"1")){//语音发送请求
            EmaySendsmsClient.sendVoiceSMS(new String[]{mobile}, code);
        }else{
            EmaySendsmsClient.sendTextSMS(new String[]{mobile}, content);
        }
    }


    @Override
    protected boolean isAppRequestValid(SendMessageByParamsRequestObject request) throws ServiceException {
        // Member id and action type go through isBlank, so whitespace-only values are rejected;
        // version, platform and device number only need to be non-empty.
        if (request == null
                || request.getParam() == null
                || StringUtils.isBlank(request.getParam().getMemberId())
                || StringUtils.isBlank(request.getParam().getActionType())
                || StringUtils.isEmpty(request.getVersion())
                || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber())) {
            return false;
        }
        return true;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return SendMessageByParamsRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
