/*
 * Adds a comment for an order the caller owns. After the member and token checks the order is
 * loaded; its owner must be the caller and its commentcount must be zero. Type "0" yields a single
 * comment row whose objectid is the order's shop id. Any other type yields one row per order line,
 * each with that line's goods id. All rows share the same content, score and type. The number of
 * inserted rows decides whether the response keeps SUCCESS or switches to ORDERCOM_ADD_ERROR.
 */
package com.evlavik.action.orderComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.orderComment.OrderCommentDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

//新增订单评论接口：type "0" 评价订单的商家，其他评价订单中的每件商品
public class OrderCommentAddAction extends BaseAction<OrderCommentAddRequestObject> {

    @Override
    protected void doBusiness(OrderCommentAddRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        // The timer covers the member lookup, the order lookup and every insert.
        long beginTime = System.currentTimeMillis();
        responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
        responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        //token验证
        UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
        if (queryModel == null) {
            throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
        }
        if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
            throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
        }
        OrderCommentAddRequestParam param = request.getParam();
        FoodOrdersModel order = FoodOrdersDao.queryById(param.getOrderid());
        if (order == null) {
            throw new ServiceException(AppErrorCode.ORDERCOM_NOT_EXISTS, AppErrorCode.ORDERCOM_NOT_EXISTS.getErrMsg());
        }
        //只能评价自己的订单，且只评价一次
        if (!StringUtils.equals(order.getMember_id(), request.getUserId())) {
            throw new ServiceException(AppErrorCode.ORDERCOM_IS_SELF, AppErrorCode.ORDERCOM_IS_SELF.getErrMsg());
        }
        // Any positive commentcount counts as already commented, whatever type the earlier comment
        // had.
        if (order.getCommentcount() > 0) {
            throw new ServiceException(AppErrorCode.SHOP_COMMENT_NEW_ADD_IS_EXIST, AppErrorCode.SHOP_COMMENT_NEW_ADD_IS_EXIST.getErrMsg());
        }
        List<String> objectIds = new ArrayList<String>();
        if (StringUtils.equals(param.getType(), "0")) {
            objectIds.add(order.getShop_id());
        } else {
            // For example, an order with three lines and type "1" gives three objectids. Two lines
            // with the same goods id give two rows for that goods id.
            for (FoodOrdersInfo info : order.getFoodOrdersInfo()) {
                objectIds.add(info.getGoods_id());
            }
        }
        int flag = 0;
        for (String objectId : objectIds) {
            OrderCommentModel model = new OrderCommentModel();
            // Each row gets its own UUID, and the order id is stored in its string form.
            model.setId(UUID.randomUUID().toString());
            model.setMember_id(request.getUserId());
            model.setOrder_id(String.valueOf(order.getId()));
            model.setObjectid(objectId);
            model.setType(param.getType());
            model.setContent(param.getContent());
            model.setScore(param.getScore());
            // The inserts are independent and flag sums their results, so two successes out of
            // three still count as success.
            flag += OrderCommentDao.add(model);
        }
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        // Failure is reported by setting the error code instead of throwing, so rows already
        // inserted stay in place. An order with no lines also ends here, with flag 0.
        if (flag < 1) {
            responseBase.setErrorCode(AppErrorCode.ORDERCOM_ADD_ERROR.getCode());
            responseBase.setErrorMsg(AppErrorCode.ORDERCOM_ADD_ERROR.getErrMsg());
        }
    }

    @Override
    protected boolean isAppRequestValid(OrderCommentAddRequestObject request) throws ServiceException {
        // score is not checked, so it is copied to each row as sent, possibly null.
        return !(request == null || StringUtils.isBlank(request.getUserId()) || request.getParam() == null
                || StringUtils.isBlank(request.getParam().getOrderid())
                || StringUtils.isBlank(request.getParam().getType())
                || StringUtils.isBlank(request.getParam().getContent())
                || StringUtils.isBlank(request.getToken())
                || StringUtils.isEmpty(request.getVersion())
                || StringUtils.isEmpty(request.getPlatform())
                || StringUtils.isEmpty(request.getAppDeviceNumber()));
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return OrderCommentAddRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ResponseBaseObject();
    }
}
