/*
 * Lists who received money from one red packet, page by page. doBusiness authenticates the member
 * by user id and token and stamps the first page's query time. It then checks that the red packet
 * record exists through RedPacketRecordDao. Next it pages through RedPacketInfoDao rows filtered
 * by the red packet id, taking the count from the same filter. buildSuccessResponse maps each row
 * to a date, money, avatar path and display name.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.redPacket.RedPacketInfoDao;
import com.evlavik.dao.redPacket.RedPacketRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketRecordListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedPacketRecordListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketRecordListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//红包记录接口
public class RedPacketRecordDetailAction extends BaseAction<RedPacketRecordListRequestObject> {

    @Override
    protected void doBusiness(RedPacketRecordListRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        // The cast relies on getResponseObject creating a RedPacketRecordListResponseObject.
        RedPacketRecordListResponseObject res = (RedPacketRecordListResponseObject)responseBase;

        long beginTime = System.currentTimeMillis();
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());


        // The member must exist and present a matching token before the red packet is looked up.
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
            // Only page 1 gets a fresh firstQueryTime; later pages keep the request's value. Any
            // exception, including one from a null pagination, becomes DATE_FORMMATE_FAIL.
            if(request.getPagination().getPage()==1 ){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }



        // An unknown redpacketid throws REDPACKET_IS_EXIXTS before any info rows are queried.
        RedPacketRecordModel recordmodel = RedPacketRecordDao.queryById(request.getParam().getRedpacketid());
        if(recordmodel==null ){
            throw new ServiceException(AppErrorCode.REDPACKET_IS_EXIXTS,AppErrorCode.REDPACKET_IS_EXIXTS.getErrMsg());
        }
        // Filters info rows by red packet id alone, so all receivers are listed, not just the
        // caller.
        RedPacketInfoModel model = new RedPacketInfoModel();
        model.setPagination(request.getPagination());
        model.setRed_packet_id(request.getParam().getRedpacketid());
        List<RedPacketInfoModel> list = RedPacketInfoDao.queryByList(model);

        //返回信息
        if(request.getPagination().getPage()>=0)
        {
            // A page of zero or more echoes firstQueryTime; a negative page sends an empty string.
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            res.setFirstQueryTime("");
        }
        // The count is computed from the same model as the list, so the total matches the filter.
        buildSuccessResponse(res,list,RedPacketInfoDao.queryByCount(model));
    }

    /**
     * A null list gives an empty recordList, but totalCount is still set.
     */
    private void buildSuccessResponse(RedPacketRecordListResponseObject response,List<RedPacketInfoModel> list,int total) throws ServiceException {
        List<RedPacketRecordListResponseParam> recordList = new ArrayList<RedPacketRecordListResponseParam>();
        if(list!=null){
            // The avatar folder is RESOURCE_PATH followed by MEMBER_IMG, fetched once per call and
            // only when rows exist.
            String imgFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
            for (RedPacketInfoModel recordListResponseParam : list) {
                RedPacketRecordListResponseParam  param = new RedPacketRecordListResponseParam();
                String date = "";
                // A non-blank create_time is cut to its first 10 characters; a blank one yields
                // "".
                if(StringUtils.isNotBlank(recordListResponseParam.getCreate_time())){
                    date = recordListResponseParam.getCreate_time().substring(0,10);
                }
                param.setCreatetime(date);
                // A null money value is reported as 0.
                param.setMoney(recordListResponseParam.getMoney()==null?0f: recordListResponseParam.getMoney());
                param.setMemberimg(StringUtils.isBlank(recordListResponseParam.getMember_img())?"":new StringBuilder(imgFolder).append(recordListResponseParam.getMember_img()).toString());
                // A null or empty nickname falls back to Constant.conventPhone of the phone, which
                // is evaluated for every row.
                param.setMembername(StringUtils.defaultIfEmpty(recordListResponseParam.getNick_name(),Constant.conventPhone(recordListResponseParam.getPhone())));
                recordList.add(param);
            }
        }
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(RedPacketRecordListRequestObject request)
            throws ServiceException {
        // Requires request, userId, param, redpacketid and token to be present and non-blank, and
        // version, platform and device number to be non-empty.
        return !(request == null
                ||StringUtils.isBlank(request.getUserId())
                ||request.getParam()==null
                ||StringUtils.isBlank(request.getParam().getRedpacketid())
                ||StringUtils.isBlank(request.getToken())
                ||StringUtils.isEmpty(request.getVersion())
                ||StringUtils.isEmpty(request.getPlatform())
                ||StringUtils.isEmpty(request.getAppDeviceNumber())
        );
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return RedPacketRecordListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new RedPacketRecordListResponseObject();
    }

}
