/*
 * Lists one page of the member's collects of one type, together with the total count for that
 * type. doBusiness checks the member, token and type, fixes the first-query time on page 1, then
 * runs the list and count queries with the same model. buildSuccessResponse turns each row into
 * one flat item, filling every field whatever the type.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 收藏列表：我的收藏四个页签，type 0 商品、1 商家、2 帖子、3 同城服务
 */
public class CollectsListAction extends BaseAction<CollectsListRequestObject> {

	/**
	 * Same accepted types as CollectsAddAction; the two arrays are separate, so a new type has to
	 * be added to both.
	 */
	private static final String[] TYPES = { "0", "1", "2", "3" };

	@Override
	protected void doBusiness(CollectsListRequestObject req, ResponseBaseObject res) throws ServiceException {
		CollectsListResponseObject response = (CollectsListResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(req.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), req.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// An unknown or null type fails before any paging work is done.
		String type = req.getParam().getType();
		if (!ArrayUtils.contains(TYPES, type)) {
			throw new ServiceException(AppErrorCode.COLLECTOR_TYPE_ERROR, AppErrorCode.COLLECTOR_TYPE_ERROR.getErrMsg());
		}

		try {
			// 第一页时记录首次查询时间，后续页带回，翻页不受新收藏影响
			if (req.getPagination().getPage() == 1) {
				req.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The time is echoed back so the client can send it with the next page.
		response.setFirstQueryTime(req.getPagination().getFirstQueryTime());

		CollectsModel model = new CollectsModel();
		model.setMember_id(req.getUserId());
		model.setType(type);
		model.setPagination(req.getPagination());
		// List and count share the model, so totalCount and the page come from the same member,
		// type and pagination.
		List<CollectsModel> list = CollectsDao.queryByList(model);
		buildSuccessResponse(response, type, list, CollectsDao.queryByCount(model));
	}

	/**
	 * Builds the items and sets the total; an empty or null list gives an empty record list with
	 * the total still set.
	 */
	private void buildSuccessResponse(CollectsListResponseObject response, String type,
			List<CollectsModel> list, int total) throws ServiceException {
		List<CollectsListResponseParam> recordList = new ArrayList<CollectsListResponseParam>();
		// The dictionary is read only when there are rows, so an empty page does no lookups.
		if (list != null && list.size() > 0) {
			// 商品图、商家图、发布人头像各有目录
			String dic = "0".equals(type) ? "PRODUCT_IMG" : "1".equals(type) ? "FoodShop_img" : "MEMBER_IMG";
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode(dic).getVal();
			for (CollectsModel model : list) {
				CollectsListResponseParam param = new CollectsListResponseParam();
				param.setCollectionId(model.getId());
				param.setObjId(model.getObject_id());
				param.setObjName(StringUtils.defaultString(model.getObj_name()));
				param.setImgurl(StringUtils.isBlank(model.getImg()) ? "" : imgFolder + model.getImg());
				// Number fields go through the Constant formatters for every type, so fields that
				// do not apply to a type are still filled.
				param.setSaleNum(Constant.formatIntegerNum(model.getSalenum()));
				param.setPrice(Constant.formatFloat2Num(model.getPrice()));
				param.setStartmoney(Constant.formatFloat2Num(model.getStart_money()));
				param.setPostmoney(Constant.formatFloat2Num(model.getPost_money()));
				param.setScore(Constant.formatFloat2Num(model.getScore()));
				// An empty nick name falls back to the converted phone, and a null phone result
				// becomes an empty string.
				param.setMemberName(StringUtils.defaultIfEmpty(model.getNick_name(),
						StringUtils.defaultString(Constant.conventPhone(model.getPhone()))));
				param.setCommentNum(Constant.formatIntegerNum(model.getCommentnum()));
				param.setBrowseNum(Constant.formatIntegerNum(model.getBrowse_num()));
				String date = model.getCreate_date();
				// Unlike the city-service actions, the length is checked first, so a date shorter
				// than ten characters gives an empty string.
				param.setCreatdate(date != null && date.length() >= 10 ? date.substring(0, 10) : "");
				param.setInfo(StringUtils.defaultString(model.getInfo()));
				param.setServiceCateName(StringUtils.defaultString(model.getService_cate_name()));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(CollectsListRequestObject request) throws ServiceException {
		// Page and rows must both be positive; page 1 is the value that triggers the first-query
		// time.
		return request != null && request.getParam() != null && request.getPagination() != null
				&& request.getPagination().getPage() > 0 && request.getPagination().getRows() > 0
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CollectsListResponseObject();
	}
}
