/*
 * Serves a paged list of comments for one object, chosen by objectid and type. doBusiness stamps
 * the first page with a query time and puts the request pagination on the param. It then builds an
 * OrderCommentModel through buildInsertParam and runs both a list query and a count query on that
 * one model. buildSuccessResponse turns each row into a response entry: it trims the date, falls
 * back from nickname to phone, and prefixes avatar names with a folder read from the dictionary
 * table. The cast in doBusiness relies on getResponseObject creating an
 * OrderCommentListResponseObject.
 */
package com.evlavik.action.orderComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//订单评论列表接口
public class OrderCommentListAction extends BaseAction<OrderCommentListRequestObject>{

    @Override
    protected void doBusiness(OrderCommentListRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        OrderCommentListResponseObject  res = (OrderCommentListResponseObject) responseBase;

        long beginTime = System.currentTimeMillis();
        // Success code and message are set first; every failure below leaves by throwing a
        // ServiceException instead.
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		
		Date nowDate = new Date();
	    try {
			// Only page 1 gets a fresh firstQueryTime from DateUtil.getPlusTime; other pages keep
			// the value already in the request pagination. Any exception here, including one from
			// a null pagination, is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage()==1 ){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
	
	
        // The param shares the pagination object, so it also sees the firstQueryTime set just
        // above.
        request.getParam().setPagination(request.getPagination());
        OrderCommentModel model = buildInsertParam(request);
        List<OrderCommentModel> list = new ArrayList<>();
        // The list and the count use the same model, so the total is filtered by the same objectid
        // and type as the page.
        list = OrderCommentDao.queryByList(model);
        int count = OrderCommentDao.queryByCount(model);
        //返回信息
        if(request.getPagination().getPage()>=0)
		{
			// Echoed for any page number of zero or more; a negative page sends an empty string
			// instead.
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
        buildSuccessResponse(res,list,count);
    }

    /**
     * Builds the query filter from the pagination plus the objectid and type, which
     * isAppRequestValid requires to be non-blank.
     */
    private OrderCommentModel buildInsertParam(OrderCommentListRequestObject request) {
        OrderCommentModel model = new OrderCommentModel();
        model.setPagination(request.getPagination());
        model.setObjectid(request.getParam().getObjectid());
        model.setType(request.getParam().getType());
        return model;
    }

    /**
     * A null list gives an empty recordList, but totalCount is still set from total.
     */
    private void buildSuccessResponse(OrderCommentListResponseObject response,List<OrderCommentModel> list,int total) throws ServiceException {
        List<OrderCommentListResponseParam> recordList = new ArrayList<OrderCommentListResponseParam>();
        if(list!=null){
            // The avatar folder is the RESOURCE_PATH value followed by the MEMBER_IMG value,
            // looked up once per call and only when rows exist.
            String imgFolder = new StringBuilder().append(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
            for (OrderCommentModel orderCommentModel : list) {
                OrderCommentListResponseParam  param = new OrderCommentListResponseParam();
                String date = "";
                // A date is kept only when it is longer than 10 characters, and then only its
                // first 10; a blank value or one of exactly 10 characters yields "".
                if(StringUtils.isNotBlank(orderCommentModel.getCreate_date())&&orderCommentModel.getCreate_date().length()>10){
                    date = orderCommentModel.getCreate_date().substring(0,10);
                }
                param.setCreatedate(date);
                param.setCommentid(orderCommentModel.getId());
                param.setContent(StringUtils.defaultIfEmpty(orderCommentModel.getContent(),""));
                param.setMemberid(orderCommentModel.getMember_id());
                // A null or empty nickname falls back to Constant.conventPhone of the phone; that
                // call runs for every row, even when a nickname exists.
                param.setMembername(StringUtils.defaultIfEmpty(orderCommentModel.getNick_name(),Constant.conventPhone(orderCommentModel.getPhone())));
                // A blank image name gives "" rather than the bare folder path.
                param.setMemberimg(StringUtils.isBlank(orderCommentModel.getMember_img())?"":new StringBuilder(imgFolder).append(orderCommentModel.getMember_img()).toString());
                param.setOrderid(orderCommentModel.getOrder_id());
                param.setScore(Constant.formatFloat2Num(orderCommentModel.getScore()));
                param.setComIntegral(Constant.formatFloat2Num(orderCommentModel.getComIntegral()));
                recordList.add(param);
            }
        }
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(OrderCommentListRequestObject request)
            throws ServiceException {
        // True only when request, param, objectid, type, version, platform and device number are
        // all present. objectid and type must be non-blank, while the last three need only be
        // non-empty, so whitespace passes for them.
        return !(request == null||request.getParam()==null
                ||StringUtils.isBlank(request.getParam().getObjectid())
                ||StringUtils.isBlank(request.getParam().getType())
                ||StringUtils.isEmpty(request.getVersion())
                ||StringUtils.isEmpty(request.getPlatform())
                ||StringUtils.isEmpty(request.getAppDeviceNumber())
        );
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return OrderCommentListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new OrderCommentListResponseObject();
    }

}
