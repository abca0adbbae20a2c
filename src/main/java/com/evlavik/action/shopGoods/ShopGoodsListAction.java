/*
 * Serves a paged, filtered goods list. doBusiness stamps a first-query time on page 1, builds one
 * query model from the request, and runs both the page query and the count query with that same
 * model. It then hands the rows to buildSuccessResponse, which turns them into response records
 * with full image paths. The first-query time goes out in the response and must come back on later
 * pages, which isAppRequestValid enforces.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询商品列表（条件搜索）；按店铺查询时不按城市过滤</p>
 **/
public class ShopGoodsListAction extends BaseAction<ProductListRequestObject> {

    @Override
    protected void doBusiness(ProductListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        ProductListResponseObject response = (ProductListResponseObject) responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        Date nowDate = new Date();
        try {
            // The stamp is set before buildQueryModel runs, so the query model carries it; later
            // pages keep the time the client sent back.
            if (request.getPagination().getPage() == 1) {// 第一页设置查询时间，供后续分页排除新增数据
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch (Exception e) {
            // Any failure from DateUtil.getPlusTime is reported as DATE_FORMMATE_FAIL, and the
            // original exception is not attached.
            throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        ShoppingShopGoodsModel model = buildQueryModel(request);
        // The same model drives this page query and the count below, so both use the same filters;
        // the count covers every matching row, not just this page.
        List<ShoppingShopGoodsModel> list = ShopGoodsDao.queryByList(model);
        response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        buildSuccessResponse(response, list, ShopGoodsDao.queryByCount(model));
    }

    /**
     * Maps request filters onto a goods query model with two rules: an empty state becomes "1",
     * and the city code is used only when no shop id is given.
     */
    private ShoppingShopGoodsModel buildQueryModel(ProductListRequestObject request) {
        ProductListRequestParam param = request.getParam();
        ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
        model.setPagination(request.getPagination());
        model.setShop_id(param.getShopid());
        model.setParentid(param.getParentid());
        model.setCateid(param.getCateid());
        model.setName(param.getName());
        model.setState(StringUtils.defaultIfEmpty(param.getState(), "1"));
        model.setRecommend(param.getRecommend());
        model.setSorttype(param.getSorttype());
        // Example: shopid "" with citycode "C" filters by C, while shopid "S1" with citycode "C"
        // drops the city filter and lists S1's goods.
        model.setCity_code(StringUtils.isBlank(param.getShopid()) ? param.getCitycode() : null);
        return model;
    }

    /**
     * Builds one record per row; a null list gives an empty record list, while the total is still
     * set.
     */
    private void buildSuccessResponse(ProductListResponseObject response, List<ShoppingShopGoodsModel> list, int total) throws ServiceException {
        List<ProductListResponseParam> recordList = new ArrayList<ProductListResponseParam>();
        if (list != null) {
            //读字典表，拼接路径
            String folder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
            for (ShoppingShopGoodsModel model : list) {
                ProductListResponseParam param = new ProductListResponseParam();
                param.setGoodsid(model.getId());
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                // A blank image name gives "" rather than the bare folder; for "x.jpg" the value
                // is the folder followed by "x.jpg".
                param.setImg(StringUtils.isBlank(model.getImg()) ? "" : folder + model.getImg());
                param.setInfo(model.getInfo());
                param.setPrice(Constant.formatFloat2Num(model.getPrice()));
                param.setGoodsnum(Constant.formatIntegerNum(model.getGoods_num()));
                param.setSalenum(Constant.formatIntegerNum(model.getSalenum()));
                param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
                // New SysImg objects are built, so the prefixed paths go only into the response
                // and the query rows keep their plain image names.
                for (SysImg s : model.getImgList()) {
                    SysImg img = new SysImg();
                    img.setId(s.getId());
                    img.setImg(folder + s.getImg());
                    param.getImgList().add(img);
                }
                param.setTypeList(model.getTypeList());
                recordList.add(param);
            }
        }
        response.setTotalCount(total);
        response.setRecordList(recordList);
    }

    /**
     * Page 1 must arrive without a first-query time and any later page with one, and page and rows
     * must be positive. Example: page 2 with a blank time fails, and page 1 with a time also
     * fails.
     */
    @Override
    protected boolean isAppRequestValid(ProductListRequestObject request) throws ServiceException {
        // 第一页不带首次查询时间，后续页必须带回
        return null != request && null != request.getParam() && null != request.getPagination()
                && (!(request.getPagination().getPage() == 1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())))
                && (!(request.getPagination().getPage() > 1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())))
                && request.getPagination().getPage() > 0 && request.getPagination().getRows() > 0
                && !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ProductListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        // doBusiness casts its response to ProductListResponseObject, so this must keep returning
        // that type.
        return new ProductListResponseObject();
    }
}
