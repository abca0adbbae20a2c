/*
 * Returns one page of a shop's goods, filtered by state and category. doBusiness stamps a
 * first-query time on page 1 and copies the pagination into the request parameter. It then builds
 * one query model and uses it for both the list query and the count query. buildSuccessResponse
 * turns each row into a response entry, filling defaults for missing values and prefixing image
 * names with a resource folder. No user or token check is made.
 */
package com.evlavik.action.foodGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 功能描述：根据参数，查询商品信息
 *
 */
public class FoodGoodsListAction extends BaseAction<FoodGoodsListRequestObject> {

	/**
	 * 描述：业务逻辑执行类
	 */
	@Override
	protected void doBusiness(FoodGoodsListRequestObject request,ResponseBaseObject response) throws ServiceException {
		FoodGoodsListResponseObject res = (FoodGoodsListResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh timestamp. Later pages keep whatever firstQueryTime the
			// client sent. Any exception from DateUtil, or from reading the pagination, becomes
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1 ){// 如果是第一页，则设置第一页的查询时间为当前时间，给具体查询SQL使用
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		request.getParam().setPagination(request.getPagination());//构造查询参数
		FoodGoodsModel model = buildInsertParam(request);
		List<FoodGoodsModel> list = FoodGoodsDao.queryByList(model); // 调用数据操作DAO，进行数据库查询
		
		// For page 1 this returns the time just set. For page 2 onward it echoes the client's own
		// value back, so the client has to keep sending it on each later request.
		if(request.getPagination().getPage() >=0 ){ // 返回第一页的查询时间，供后续分页查询排除新增数据使用
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			res.setFirstQueryTime(""); 
		}
		buildSuccessResponse(res, list, FoodGoodsDao.queryByCount(model));
	}
	
	/**
	 * 构造查询对象
	 * @param request 接口请求时的参数对象
	 * @return 构造后的查询对象
	 */
	private FoodGoodsModel buildInsertParam(FoodGoodsListRequestObject request){
		FoodGoodsModel model = new FoodGoodsModel();
		model.setPagination(request.getPagination());
		model.setShop_id(request.getParam().getShopid());
		// A null state defaults to "1", while an empty string is passed through unchanged.
		model.setState(request.getParam().getState()==null?"1":request.getParam().getState());
		model.setShop_goods_type(request.getParam().getCateid());
		model.setIsManage(request.getParam().getIsManage()); 
		return model;
	}
	
	/**
	 * 构造响应数据
	 * @param response 储存结果的返回对象
	 * @param list 查询到的数据列表
	 * @param total 总条数
	 * @throws ServiceException 发生业务错误时抛出
	 */
	private void buildSuccessResponse(FoodGoodsListResponseObject response,
			List<FoodGoodsModel> list, int total) throws ServiceException {
		List<FoodGoodsListResponseParam> recordList = new ArrayList<FoodGoodsListResponseParam>();
		// The folder is the two dictionary values joined. With values "res/" and "goods/", an
		// image "a.jpg" becomes "res/goods/a.jpg". Both lookups run even when the list is empty.
		String colunmFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		if(list != null && list.size() >0){
			 for (FoodGoodsModel model : list) {
				 FoodGoodsListResponseParam param = new FoodGoodsListResponseParam();
				 param.setGoodsid(model.getId());
				 param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				 param.setShopid(model.getShop_id());
				 // A blank image name stays empty rather than becoming the bare folder path.
				 param.setImg(StringUtils.isBlank(model.getImg())?"":colunmFolder+model.getImg());
				 param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				 // Null numbers become 0 and an empty audit state becomes "0", so these fields
				 // always carry concrete values. typeList is passed through unchanged and may be
				 // null.
				 param.setPrice(model.getPrice()==null?0:model.getPrice());
				 param.setGoodsnum(model.getGoods_num()==null?0:model.getGoods_num());
				 param.setSalenum(model.getSalenum()==null?0:model.getSalenum());
				 param.setTypeList(model.getTypeList());
				 param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
				 recordList.add(param);
			}
			
		}

		response.setTotalCount(total);
		response.setRecordList(recordList);
		
	}

	/**
	 * 描述：获取请求Pojo对象对Class
	 */
	@Override
	protected Class<? extends FoodGoodsListRequestObject> getRequestObject() {
		return FoodGoodsListRequestObject.class;
	}
	
	/**
	 * 描述：获取响应Pojo对象对象
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodGoodsListResponseObject();
	}
	
	/**
	 * 请求参数校验
	 * @param request 接口请求的参数对象
	 * @return 参数是否合法的标识，true 合法，false 不合法
	 * @throws ServiceException 发生业务错误时抛出
	 */
	@Override
	protected boolean isAppRequestValid(FoodGoodsListRequestObject request)	throws ServiceException {
		// Unlike the edit and add actions, this requires no user id or token. It needs only a
		// param object and the device, version and platform values.
		return request != null                       &&
				request.getParam() != null                  &&
				!StringUtils.isEmpty(request.getAppDeviceNumber())  &&
				!StringUtils.isEmpty(request.getVersion())          &&
				!StringUtils.isEmpty(request.getPlatform()); 
	}

}
