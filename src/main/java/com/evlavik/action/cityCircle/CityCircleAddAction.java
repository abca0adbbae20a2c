/*
 * Creates a local-circle post for a logged-in member. doBusiness checks that the member exists and
 * the request token matches the stored one, then builds a new CityCircleModel from the request and
 * inserts it. Lookup and token failures are thrown as ServiceException. An insert affecting no
 * rows is instead reported on the returned response as CITYCIRCLE_ADD_ERROR. The response is a
 * bare ResponseBaseObject with no data.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 本地圈增加接口
 */
public class CityCircleAddAction extends BaseAction<CityCircleAddRequestObject> {

    @Override
    protected void doBusiness(CityCircleAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // StringUtils.equals is null-safe; since validation requires a non-blank request token, a
        // member with no stored token always fails here.
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        CityCircleModel queryConditionModel =  buildInsertParam(request);
        int flag = CityCircleDao.add(queryConditionModel);
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        // Runs after SUCCESS was already set, so it overwrites the code only when fewer than one
        // row was inserted.
        validDbResult(responseBase,flag);

    }

    private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
        if(num < 1){
            responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_ADD_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_ADD_ERROR.getErrMsg());
        }
    }

    private  CityCircleModel buildInsertParam(CityCircleAddRequestObject request) throws ServiceException {
        CityCircleModel model = new CityCircleModel();
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
        // pattern yields a 19-character local-time string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each post gets a random UUID string as its id, so resubmitting the same request creates
        // a second post.
        model.setId(UUID.randomUUID().toString());
        model.setTitle(request.getParam().getTitle());
        model.setType(request.getParam().getType());
        // New posts always start in state "1"; the delete action later sets "0" through an update.
        model.setState("1");
        model.setContent(request.getParam().getContent());
        model.setCreate_date(df.format(new Date()));
        model.setMember_id(request.getUserId());
        model.setCity_code(request.getParam().getCitycode());
        // City code and image list are copied as sent; isAppRequestValid does not check them, so
        // either may be null.
        model.setImgList(request.getParam().getImgList());
        return  model;
    }

    @Override
    protected boolean isAppRequestValid(CityCircleAddRequestObject request) throws ServiceException {
        return request != null &&
                !StringUtils.isBlank(request.getUserId()) &&
                request.getParam()!=null &&
                 !StringUtils.isBlank(request.getParam().getContent()) &&
                 !StringUtils.isBlank(request.getParam().getType()) &&
                 !StringUtils.isBlank(request.getParam().getTitle()) &&
                !StringUtils.isBlank(request.getToken())&&
                !StringUtils.isEmpty(request.getVersion())&&
                !StringUtils.isEmpty(request.getPlatform())&&
                !StringUtils.isEmpty(request.getAppDeviceNumber());
    }
    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return CityCircleAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
