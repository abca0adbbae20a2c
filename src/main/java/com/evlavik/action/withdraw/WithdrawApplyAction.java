/*
 * Records a withdrawal request from a shop owner against that shop's available balance. doBusiness
 * checks the member and token, confirms ownership through isShopOwner (also called by
 * WithdrawListAction), and loads the chosen bank card for the member. It then reads the balance
 * from the food-order or shop-order side by type, compares it with the rounded amount, and inserts
 * a WithdrawModel labelled with the bank name and the last four card digits. The ownership and
 * card checks run before any balance is read, so a shop the caller does not own never gets its
 * balance queried.
 */
package com.evlavik.action.withdraw;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 提现申请：店主把自己店铺（type 0 外卖，1 商城）的可提现金额提到自己的银行卡
 */
public class WithdrawApplyAction extends BaseAction<WithdrawApplyRequestObject> {

	@Override
	protected void doBusiness(WithdrawApplyRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		WithdrawApplyRequestParam param = request.getParam();
		// Type "0" means a food shop and anything else a shopping shop, though isAppRequestValid
		// only lets "0" and "1" through.
		if (!isShopOwner(param.getShopid(), param.getType(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.WITHDRAW_OBJECT_ERROR, AppErrorCode.WITHDRAW_OBJECT_ERROR.getErrMsg());
		}

		// The lookup model carries both the card id and the member id. A null result is reported
		// as missing bank details.
		BankModel bank = new BankModel();
		bank.setId(param.getBankid());
		bank.setMemberid(request.getUserId());
		bank = BankDao.queryByModel(bank);
		if (bank == null) {
			throw new ServiceException(AppErrorCode.WITHDRAW_BANKMSG_NOT_ENOUGH, AppErrorCode.WITHDRAW_BANKMSG_NOT_ENOUGH.getErrMsg());
		}

		// 可提现金额 = 已完成订单总额 - 已申请（未撤销）的提现
		float balance;
		// The balance comes from the food-order total for type "0" and from the shop-order total
		// otherwise.
		if ("0".equals(param.getType())) {
			FoodOrdersModel food = new FoodOrdersModel();
			food.setShop_id(param.getShopid());
			balance = WithdrawDao.queryFoodTotalMoney(food);
		} else {
			ShopOrderModel shop = new ShopOrderModel();
			shop.setShop_id(param.getShopid());
			balance = WithdrawDao.queryShopTotalMoney(shop);
		}
		// Both sides are rounded half up to two decimals before comparing. A request of 10.005
		// becomes 10.01 and a balance of 10.004 becomes 10.0, so that request is refused. An
		// amount exactly equal to the rounded balance is accepted, because only a strictly greater
		// amount is rejected.
		float money = Constant.formatFloat2Num(param.getIntegralNum());
		if (money > Constant.formatFloat2Num(balance)) {
			throw new ServiceException(AppErrorCode.WITHDRAW_NOT_ENOUGH, AppErrorCode.WITHDRAW_NOT_ENOUGH.getErrMsg());
		}

		WithdrawModel model = new WithdrawModel();
		model.setShopid(param.getShopid());
		model.setType(param.getType());
		model.setBankid(bank.getId());
		model.setMoney(money);
		// Null bank fields become empty strings, and StringUtils.right keeps the last four
		// characters, or the whole number if it is shorter. Name "Bank" and number
		// "6222000012345678" give the label "Bank(5678)".
		String bankno = StringUtils.defaultString(bank.getBankno());
		model.setInfo(StringUtils.defaultString(bank.getBankname()) + "(" + StringUtils.right(bankno, 4) + ")");
		// An insert that reports fewer than one row is treated as a failed application.
		if (WithdrawDao.insert(model) < 1) {
			throw new ServiceException(AppErrorCode.WITHDRAW_APPLY_ERROR, AppErrorCode.WITHDRAW_APPLY_ERROR.getErrMsg());
		}
	}

	/**
	 * 店铺是否属于该会员：type 0 外卖店，1 商城店
	 */
	static boolean isShopOwner(String shopId, String type, String memberId) throws ServiceException {
		// owner stays null when no shop has the given id, and the method then returns false.
		String owner = null;
		if ("0".equals(type)) {
			FoodShopModel shop = FoodShopDao.queryById(shopId);
			owner = shop == null ? null : shop.getMember_id();
		} else {
			ShoppingShopInfoModel shop = ShopDao.queryById(shopId);
			owner = shop == null ? null : shop.getMember_id();
		}
		// The explicit null check matters because StringUtils.equals(null, null) is true. Without
		// it, a missing shop would match a null member id.
		return owner != null && StringUtils.equals(owner, memberId);
	}

	@Override
	protected boolean isAppRequestValid(WithdrawApplyRequestObject request) throws ServiceException {
		// The amount must be above zero and the type exactly "0" or "1". Version, platform and
		// device number need only be non-empty.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getShopid())
				&& !StringUtils.isBlank(request.getParam().getBankid())
				&& ("0".equals(request.getParam().getType()) || "1".equals(request.getParam().getType()))
				&& request.getParam().getIntegralNum() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WithdrawApplyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
