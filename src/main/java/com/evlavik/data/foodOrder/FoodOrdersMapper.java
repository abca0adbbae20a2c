package com.evlavik.data.foodOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;

import java.util.List;

/**
 * 外卖订单表mapper接口
 */
public interface FoodOrdersMapper  extends BaseMapper<FoodOrdersModel>{
    int queryByCount(FoodOrdersModel model);
    List<FoodOrdersModel> queryByList(FoodOrdersModel model);

	/**
	 * Returns a model whose total_price holds the summed amount for the given shop; it can be null
	 * when nothing matches.
	 */
	FoodOrdersModel  queryTotalMoney(FoodOrdersModel model);
    /*订单列表条数查询*/
    int queryConsumeCount(ConsumeListRequestParam model);
    List<FoodOrdersModel> queryConsumeList(ConsumeListRequestParam model);

    /**
     * Inserts a single order, separate from the batch insert below.
     */
    int addOrder(FoodOrdersModel order);

    int addBatch(List<FoodOrdersModel> orders);

    List<FoodOrdersModel> queryByIdList(GoodsOrderEditRequestParam param);

    /**
     * Returns the current largest order id as a string, for use when deriving the next one.
     */
    String getMaxOrderid();

    /**
     * The orders one payment covers: those of a union order (payorderid), or the one order with that id.
     */
    List<FoodOrdersModel> queryByPayNo(String payNo);

    /**
     * Marks an unpaid order (state 0) paid; returns 0 when the order is not unpaid.
     */
    int orderHavePay(FoodOrdersModel order);
}
