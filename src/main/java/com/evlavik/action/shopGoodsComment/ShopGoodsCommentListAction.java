/*
 * Lists the type "1" comments for one goods item, page by page. It first confirms the goods
 * exists, stamps a first-query time on page 1, and runs a page query and a count query with the
 * same comment model. Each row becomes a response record with a trimmed date, a display name and a
 * full avatar path. The first-query time is returned so later pages can send it back, as
 * isAppRequestValid requires.
 */
package com.evlavik.action.shopGoodsComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.productComment.ProductCommentListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 商品评论列表
 */
public class ShopGoodsCommentListAction extends BaseAction<ProductCommentListRequestObject> {

	@Override
	protected void doBusiness(ProductCommentListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		ProductCommentListResponseObject res = (ProductCommentListResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The existence check comes before the time stamp, so an unknown goods id fails before
		// pagination is touched.
		if (ShopGoodsDao.queryById(request.getParam().getGoodsid()) == null) {
			throw new ServiceException(AppErrorCode.PRODUCT_COMMENT_LIST_NOT_EXIST, AppErrorCode.PRODUCT_COMMENT_LIST_NOT_EXIST.getErrMsg());
		}
		try {
			if (request.getPagination().getPage() == 1) {// 第一页设置查询时间，供后续分页排除新增数据
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			// Any failure while computing the time is reported as DATE_FORMMATE_FAIL.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		OrderCommentModel model = new OrderCommentModel();
		model.setPagination(request.getPagination());
		model.setObjectid(request.getParam().getGoodsid());
		model.setType("1");
		List<OrderCommentModel> list = OrderCommentDao.queryByList(model);
		// The count uses the same model, so it is the total across all pages.
		int count = OrderCommentDao.queryByCount(model);
		res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		List<ProductCommentListResponseParam> recordList = new ArrayList<ProductCommentListResponseParam>();
		if (list != null) {
			// The avatar prefix is built once from two dictionary values and is used only for
			// non-blank member images.
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for (OrderCommentModel c : list) {
				ProductCommentListResponseParam param = new ProductCommentListResponseParam();
				param.setCommentId(c.getId());
				param.setContent(StringUtils.defaultIfEmpty(c.getContent(), ""));
				// Keeps the first 10 characters when the value is longer than 10. A null value, or
				// one of exactly 10 characters, gives "" because the test is strictly greater.
				param.setCreatedate(StringUtils.length(c.getCreate_date()) > 10 ? c.getCreate_date().substring(0, 10) : "");
				// The nick name is used when present; only when it is empty does the phone, passed
				// through Constant.conventPhone, take its place.
				param.setMembername(StringUtils.defaultIfEmpty(c.getNick_name(), Constant.conventPhone(c.getPhone())));
				param.setMemberimg(StringUtils.isBlank(c.getMember_img()) ? "" : imgFolder + c.getMember_img());
				param.setScore(Constant.formatFloat2Num(c.getScore()));
				recordList.add(param);
			}
		}
		res.setTotalCount(count);
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(ProductCommentListRequestObject request) throws ServiceException {
		// 第一页不带首次查询时间，后续页必须带回
		return null != request && null != request.getParam() && null != request.getPagination()
				&& StringUtils.isNotBlank(request.getParam().getGoodsid())
				&& (!(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())))
				&& (!(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())))
				&& request.getPagination().getPage() > 0 && request.getPagination().getRows() > 0
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ProductCommentListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProductCommentListResponseObject();
	}
}
