/*
 * Returns a user's cart grouped by shop. After checking that the user exists and the token
 * matches, doBusiness queries cart rows by member id and records the database time in log.
 * buildResponeStream then turns each row into a shop entry whose child rows become goods items.
 * Image paths get a prefix built from two dictionary values, null numbers become 0 and null
 * strings become "", and shop entries sharing a shop id are collapsed to the first one.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.shopcart.ShopcartListResponseObject;
import com.evlavik.model.response.shopcart.ShopcartListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShopcartListAction extends BaseAction<RequestBaseObject>{


	@Override
	protected void doBusiness(RequestBaseObject request,ResponseBaseObject response) throws ServiceException {
		// The cast holds because getResponseObject returns a ShopcartListResponseObject.
		ShopcartListResponseObject responseObject = (ShopcartListResponseObject)response;
		
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
	
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		ShopCartModel cart = new ShopCartModel();
		cart.setMember_id(request.getUserId());
		List<ShopCartModel> catelist = ShopcartDao.queryList(cart);
		
		// The time recorded covers the user lookup and the cart query, not the building of the
		// response.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		//构建返回报文
		buildResponeStream(responseObject,catelist);
		
	}

	private void buildResponeStream(
			ShopcartListResponseObject responseObject,
			List<ShopCartModel> dataList) throws ServiceException {
		List<ShopcartListResponseParam> list = new ArrayList<>();
		if(dataList!=null&&dataList.size()>0){
			// The prefix is the RESOURCE_PATH value followed by the PRODUCT_IMG value. It is
			// looked up once per call, only when rows exist, and is put in front of each non-blank
			// goods image.
			String dic=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
			for(ShopCartModel pList : dataList){
				ShopcartListResponseParam param = new ShopcartListResponseParam();
				param.setShopId(StringUtils.defaultIfEmpty(pList.getShop_id(), ""));
				param.setShopName(StringUtils.defaultIfEmpty(pList.getShop_name(), ""));
				param.setPostMoney(pList.getPost_money()==null?0F:pList.getPost_money().floatValue());
				param.setFreeMoney(pList.getFree_money()==null?0F:pList.getFree_money().floatValue());
				List<ShopCartModel> cList = pList.getChildList();
				if(cList!=null&&cList.size()>0){
					List<GoodsDetailsResponeParam> itemList = new ArrayList<>();
					for(ShopCartModel model : cList){
						GoodsDetailsResponeParam goodsParam = new GoodsDetailsResponeParam();
						// Each goods item copies its parent row's shop id, name, postage and free
						// amount, so an item carries them even when read apart from its shop.
						goodsParam.setShopId(StringUtils.defaultIfEmpty(pList.getShop_id(), ""));
						goodsParam.setShopName(StringUtils.defaultIfEmpty(pList.getShop_name(), ""));
						goodsParam.setPostMoney(pList.getPost_money()==null?0F:pList.getPost_money().floatValue());
						goodsParam.setFreeMoney(pList.getFree_money()==null?0F:pList.getFree_money().floatValue());
						
						goodsParam.setProid(model.getGoods_id());
						goodsParam.setProimg(StringUtils.isBlank(model.getGoods_img())?"":(dic+model.getGoods_img()));
						goodsParam.setNum(model.getPay_num()==null?0:model.getPay_num().intValue());
						goodsParam.setPrice(model.getPrice()==null?0F:model.getPrice().floatValue());
						goodsParam.setProname(model.getGoods_name());
						goodsParam.setShopcartid(model.getId());
						goodsParam.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
						goodsParam.setSaleNum(model.getSalenum()==null?0:model.getSalenum().intValue());
						itemList.add(goodsParam);
						
					}
					
					param.setItemList(itemList);
				}
				list.add(param);
			}
			// Removes every later entry whose shop id equals an earlier one and keeps the first.
			// Walking j downward keeps the indexes below j valid after each remove. For example,
			// ids A,B,A,C: at i=0, index 2 is removed, leaving A,B,C. The item lists of removed
			// entries are dropped, not merged. Shop ids are never null here, so entries with an
			// empty shop id also collapse into one.
			for(int i = 0; i<list.size()-1;i++){
				for(int j=list.size()-1;j>i;j--){
					if(list.get(j).getShopId().equals(list.get(i).getShopId())){
						list.remove(j);
					}
				}
			}
		}
		// A null or empty query result yields an empty list, not null.
		responseObject.setRecordList(list);
	}
	
	
	
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopcartListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request)
			throws ServiceException {
		// Only the base request fields are checked; this request carries no param.
		if(request == null 
				|| StringUtils.isBlank(request.getToken()) 
				|| StringUtils.isEmpty(request.getUserId())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				){
			return false;
		}
		return true;
	}

}
