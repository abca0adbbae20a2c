/*
 * Lets a logged-in member receive a red packet. doBusiness first checks that the member exists and
 * that the token matches. It then confirms the red packet record exists and rejects a member who
 * already has an info row for that packet. Finally it calls RedPacketDao.queryOneModel with the
 * whole request and reports the outcome through isreceive and money. Each rejection is a
 * ServiceException carrying its AppErrorCode.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.redPacket.RedPacketDao;
import com.evlavik.dao.redPacket.RedPacketRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseParam;

import org.apache.commons.lang.StringUtils;

//收取红包
public class ReceiveRedPacketAction extends BaseAction<ReceiveRedPacketRequestObject>{

    @Override
    protected void doBusiness(ReceiveRedPacketRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        ReceiveRedPacketResponseObject response = (ReceiveRedPacketResponseObject) responseBase;
        long beginTime = System.currentTimeMillis();
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        //判断用户是否存在
        if(queryModel==null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        //校验用户的token信息
        if(!StringUtils.equals(queryModel.getToken(),request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        ReceiveRedPacketResponseParam param = new ReceiveRedPacketResponseParam();
        // isreceive starts at 0 and stays there when queryOneModel returns null; money is then
        // left unset.
        param.setIsreceive(0);
        param.setRedpacketid(request.getParam().getRedpacketid());
        //判断该批次的红包是否存在
        RedPacketRecordModel recordModel = RedPacketRecordDao.queryById(request.getParam().getRedpacketid());
        if(recordModel==null ){
            throw new ServiceException(AppErrorCode.REDPACKET_IS_EXIXTS,AppErrorCode.REDPACKET_IS_EXIXTS.getErrMsg());
        }
        //校验该用户是否已经领取过该红包
        RedPacketInfoModel queryInfoModel  = new RedPacketInfoModel();
        queryInfoModel.setRed_packet_id(request.getParam().getRedpacketid());
        queryInfoModel.setMember_id(request.getUserId());
        queryInfoModel = RedPacketDao.queryModel(queryInfoModel);
        if(queryInfoModel!=null&&StringUtils.isNotBlank(queryInfoModel.getId())){
            // The IS_RECEIVE exception follows at once, so this param is never attached to the
            // response on this path.
            param.setIsreceive(2);
            throw new ServiceException(AppErrorCode.IS_RECEIVE,AppErrorCode.IS_RECEIVE.getErrMsg());
        }

        // A non-null result marks success: isreceive becomes 1 and money comes from the returned
        // row.
        RedPacketInfoModel model = RedPacketDao.queryOneModel(request);
        if(model!=null){
            param.setIsreceive(1);
            param.setMoney(model.getMoney());
        }
        response.setParam(param);
        // Logs the milliseconds elapsed since beginTime, which covers every lookup above.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
    }

    @Override
    protected boolean isAppRequestValid(ReceiveRedPacketRequestObject request) throws ServiceException {
        // Requires request, param, userId, redpacketid and token to be non-blank, and version,
        // platform and device number to be non-empty.
        return !(request == null ||request.getParam()==null||StringUtils.isBlank(request.getUserId())
                ||StringUtils.isBlank(request.getParam().getRedpacketid())||StringUtils.isBlank(request.getToken())
                ||StringUtils.isEmpty(request.getVersion())
                ||StringUtils.isEmpty(request.getPlatform())
                ||StringUtils.isEmpty(request.getAppDeviceNumber()));
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ReceiveRedPacketRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ReceiveRedPacketResponseObject();
    }

}
