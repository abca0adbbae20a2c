/*
 * Builds the detail record for one goods item. doBusiness loads the goods by id and rejects a
 * missing or state "0" item. For a signed-in requester it counts the member's collect rows for the
 * item, then loads the owning shop for its phone and postage figures. It copies everything into a
 * ProductInfoResponseParam, prefixing image names with folders read from the dictionary table.
 * isAppRequestValid lists the fields a request must carry, and the last two overrides name the
 * request class and create the response object that doBusiness casts back.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 *<p>描述：查询商品详情，带店铺名称、图片、运费和会员是否收藏</p>
 **/
public class ShopGoodsInfoAction extends BaseAction<ProductInfoRequestObject> {

    @Override
    protected void doBusiness(ProductInfoRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
        // The cast holds because getResponseObject below always creates a
        // ProductInfoResponseObject.
        ProductInfoResponseObject response = (ProductInfoResponseObject) responseBase;
        // The timer covers only the goods, collect and shop queries; the dictionary reads further
        // down run after dbTimeUsed is recorded and are not counted.
        long beginTime = System.currentTimeMillis();
        // Success is set before any lookup, so a normal return needs no second write; the
        // not-found case leaves by throwing.
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        //已删除（状态0）的商品视为不存在
        ShoppingShopGoodsModel model = ShopGoodsDao.queryById(request.getParam().getGoodsid());
        // A null record and a record in state "0" raise the same error; any other state, blank
        // included, passes.
        if (model == null || StringUtils.equals(model.getState(), "0")) {
            throw new ServiceException(AppErrorCode.SHOPGOODSINFO_IS_NOT_EXSISTS, AppErrorCode.SHOPGOODSINFO_IS_NOT_EXSISTS.getErrMsg());
        }
        int collectnum = 0;
        // With a blank user id the collect query is skipped, collectnum stays 0 and iscollect
        // comes out 0.
        if (StringUtils.isNotBlank(request.getUserId())) {
            CollectsModel collect = new CollectsModel();
            collect.setMember_id(request.getUserId());
            collect.setObject_id(model.getId());
            // The result is used as a count; any value above zero marks the item as collected.
            collectnum = CollectsDao.queryByModel(collect);
        }
        // The shop may be null; the phone, postage and free-postage lines below guard for that.
        ShoppingShopInfoModel shop = ShopDao.queryById(model.getShop_id());
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

        //读字典表，拼接路径
        String resourcePath = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
        // The product folder is the resource path followed by the PRODUCT_IMG value; for example
        // "R/" and "P/" give "R/P/". The main image and the gallery images use this folder.
        String folder = resourcePath + DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
        ProductInfoResponseParam param = new ProductInfoResponseParam();
        param.setGoodsId(model.getId());
        param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
        // A blank main image gives "" rather than the bare folder.
        param.setImg(StringUtils.isBlank(model.getImg()) ? "" : folder + model.getImg());
        param.setInfo(model.getInfo());
        param.setState(model.getState());
        param.setRecommend(model.getRecommend());
        // An item with no audit state is reported as "0".
        param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
        param.setPrice(Constant.formatFloat2Num(model.getPrice()));
        param.setGoodsnum(Constant.formatIntegerNum(model.getGoods_num()));
        param.setSalenum(Constant.formatIntegerNum(model.getSalenum()));
        param.setSortnum(Constant.formatIntegerNum(model.getSor_tnum()));
        param.setIscollect(collectnum > 0 ? 1 : 0);
        param.setShopid(model.getShop_id());
        param.setShopname(StringUtils.defaultIfEmpty(model.getShopname(), ""));
        // A missing shop or a blank phone both give "".
        param.setShoptel(shop == null ? "" : StringUtils.defaultIfEmpty(shop.getPhone(), ""));
        // The shop image uses its own dictionary folder, read only when the image is non-blank;
        // the shop name and image come from the goods record, not from the shop query.
        param.setShopimg(StringUtils.isBlank(model.getShopimg()) ? "" : resourcePath + DictionaryDao.queryByCode("FoodShop_img").getVal() + model.getShopimg());
        // With no shop, null is handed to the formatter for both postage and free-postage amounts.
        param.setPostmoney(Constant.formatFloat2Num(shop == null ? null : shop.getPost_money()));
        param.setFreemoney(Constant.formatFloat2Num(shop == null ? null : shop.getFree_money()));
        // Each gallery entry is copied into a new SysImg, so prefixing the path does not change
        // the images held by the goods model; unlike the main image, gallery names are prefixed
        // without a blank check.
        for (SysImg s : model.getImgList()) {
            SysImg img = new SysImg();
            img.setId(s.getId());
            img.setImg(folder + s.getImg());
            param.getImgList().add(img);
        }
        param.setTypeList(model.getTypeList());
        response.setRecord(param);
    }

    @Override
    protected boolean isAppRequestValid(ProductInfoRequestObject request) throws ServiceException {
        // A request passes only with a param object, a non-blank goods id and non-empty version,
        // platform and device number; the user id is optional.
        return request != null && request.getParam() != null
                && StringUtils.isNotBlank(request.getParam().getGoodsid())
                && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ProductInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ProductInfoResponseObject();
    }
}
