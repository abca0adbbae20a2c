/*
 * Returns a flat category list whose source depends on type and shop id. Type "2" with a shop id
 * merges that shop's food categories with the mall categories returned for the shop, both without
 * images. In every other case it reads state "1" mall categories under a parent id and adds full
 * icon paths. isAppRequestValid admits only types "1" and "2".
 */
package com.evlavik.action.shopGoodsType;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.category.CategoryDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 商品分类列表：type "1" 商城第一级分类；type "2" 带 parentid 为其下级分类，带 shopid 为该店铺自己的分类及其商品所选的商城分类
 */
public class ShopGoodsTypeListAction extends BaseAction<ShopGoodsTypeRequestObject> {

	@Override
	protected void doBusiness(ShopGoodsTypeRequestObject request, ResponseBaseObject response) throws ServiceException {
		ShopGoodsTYpeListResponseObject res = (ShopGoodsTYpeListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		ShopGoodsTypeRequestParam param = request.getParam();
		List<ShopGoodsTypeListResponseParam> list = new ArrayList<ShopGoodsTypeListResponseParam>();
		// Shop id takes priority: type "2" with both a shop id and a parent id uses this branch
		// and ignores the parent id.
		if (StringUtils.equals(param.getType(), "2") && StringUtils.isNotBlank(param.getShopid())) {
			FoodCategoryModel cate = new FoodCategoryModel();
			cate.setShop_id(param.getShopid());
			for (FoodCategoryModel category : FoodCategoryDao.queryList(cate)) {
				ShopGoodsTypeListResponseParam p = new ShopGoodsTypeListResponseParam();
				p.setCateid(category.getId());
				p.setName(StringUtils.defaultIfEmpty(category.getName(), ""));
				// Shop categories carry no image, so img is "" for every row built in this branch.
				p.setImg("");
				list.add(p);
			}
			CategoryModel mall = new CategoryModel();
			mall.setShopid(param.getShopid());
			// These rows are appended after the food categories, and nothing removes duplicates
			// between the two lists.
			for (CategoryModel category : CategoryDao.queryList(mall)) {
				ShopGoodsTypeListResponseParam p = new ShopGoodsTypeListResponseParam();
				p.setCateid(category.getId());
				p.setName(StringUtils.defaultIfEmpty(category.getName(), ""));
				p.setImg("");
				list.add(p);
			}
		} else {
			// Reached for type "2" only when shop id is blank, so parent id is required then; type
			// "1" needs neither.
			if (StringUtils.equals(param.getType(), "2") && StringUtils.isBlank(param.getParentid())) {
				throw new ServiceException(AppErrorCode.SHOPID_NOT_NULL, AppErrorCode.SHOPID_NOT_NULL.getErrMsg());
			}
			CategoryModel cate = new CategoryModel();
			// Type "1" queries with parent id "-1"; type "2" uses the given parent id, so parentid
			// "P" lists the children of P that have state "1".
			cate.setParentid(StringUtils.equals(param.getType(), "1") ? "-1" : param.getParentid());
			cate.setState("1");
			List<CategoryModel> catelist = CategoryDao.queryList(cate);
			// The icon prefix comes from two dictionary values; a blank icon gives "" instead of
			// the bare prefix.
			String resourcePath = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
			if (catelist != null) {
				for (CategoryModel category : catelist) {
					ShopGoodsTypeListResponseParam p = new ShopGoodsTypeListResponseParam();
					p.setCateid(category.getId());
					p.setName(StringUtils.defaultIfEmpty(category.getName(), ""));
					p.setImg(StringUtils.isBlank(category.getIcon()) ? "" : resourcePath + category.getIcon());
					list.add(p);
				}
			}
		}
		// The recorded time covers whichever branch ran, including the dictionary lookups in the
		// second branch.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		res.setRecordList(list);
	}

	@Override
	protected boolean isAppRequestValid(ShopGoodsTypeRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& (StringUtils.equals(request.getParam().getType(), "1") || StringUtils.equals(request.getParam().getType(), "2"))
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopGoodsTypeRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopGoodsTYpeListResponseObject();
	}
}
