/*
 * Lists goods orders page by page, either for the calling member or for a shop. After the same
 * user and token check used for a single order, a non-blank shopid requires the caller to own that
 * shop. buildInsertParam turns the pagination, shop, state and member filter into a query model,
 * which FoodOrdersDao uses both for the page of orders and for the total count. The first page is
 * stamped with a first-query time that the client must send back on later pages, and
 * isAppRequestValid enforces this. buildSuccessResponse maps each order to a summary with its item
 * lines and a payment parameter string.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GoodsOrderListAction extends
		BaseAction<GoodsOrderListRequestObject> {


	@Override
	protected void doBusiness(GoodsOrderListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		GoodsOrderListResponseObject response = (GoodsOrderListResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		/*校验用户是否存在以及用户token是否有效*/
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {//用户不存在
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//用户存在，验证token是否有效
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//按店铺查询时，只有店主可查
		if (StringUtils.isNotBlank(request.getParam().getShopid()) && !ShopOwner.isOwner(request.getParam().getShopid(), request.getUserId())) {
			// With no shopid the query is limited to the caller's own orders (see
			// buildInsertParam), so no owner check is needed in that case.
			throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_OWNER,
					AppErrorCode.ORDER_INFO_NOT_OWNER.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// 判断加入首次查询时间
			if (request.getPagination().getPage() == 1) {
				// Only page 1 sets the first-query time, derived from now by DateUtil.getPlusTime.
				// Any failure there is reported as DATE_FORMMATE_FAIL.
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The param and the request share the same pagination object, so the time set above is
		// visible through both.
		request.getParam().setPagination(request.getPagination());
		FoodOrdersModel model = buildInsertParam(request);
		List<FoodOrdersModel> list = FoodOrdersDao.queryByList(model);
		if (request.getPagination().getPage() >= 0) {
			// Echoes the first-query time so the client can send it with its next page.
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		// The count uses the same filter model as the list, so the total covers all matching
		// orders, not just this page.
		buildSuccessResponse(response, list, FoodOrdersDao.queryByCount(model));
		
	}

	/**
	 * 组装查询所需的对象
	 */
	private FoodOrdersModel buildInsertParam(GoodsOrderListRequestObject request) {
		FoodOrdersModel model = new FoodOrdersModel();
		model.setPagination(request.getPagination());
		model.setShop_id(request.getParam().getShopid());
		model.setState(request.getParam().getState());
		// Without a shopid, the member filter is forced to the caller's own userId, for example
		// user "u1" sees only orders of "u1". With a shopid, the optional memberid from the
		// request narrows the shop's orders and may be null.
		model.setMember_id(StringUtils.isBlank(request.getParam().getShopid()) ? request.getUserId() : request.getParam().getMemberid());
		return model;
	}

	/**
	 * 构造成功的response
	 */
	private void buildSuccessResponse(GoodsOrderListResponseObject response,List<FoodOrdersModel> list,int total)
			throws ServiceException{
		List<GoodsOrderListResponseParam> orderList = new ArrayList<GoodsOrderListResponseParam>();
		if(list!= null && list.size() > 0){
			// The folder prefix is looked up once per call, and only when there are orders to map.
			String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
			for (FoodOrdersModel model : list) {
				GoodsOrderListResponseParam param = new GoodsOrderListResponseParam();
				param.setOrderid(model.getId()  + "");
				param.setShopid(model.getShop_id());
				param.setShopname(model.getShopname());
				param.setCreateDate(model.getCreate_date());
				param.setTotalPrice(Constant.formatFloat2Num(model.getTotal_price()));
				// Type and state default to "0" when empty.
				param.setType(StringUtils.defaultIfEmpty(model.getType(), "0"));
				param.setState(StringUtils.defaultIfEmpty(model.getState(), "0"));
				// The payment key is "FOOD_" plus the order id, for example "FOOD_42". The amount
				// is pay_money when present, otherwise total_price. The notify URL is read from
				// the ALIPAY_NOTIFY_URL dictionary entry once per order.
				param.setParamStr(AlipayUtil.getAlipayParam("FOOD_" + model.getId(),
						Constant.formatFloat2Num(model.getPay_money() != null ? model.getPay_money() : model.getTotal_price()),
						"方圆百里商品购买",
						"方圆百里商品购买",
						DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
				param.setRedPacket(model.getRed_packet() == null ? 0 : model.getRed_packet());
				param.setIsCommented(model.getCommentcount() > 0 ? "1" : "0");
				List<GoodsDetailsResponeParam> goodsList =	new ArrayList<GoodsDetailsResponeParam>();
				if(model.getFoodOrdersInfo()!= null && model.getFoodOrdersInfo().size()>0){
					for (FoodOrdersInfo item : model.getFoodOrdersInfo()) {
						GoodsDetailsResponeParam p = new GoodsDetailsResponeParam();
						p.setProid(item.getGoods_id());
						p.setProimg(StringUtils.isBlank(item.getImg()) ? "" : (colunmFolder + item.getImg()));
						p.setPrice(item.getGoods_price() == null? 0.00F : item.getGoods_price());
						p.setNum(Constant.formatIntegerNum(item.getPay_num()));
						p.setProname(StringUtils.defaultIfEmpty(item.getGoods_name(), ""));
						goodsList.add(p);
					}
					param.setGoodsList(goodsList);
				}
				orderList.add(param);
			}
		}
		// The total comes from the count query and can exceed the number of orders in this page.
		response.setTotalCount(total);
		response.setOrderList(orderList);
	}

	@Override
	protected boolean isAppRequestValid(GoodsOrderListRequestObject request)
			throws ServiceException {
		// Stays false when the request, pagination or param is missing or the token is blank.
		boolean valid = false;
		if (request != null
				&& request.getPagination() != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getToken())) {
			if(request.getParam() == null)
				request.setParam(new GoodsOrderListRequestParam());

			// Rejects page 1 sent with a first-query time, any later page sent without one, a page
			// or row count of zero or less, and a missing userId, device number, platform or
			// version. For example, page 2 with a blank time is invalid.
			if ((request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
					|| (request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
					|| request.getPagination().getPage() <= 0
					|| request.getPagination().getRows() <= 0
					|| (StringUtils.isEmpty(request.getUserId()))
					|| (StringUtils.isEmpty(request.getAppDeviceNumber()))
					|| (StringUtils.isEmpty(request.getPlatform()))
					|| (StringUtils.isEmpty(request.getVersion())))
				valid = false;
			else
				valid = true;
		}
		return valid;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// doBusiness casts this object back to GoodsOrderListResponseObject.
		return new GoodsOrderListResponseObject();
	}

}
