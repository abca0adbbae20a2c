/*
 * Returns one page of comments for a single target, identified by type and object id, plus the
 * total count under the same filter. doBusiness follows the same first-query-time and pagination
 * steps as the circle list, builds a query model from the pagination, type and object id, and runs
 * the list and count queries with it. buildSuccessResponse maps each row to a comment summary with
 * its date, content, display name, avatar path and formatted integral value.
 */
package com.evlavik.action.cityCircleComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleCommentDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityCircleCommentListAction extends BaseAction<CityCircleCommentListRequestObject> {

	@Override
	protected void doBusiness(CityCircleCommentListRequestObject req , ResponseBaseObject res) throws ServiceException{
		CityCircleCommentListResponseObject response = (CityCircleCommentListResponseObject) res;
		System.currentTimeMillis();
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			// The first page stamps a fresh first-query time; later pages reuse the time sent by
			// the client.
			if(req.getPagination().getPage() == 1)
			{
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		req.getParam().setPagination(req.getPagination());
		CityCircleCommentModel model = buildInsertParam(req) ;
		List<CityCircleCommentModel> list = CityCircleCommentDao.queryByList(model);
		// A negative page gets an empty first-query time in place of the echoed value.
		if(req.getPagination().getPage() >=0)
		{
			response.setFirstQueryTime(req.getPagination().getFirstQueryTime());
		}
		else
		{
			response.setFirstQueryTime("");
		}
		// The count shares the query model with the list, so the total covers every comment on the
		// target, not just this page.
		buildSuccessResponse(response,list,CityCircleCommentDao.queryByCount(model));
	}

	private CityCircleCommentModel buildInsertParam(CityCircleCommentListRequestObject req)
	{
		CityCircleCommentModel model = new CityCircleCommentModel();
		model.setPagination(req.getPagination());
		model.setType(req.getParam().getType());
		model.setObject_id(req.getParam().getObjectid());
		return model;
	}

	private void buildSuccessResponse(CityCircleCommentListResponseObject response,
			List<CityCircleCommentModel> list,int total)throws ServiceException {

		List<CityCircleCommentListResponseParam> recordList = new ArrayList<CityCircleCommentListResponseParam>();
		String imgFolder =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();

		if(list != null){
			for (CityCircleCommentModel model : list) {
				CityCircleCommentListResponseParam param = new CityCircleCommentListResponseParam();
				param.setCommentid(model.getId());
				// Keeps the first ten characters of the creation date, which for a year-month-day
				// value is the full date without the time.
				param.setCreatedate(StringUtils.defaultIfEmpty(model.getCreate_date().substring(0,10),""));
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(),""));
				// An empty nickname falls back to the phone, as formatted by
				// Constant.conventPhone.
				param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(),
						Constant.conventPhone(model.getPhone())));
				param.setMemberimg(StringUtils.isBlank(model.getMemberimg()) ? "" :
					imgFolder + model.getMemberimg());
				// Constant.formatFloat2Num formats the comment integral before it is placed in the
				// record.
				param.setComIntegral(Constant.formatFloat2Num(model.getComIntegral()));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CityCircleCommentListRequestObject request)
			throws ServiceException {
		// Both type and object id must be non-blank, so each listing is bound to one target.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleCommentListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityCircleCommentListResponseObject();
	}
}
