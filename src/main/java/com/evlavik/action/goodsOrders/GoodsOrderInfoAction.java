/*
 * Returns the details of one goods order. It first checks that the user exists and that the
 * request token matches the stored token. It then loads the order by id, and only the member who
 * placed the order or the owner of its shop may see it. buildSuccessResponse copies the order row
 * into a response param, putting 0 for null numbers and "" for empty text, and prefixes item
 * images with a folder path built from two dictionary entries. initStatusList turns the order's
 * state history into display entries, and isAppRequestValid rejects requests that lack the
 * required fields.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.action.baseAction.ShopOwner;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.goodsOrders.OrderStatusResponeParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GoodsOrderInfoAction extends
		BaseAction<GoodsOrderInfoRequestObject> {


	@Override
	protected void doBusiness(GoodsOrderInfoRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		GoodsOrderInfoResponseObject response = (GoodsOrderInfoResponseObject) responseBase;
		// The success code and message are set first, and each failed check below leaves the
		// method by throwing a ServiceException instead of returning.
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
			// StringUtils.equals is null-safe, so a null stored token never matches, because
			// isAppRequestValid has already rejected a blank request token.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// isAppRequestValid guarantees the order id is non-null before this lookup runs.
		FoodOrdersModel model = FoodOrdersDao.queryById(request.getParam().getOrderid());
		if(model==null){
			 throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
		}
		//下单会员或店铺的店主才可查看
		if(!StringUtils.equals(model.getMember_id(), request.getUserId()) && !ShopOwner.isOwner(model.getShop_id(), request.getUserId())){
			// Access is refused only when both tests fail. Because of short-circuiting, a caller
			// who is the order's member never triggers the ShopOwner.isOwner lookup.
			throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_OWNER, AppErrorCode.ORDER_INFO_NOT_OWNER.getErrMsg());
		}
		buildSuccessResponse(response, model);
		
	}

	/**
	 * 构造成功的response
	 */
	private void buildSuccessResponse(GoodsOrderInfoResponseObject response,FoodOrdersModel model)
			throws ServiceException{
		// Pay money used when the order row has none.
		float defaultPayMoney = 0;
		// Image prefix is the RESOURCE_PATH value followed by the PRODUCT_IMG value. For example,
		// "/res/" + "img/" with an item img of "a.jpg" gives "/res/img/a.jpg".
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		if (model == null) {
			throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
		}
		GoodsOrderInfoResponseParam param = new GoodsOrderInfoResponseParam();
		// The numeric id becomes a string through concatenation, for example 42 gives "42".
		param.setOrderid(model.getId()+"");
		param.setShopid(model.getShop_id());
		param.setShopname(model.getShopname());
		param.setCreateDate(model.getCreate_date());
		param.setTotalPrice(Constant.formatFloat2Num(model.getTotal_price()));
		param.setRedPacket(model.getRed_packet() == null ? 0 : model.getRed_packet());
		param.setSendFee(model.getPost_fee()==null ? 0 : model.getPost_fee());
		// The order counts as commented ("1") as soon as it has at least one comment, otherwise
		// "0".
		param.setIsCommented(model.getCommentcount() > 0 ? "1" : "0");

		List<GoodsDetailsResponeParam> goodsList =	new ArrayList<GoodsDetailsResponeParam>();
		// goodsList is set on the param only when the order has items, so an order without items
		// leaves that field as the param's default.
		if(model.getFoodOrdersInfo() !=null  && model.getFoodOrdersInfo().size() > 0){
			for (FoodOrdersInfo item : model.getFoodOrdersInfo()) {
				GoodsDetailsResponeParam p = new GoodsDetailsResponeParam();
				p.setProid(item.getGoods_id());
				// A blank image name gives "" rather than the bare folder path.
				p.setProimg(StringUtils.isBlank(item.getImg()) ? "" : (colunmFolder +item.getImg() ));
				p.setPrice(item.getGoods_price() == null? 0.00F : item.getGoods_price());
				p.setNum(Constant.formatIntegerNum(item.getPay_num()));
				p.setProname(StringUtils.defaultIfEmpty(item.getGoods_name(), ""));
				goodsList.add(p);
			}
			param.setGoodsList(goodsList);
		}

		param.setMemberName(StringUtils.defaultIfEmpty(model.getLinkname(), ""));
		param.setPhone(StringUtils.defaultIfEmpty(model.getLinkphone(), ""));
		param.setAddr(StringUtils.defaultIfEmpty(model.getAddr(), ""));
		param.setPayMoney(model.getPay_money() != null ? model.getPay_money() : defaultPayMoney);
		// This overwrites the createDate set above, turning an empty value into "".
		param.setCreateDate(StringUtils.defaultIfEmpty( model.getCreate_date(), ""));
		// Pay type falls back to "1" when the order has none.
		param.setPayType(StringUtils.defaultIfEmpty(model.getPay_type(), "1"));
		param.setKdCode(StringUtils.defaultIfEmpty(model.getKdcode(), ""));
		param.setKdName(StringUtils.defaultIfEmpty(model.getKdname(), ""));
		// The service phone and the deliverer's name and phone below all read the same kdname and
		// kdphone columns.
		param.setKfPhone(StringUtils.defaultIfEmpty(model.getKdphone(), ""));
		param.setDeliverName(StringUtils.defaultIfEmpty(model.getKdname(), ""));
		param.setDeliverPhone(StringUtils.defaultIfEmpty(model.getKdphone(), ""));

		// The status entries come from the order's own state history, and the current state is
		// sent separately just after.
		param.setStatusList(initStatusList(model));
		param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
		param.setState(model.getState());
		response.setRecord(param);
	}

	/**
	 * 初始化订单的流转过程
	 * @return
	 */
	private List<OrderStatusResponeParam> initStatusList(
			FoodOrdersModel model) {
		// Each history record with state "0", "1", "2", "3" or "9" becomes one entry with its date
		// formatted as yyyy-MM-dd HH:mm:ss, a flag equal to the state code, and a fixed name and
		// text. Records with any other state are skipped, the input order is kept, and a null or
		// empty history gives an empty list.
		List<OrderStateModel> modelList = model.getStatusList();
		List<OrderStatusResponeParam> list = new ArrayList<OrderStatusResponeParam>();
		if(modelList!=null&&modelList.size()>0){
			for (OrderStateModel item : modelList) {
				if(StringUtils.equals(item.getState(),"0")){
					OrderStatusResponeParam p = new OrderStatusResponeParam();
					p.setHappenDate(DateUtil.DateToStr(item.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
					p.setInfo("订单已提交，等等您的付款");
					p.setFlag("0");
					p.setStatusName("订单已提交");
					list.add(p);
				}else if(StringUtils.equals(item.getState(),"9")){
					OrderStatusResponeParam p = new OrderStatusResponeParam();
					p.setHappenDate(DateUtil.DateToStr(item.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
					p.setInfo("订单已取消");
					p.setStatusName("订单已取消");
					p.setFlag("9");
					list.add(p);
				}else if(StringUtils.equals(item.getState(), "1") ){//已付款
					OrderStatusResponeParam p = new OrderStatusResponeParam();
					p.setHappenDate(DateUtil.DateToStr(item.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
					p.setInfo("订单付款成功,等待商家发货");
					p.setStatusName("订单已付款");
					p.setFlag("1");
					list.add(p);
				} else if (StringUtils.equals(item.getState(), "2")) {//订单已发货
					OrderStatusResponeParam p = new OrderStatusResponeParam();
					p.setHappenDate(DateUtil.DateToStr(item.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
					// The shipped text embeds the order's courier code and name, and Java string
					// concatenation renders a null value as "null".
					p.setInfo("您的订单已发货：单号 "+model.getKdcode()+" 快递名称："+model.getKdname());
					p.setFlag("2");
					p.setStatusName("订单已发货");
					list.add(p);
				}else if(StringUtils.equals(item.getState(),"3")){
					OrderStatusResponeParam p = new OrderStatusResponeParam();
					p.setHappenDate(DateUtil.DateToStr(item.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
					p.setInfo("已完成");
					p.setFlag("3");
					p.setStatusName("订单已完成");
					list.add(p);
				}
			}
		}
		return list;
	}

	@Override
	protected boolean isAppRequestValid(GoodsOrderInfoRequestObject request)
			throws ServiceException {
		// Both param and orderid must be present and the token must not be blank. isBlank also
		// rejects a whitespace-only token, while the userId, device number, platform and version
		// only need to be non-empty.
		return request != null
				&& request.getParam() != null
				&& request.getParam().getOrderid() != null
				&& (!StringUtils.isBlank(request.getToken()))
				&& (!StringUtils.isEmpty(request.getUserId()))
				&& (!StringUtils.isEmpty(request.getAppDeviceNumber()))
				&& (!StringUtils.isEmpty(request.getPlatform()))
				&& (!StringUtils.isEmpty(request.getVersion()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A new response object is built each time, and doBusiness casts it back to this type.
		return new GoodsOrderInfoResponseObject();
	}

}
