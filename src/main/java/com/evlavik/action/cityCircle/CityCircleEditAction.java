/*
 * Handles an edit of a local circle post: doBusiness loads the requesting user, checks the request
 * token against the stored one, loads the post by id and checks that the user owns it, then writes
 * the new title, content, image list and timestamp through the DAO. A failed check ends the call
 * with a ServiceException carrying the matching error code. The remaining methods override
 * BaseAction hooks for request validation and for the request and response types.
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
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 本地圈修改接口
 */
public class CityCircleEditAction extends BaseAction<CityCircleEditRequestObject> {

    @Override
    protected void doBusiness(CityCircleEditRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        long beginTime = System.currentTimeMillis();
        // Success is set up front; a failed check throws instead, and validDbResult may overwrite
        // it afterwards.
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if(queryModel == null){
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        // StringUtils.equals is null-safe, so a null stored token gives a mismatch or a match
        // rather than a NullPointerException.
        if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
            throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getCityCircleId());
        if(isExsist == null){
            throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
        }
        // Ownership is the post's member_id equal to the request's user id, so a valid token alone
        // cannot edit another member's post.
        if(!StringUtils.equals(isExsist.getMember_id(), request.getUserId())){
            throw new ServiceException(AppErrorCode.CITYCIRCLE_EDIT_NOT_OWNER,AppErrorCode.CITYCIRCLE_EDIT_NOT_OWNER.getErrMsg());
        }
        CityCircleModel queryConditionModel =  buildInsertParam(request);
        int flag = CityCircleDao.updateInfo(queryConditionModel);
        // The recorded time spans both lookups and the update, measured from the start of the
        // method.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        validDbResult(responseBase,flag);

    }

    private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
        // Zero affected rows, such as when the post disappears between lookup and update, sets an
        // error code but does not throw.
        if(num < 1){
            responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getCode());
            responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getErrMsg());
        }
    }

   /**
    * Only id, title, content, image list and create_date are set, so the update model carries no
    * other fields; title and content are never validated and may be null.
    */
   private  CityCircleModel buildInsertParam(CityCircleEditRequestObject request) throws ServiceException {
       CityCircleModel model = new CityCircleModel();
      model.setTitle(request.getParam().getTitle());
      model.setContent(request.getParam().getContent());
      model.setImgList(request.getParam().getImgList());
      model.setId(request.getParam().getCityCircleId());
      // create_date is overwritten with the current local time in this pattern on every edit.
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      model.setCreate_date(df.format(new Date()));
      return  model;
  }

    @Override
    protected boolean isAppRequestValid(CityCircleEditRequestObject request) throws ServiceException {
        // User id, post id and token reject whitespace-only values via isBlank, while version,
        // platform and device number use isEmpty, so a single space passes.
        return request != null &&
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
        return CityCircleEditRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
