/*
 * Sends a six-digit verification code to the phone number given in the request, after checking
 * that number's registration state against the requested action type. doBusiness looks the phone
 * up among members and stops with an error code when the state does not match. It then stores the
 * code as a message record and sends it by voice or text. Unlike the member-id variant, the
 * destination is the phone from the request, not one read from the member record.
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
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;

import java.security.SecureRandom;

import org.apache.commons.lang.StringUtils;

public class SendMessageCodeAction  extends BaseAction<SendMessageCodeRequestObject> {

    /**
     * 向请求中的手机号发送验证码
     * @param request
     * @param response
     * @throws ServiceException
     */
    @Override
    protected void doBusiness(SendMessageCodeRequestObject request, ResponseBaseObject response) throws ServiceException {
        // The cast holds because getResponseObject returns a SendMessageCodeResponseParamObject
        // for this action.
        SendMessageCodeResponseParamObject res = (SendMessageCodeResponseParamObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        String actionType = request.getParam().getActionType();//0: 手机号须未注册 1: 手机号须已注册
        //查找手机号是否存在
        UserModel user = UserInfoDao.findMemberByPhone(request.getParam().getPhone());

        // Type "0" fails when the phone already belongs to a member, and "1" fails when it belongs
        // to none. Any other non-blank value passes both checks, so a code is sent regardless of
        // registration.
        if(StringUtils.equals(actionType,"0")){
            if(user != null){
                res.setErrorCode(AppErrorCode.SEND_MSG_PHONE_EXSITED.getCode());//已注册
                res.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_EXSITED.getErrMsg());
                return;
            }
        }else if(StringUtils.equals(actionType,"1")){
            if(user == null){
                res.setErrorCode(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT.getCode());//没注册
                res.setErrorMsg(AppErrorCode.SEND_MSG_PHONE_NOT_EXSIT.getErrMsg());
                return;
            }
        }
        //调用接口发送短信
        String code = String.valueOf(new SecureRandom().nextInt(899999) + 100000);
        String mobile = request.getParam().getPhone();
        String content="【示例平台】您的验证码为："+code+"，有效期为3分钟，请尽快验证。";
        //将发送的信息保存到数据库新增验证码
        SysMessageModel sysMessageModel = new SysMessageModel();
        sysMessageModel.setPhone(mobile);
        sysMessageModel.setCaptcha(code);
        sysMessageModel.setContent(content);
        sysMessageModel.setStatus("0");
        sysMessageModel.setIdentitystatus("0");//待验证
        // Saved before sending, so the record exists even if the SMS client throws.
        MessageDao.insertMessage(sysMessageModel);

        // A null type, or any value other than "1", sends a text SMS with the full content; voice
        // sends only the code.
        if(StringUtils.equals(request.getParam().getType(),"1")){//语音发送请求
            EmaySendsmsClient.sendVoiceSMS(new String[]{mobile}, code);
        }else{
            EmaySendsmsClient.sendTextSMS(new String[]{mobile}, content);
        }
    }


    @Override
    protected boolean isAppRequestValid(SendMessageCodeRequestObject request) throws ServiceException {
        // Phone and action type reject whitespace-only values through isBlank, while the header
        // fields only need to be non-empty.
        if (request == null
                || request.getParam() == null
                || StringUtils.isBlank(request.getParam().getPhone())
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
        return SendMessageCodeRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new SendMessageCodeResponseParamObject();
    }
}
