/*
 * Lists the red packets a member has received, page by page, together with the member's total red
 * packet money. doBusiness authenticates by user id and token and stamps the first page's query
 * time. It then queries MemberRedPacketDao for one page and for a count, using a MemberRedPacket
 * filter that holds the pagination and member id. The total money is the red_packet field of the
 * member's user record. buildSuccessResponse converts each row and sets the totals.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.redPacket.MemberRedPacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//收取红包列表(我的红包)接口
public class ReceiveRedPacketListAction extends BaseAction<ReceiveRedPacketListRequestObject>{

    @Override
    protected void doBusiness(ReceiveRedPacketListRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        ReceiveRedPacketListResponseObject  res = (ReceiveRedPacketListResponseObject) responseBase;

        long beginTime = System.currentTimeMillis();
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());



        // The existence and token checks must pass before any paging or query work is done.
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        //判断用户是否存在
        if(queryModel==null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        //校验用户的token信息
        if(!StringUtils.equals(queryModel.getToken(),request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        Date nowDate = new Date();
        try {
            // Only page 1 gets a new firstQueryTime; other pages reuse the value already in the
            // request. Any exception here, including one from a null pagination, becomes
            // DATE_FORMMATE_FAIL.
            if(request.getPagination().getPage()==1 ){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }

        // The filter is the member id plus pagination; the same model feeds both the list query
        // and the count query.
        MemberRedPacket model = new MemberRedPacket();
        model.setPagination(request.getPagination());
        model.setMember_id(request.getUserId());
        List<MemberRedPacket> list = MemberRedPacketDao.queryByList(model);

        UserModel userModel = UserInfoDao.queryByUserId(request.getUserId());
        // Read from a second lookup by the same user id; a null value is reported as 0 by
        // buildSuccessResponse.
        Float totalMoney = userModel.getRed_packet();

        //返回信息
        if(request.getPagination().getPage()>=0)
        {
            // A page of zero or more echoes firstQueryTime; a negative page sends an empty string.
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            res.setFirstQueryTime("");
        }
        buildSuccessResponse(res,list,MemberRedPacketDao.queryByCount(model),totalMoney);
    }


    /**
     * A null list gives an empty recordList, while totalMoney and totalCount are still set.
     */
    private void buildSuccessResponse(ReceiveRedPacketListResponseObject response,List<MemberRedPacket> list,int total,Float totalMoney) throws ServiceException {
        List<ReceiveRedPacketListResponseParam> recordList = new ArrayList<ReceiveRedPacketListResponseParam>();
        // The dictionary lookups for RESOURCE_PATH and MEMBER_IMG run before the null check, so
        // they happen even when there are no rows.
        String imgFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
        if(list!=null){
            for (MemberRedPacket recordListResponseParam : list) {
                ReceiveRedPacketListResponseParam  param = new ReceiveRedPacketListResponseParam();
                String date = "";
                // Any non-blank date_time is cut to its first 10 characters; for example, a
                // 19-character timestamp keeps its leading 10.
                if(StringUtils.isNotBlank(recordListResponseParam.getDate_time())){
                    date = recordListResponseParam.getDate_time().substring(0,10);
                }
                param.setCreatetime(date);
                param.setRedpacketid(recordListResponseParam.getId());
                // A blank image name gives ""; otherwise the name is appended to the dictionary
                // folder.
                param.setMemberimg(StringUtils.isBlank(recordListResponseParam.getMember_img())?"":new StringBuilder(imgFolder).append(recordListResponseParam.getMember_img()).toString());
                param.setMembername(recordListResponseParam.getMember_name());
                // A null amount is reported as 0.
                param.setMoney(recordListResponseParam.getRed_packet()==null?0f:recordListResponseParam.getRed_packet());
                // A null or empty flag or info becomes "".
                param.setFlag(StringUtils.defaultIfEmpty(recordListResponseParam.getFlag(),""));
                param.setInfo(StringUtils.defaultIfEmpty(recordListResponseParam.getInfo(),""));
                recordList.add(param);
            }
        }
        response.setTotalMoney(totalMoney!=null?totalMoney:0f);
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(ReceiveRedPacketListRequestObject request)
            throws ServiceException {
        // No param is needed here: only a non-blank userId and token, and a non-empty version,
        // platform and device number.
        return !(request == null
                ||StringUtils.isBlank(request.getUserId())
                ||StringUtils.isBlank(request.getToken())
                ||StringUtils.isEmpty(request.getVersion())
                ||StringUtils.isEmpty(request.getPlatform())
                ||StringUtils.isEmpty(request.getAppDeviceNumber())
        );
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ReceiveRedPacketListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ReceiveRedPacketListResponseObject();
    }

}
