/*
 * Returns one page of city-circle posts plus the total count under the same filter. The filter is
 * type, type level, recommend flag, city code and member id. doBusiness fixes the first-query time
 * on page 1, copies the pagination into both the request param and the query model, and runs the
 * list and count queries with that model. buildSuccessResponse maps each row to a summary with a
 * shortened date, a display name and a member avatar path.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityCircleListAction extends BaseAction<CityCircleListRequestObject> {

	@Override
	protected void doBusiness(CityCircleListRequestObject req , ResponseBaseObject res) throws ServiceException{
		CityCircleListResponseObject response = (CityCircleListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			// Only the first page stamps a new first-query time; later pages keep the value the
			// client sent back, so every page of one listing carries the same time.
			if(req.getPagination().getPage() == 1)
			{
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		req.getParam().setPagination(req.getPagination());
		CityCircleModel model = buildInsertParam(req) ;
		List<CityCircleModel> list = CityCircleDao.queryByList(model);
		// Pages at 0 or above echo the first-query time; a negative page returns an empty string
		// instead.
		if(req.getPagination().getPage() >=0)
		{
			response.setFirstQueryTime(req.getPagination().getFirstQueryTime());
		}
		else
		{
			response.setFirstQueryTime("");
		}
		// The count uses the same model as the list, so the total reflects the filters rather than
		// the page size.
		buildSuccessResponse(response,list,CityCircleDao.queryByCount(model));
	}

	private CityCircleModel buildInsertParam(CityCircleListRequestObject req)
	{
		CityCircleModel model = new CityCircleModel();
		model.setPagination(req.getPagination());
		model.setType(req.getParam().getType());
		model.setTypeLevel(req.getParam().getTypeLevel());
		model.setRecommend(req.getParam().getRecommend());
		model.setCity_code(req.getParam().getCitycode());
		model.setMember_id(req.getParam().getMemberid());
		return model;
	}

	private void buildSuccessResponse(CityCircleListResponseObject response,
			List<CityCircleModel> list,int total)throws ServiceException {

		List<CityCircleListResponseParam> recordList = new ArrayList<CityCircleListResponseParam>();
		String imgFolder =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();

		if(list != null){
			for (CityCircleModel model : list) {
				CityCircleListResponseParam param = new CityCircleListResponseParam();
				param.setCityCircleid(model.getId());
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
				param.setBrowsenum(model.getBrowse_num() == null ? 0 : model.getBrowse_num());
				param.setCommentnum(model.getCommentnum() == null ? 0 : model.getCommentnum());
				String date = model.getCreate_date();
				if(StringUtils.isNotBlank(date)){
					// Keeps characters 5 to 9 of the first ten, which for a dash-separated
					// year-month-day value is the month and day after the four-digit year and its
					// dash.
					date = date.substring(0,10).substring(5);
				}
				if(date == null)
					date = "";
				param.setCreatedate(date);
				// Falls back to the member's phone, as formatted by Constant.conventPhone, when
				// the nickname is empty.
				param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(),
						Constant.conventPhone(model.getPhone())));
				// The avatar prefix uses the member image folder, not the circle image folder used
				// for post details.
				param.setMemberimg(StringUtils.isBlank(model.getMember_img()) ? "" :
					imgFolder + model.getMember_img());
				param.setCollectnum(model.getCollectnum() == null ? 0 : model.getCollectnum());
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends CityCircleListRequestObject> getRequestObject() {
		return CityCircleListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityCircleListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(CityCircleListRequestObject request)
			throws ServiceException {
		return request != null && !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}
}
