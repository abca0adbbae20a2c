/*
 * Deletes a local-circle post by setting its state to "0" rather than removing the row. doBusiness
 * checks, in order, that the member exists, the token matches, the post exists and the post
 * belongs to that member. Each failed check throws its own ServiceException. Only then does
 * CityCircleDao.edit run, with just the id and the new state. An update touching no rows is
 * reported on the response as CITYCIRCLE_DEL_ERROR.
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
import com.evlavik.model.request.cityCircle.CityCircleDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 本地圈删除接口
 */
public class CityCircleDelAction extends BaseAction<CityCircleDelRequestObject> {

    @Override
    protected void doBusiness(CityCircleDelRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getCityCircleId());
        if(isExsist == null){
            throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
        }
        // The stored member_id must equal the caller's userId, so a member whose token matches
        // still gets CITYCIRCLE_DEL_NOT_OWNER for another member's post.
        if(!StringUtils.equals(isExsist.getMember_id(), request.getUserId())){
            throw new ServiceException(AppErrorCode.CITYCIRCLE_DEL_NOT_OWNER,AppErrorCode.CITYCIRCLE_DEL_NOT_OWNER.getErrMsg());
        }
        // Only id and state are set, so the update carries no other field values from the request.
        CityCircleModel model = new CityCircleModel();
        model.setId(request.getParam().getCityCircleId());
        model.setState("0");
        int flag = CityCircleDao.edit(model);
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase,flag);

    }

    private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
        // Fewer than one affected row, e.g. the post vanishing between queryById and edit,
        // replaces SUCCESS with CITYCIRCLE_DEL_ERROR.
        if(num < 1){
            responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_DEL_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_DEL_ERROR.getErrMsg());
        }
    }

    @Override
    protected boolean isAppRequestValid(CityCircleDelRequestObject request) throws ServiceException {
        // The post id must be non-blank, and getParam() is null-checked before it is dereferenced.
        return request != null &&
                !StringUtils.isBlank(request.getUserId()) &&
                request.getParam() != null &&
                !StringUtils.isBlank(request.getUserId()) &&
                 !StringUtils.isBlank(request.getParam().getCityCircleId()) &&
                !StringUtils.isBlank(request.getToken()) &&
                !StringUtils.isEmpty(request.getVersion())&&
                !StringUtils.isEmpty(request.getPlatform())&&
                !StringUtils.isEmpty(request.getAppDeviceNumber());
    }
    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return CityCircleDelRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
