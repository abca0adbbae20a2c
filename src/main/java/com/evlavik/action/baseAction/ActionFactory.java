/*
 * Maps a textual command code from a request to a new BaseAction that carries out that command.
 * getBizAction parses the string into an int and turns it into a CommandType constant through
 * CommandType.valueOf. It then switches on that constant to pick one concrete action class per
 * command. Text that is not a parsable int, and any constant with no case of its own, both yield
 * an UndefinedAction, so callers get a usable action instead of a failure for those inputs. The
 * factory keeps no state between calls, and each call constructs a new action object, so nothing
 * set on one returned action is seen by the next request.
 */
package com.evlavik.action.baseAction;

import com.evlavik.action.ad.AdvListAction;
import com.evlavik.action.appDicInfo.AppConfigureAction;
import com.evlavik.action.appVersion.CheckUpdateAction;
import com.evlavik.action.bank.BankAddAction;
import com.evlavik.action.bank.BankDelAction;
import com.evlavik.action.bank.BankEditAction;
import com.evlavik.action.bank.BankListAction;
import com.evlavik.action.category.CateListAction;
import com.evlavik.action.cityCircle.CityCircleAddAction;
import com.evlavik.action.cityCircle.CityCircleBrowseAddAction;
import com.evlavik.action.cityCircle.CityCircleDelAction;
import com.evlavik.action.cityCircle.CityCircleEditAction;
import com.evlavik.action.cityCircle.CityCircleInfoAction;
import com.evlavik.action.cityCircle.CityCircleListAction;
import com.evlavik.action.cityCircle.UpdatePostAction;
import com.evlavik.action.cityCircleComment.CityCircleCommentAddAction;
import com.evlavik.action.cityCircleComment.CityCircleCommentListAction;
import com.evlavik.action.cityService.CityServiceAddAction;
import com.evlavik.action.cityService.CityServiceDelAction;
import com.evlavik.action.cityService.CityServiceEditAction;
import com.evlavik.action.cityService.CityServiceInfoAction;
import com.evlavik.action.cityService.CityServiceListAction;
import com.evlavik.action.cityService.CityServiceOptionListAction;
import com.evlavik.action.cityService.CityServiceZanAddAction;
import com.evlavik.action.cityService.PublishCityServiceAction;
import com.evlavik.action.cityServiceCate.CityServiceCateListAction;
import com.evlavik.action.collects.CollectsAddAction;
import com.evlavik.action.collects.CollectsDelAction;
import com.evlavik.action.collects.CollectsListAction;
import com.evlavik.action.consume.ConsumeListAction;
import com.evlavik.action.consume.QueueListAction;
import com.evlavik.action.consume.RewardListAction;
import com.evlavik.action.consume.RewardWithdrawApplyAction;
import com.evlavik.action.consume.ShopRewardListAction;
import com.evlavik.action.foodGoods.FoodGoodsDelAction;
import com.evlavik.action.foodGoods.FoodGoodsEditAction;
import com.evlavik.action.foodGoods.FoodGoodsListAction;
import com.evlavik.action.foodShop.FoodShopAddAction;
import com.evlavik.action.foodShop.FoodShopEditAction;
import com.evlavik.action.foodShop.FoodShopInfoAction;
import com.evlavik.action.foodShop.FoodShopListAction;
import com.evlavik.action.foodcategory.CateAddAction;
import com.evlavik.action.foodcategory.CateDelAction;
import com.evlavik.action.foodcategory.CateEditAction;
import com.evlavik.action.foodcategory.FoodCateListAction;
import com.evlavik.action.goodsOrders.GoodsOrderAddAction;
import com.evlavik.action.goodsOrders.GoodsOrderEditAction;
import com.evlavik.action.goodsOrders.GoodsOrderInfoAction;
import com.evlavik.action.goodsOrders.GoodsOrderListAction;
import com.evlavik.action.goodsOrders.GoodsOrderOffAddAction;
import com.evlavik.action.goodsOrders.WeixinOrderAddAction;
import com.evlavik.action.goodsOrders.WeixinOrderQueryAction;
import com.evlavik.action.goodsOrders.WeixinPaybackAction;
import com.evlavik.action.goodsOrders.AliPaybackAction;
import com.evlavik.action.integralrecord.IntegralTransformAction;
import com.evlavik.action.integralrecord.IntegralrecordListAction;
import com.evlavik.action.memberaddr.AddrAddAction;
import com.evlavik.action.memberaddr.AddrDelAction;
import com.evlavik.action.memberaddr.AddrEditAction;
import com.evlavik.action.memberaddr.AddrListAction;
import com.evlavik.action.message.SendMessageByParamsAction;
import com.evlavik.action.message.SendMessageCodeAction;
import com.evlavik.action.newsInfo.NewsInfoAction;
import com.evlavik.action.newsInfo.NewsInfoListAction;
import com.evlavik.action.orderComment.OrderCommentAddAction;
import com.evlavik.action.orderComment.OrderCommentListAction;
import com.evlavik.action.redPacket.ReceiveRedPacketAction;
import com.evlavik.action.redPacket.ReceiveRedPacketListAction;
import com.evlavik.action.redPacket.RedPacketRecordDetailAction;
import com.evlavik.action.redPacket.RedPacketRecordListAction;
import com.evlavik.action.shequService.DistrictListAction;
import com.evlavik.action.shequService.ShequServiceInfoAction;
import com.evlavik.action.shequService.ShequServiceListAction;
import com.evlavik.action.shop.ShopAddAction;
import com.evlavik.action.shop.ShopEditAction;
import com.evlavik.action.shop.ShopInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsAddAction;
import com.evlavik.action.shopGoods.ShopGoodsDelAction;
import com.evlavik.action.shopGoods.ShopGoodsEditAction;
import com.evlavik.action.shopGoods.ShopGoodsInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsListAction;
import com.evlavik.action.shopGoodsComment.ShopGoodsCommentAddAction;
import com.evlavik.action.shopGoodsComment.ShopGoodsCommentListAction;
import com.evlavik.action.shopGoodsType.ShopGoodsTypeListAction;
import com.evlavik.action.shopImg.ShopImgAddAction;
import com.evlavik.action.shopImg.ShopImgDelAction;
import com.evlavik.action.shopImg.ShopImgListAction;
import com.evlavik.action.shopcart.ShopcartAddAction;
import com.evlavik.action.shopcart.ShopcartClearAction;
import com.evlavik.action.shopcart.ShopcartDelAction;
import com.evlavik.action.shopcart.ShopcartEditAction;
import com.evlavik.action.shopcart.ShopcartListAction;
import com.evlavik.action.signin.SignInAction;
import com.evlavik.action.signin.SignInListAction;
import com.evlavik.action.telConsultation.TelConsultationInfoAction;
import com.evlavik.action.telConsultation.TelConsultationListAction;
import com.evlavik.action.test.ReturnMoneyAction;
import com.evlavik.action.town.TownListAction;
import com.evlavik.action.undefined.UndefinedAction;
import com.evlavik.action.userInfo.CityAction;
import com.evlavik.action.userInfo.ForgetPwdAction;
import com.evlavik.action.userInfo.LoginAction;
import com.evlavik.action.userInfo.MemberInfoAction;
import com.evlavik.action.userInfo.ProvinceAction;
import com.evlavik.action.userInfo.RegisterAction;
import com.evlavik.action.userInfo.UpdateMemberAction;
import com.evlavik.action.userInfo.UpdatePwdAction;
import com.evlavik.action.withdraw.WithdrawApplyAction;
import com.evlavik.action.withdraw.WithdrawListAction;
import com.evlavik.model.command.CommandType;

/**
 * Creates the action that handles a numeric command type.
 */
public class ActionFactory {
  
   /**
    * Resolves a command string to its handler in three steps: parse to int, map to a CommandType,
    * then switch to construct the matching action. For example, a string that parses to the code
    * of LOGIN leads to a new LoginAction, while "abc" stops at the parse and returns
    * UndefinedAction. Adding a command means adding a constant to CommandType and a case here;
    * without the case, the new constant falls into the default branch without any error.
    */
   public static BaseAction  getBizAction(String commandType) {
       // The -1 starting value is only a placeholder: parsing either overwrites it or the catch
       // block returns, so -1 never reaches CommandType.valueOf.
       int command = -1;
        try {
            // Integer.valueOf accepts an optional sign followed by decimal digits only. Null, an
            // empty string, surrounding spaces such as " 3", decimals such as "3.0" and values
            // outside the int range such as "3000000000" all throw NumberFormatException.
            command = Integer.valueOf(commandType);
        } catch (Exception e) {
            // Returning here, before CommandType is consulted, gives malformed input the same
            // handler as an unknown command rather than letting an exception reach the caller.
            // Catching Exception rather than only NumberFormatException covers every failure of
            // the parse.
            return new UndefinedAction();
        }
        // The int code is turned into an enum constant here; which number maps to which constant
        // is decided inside CommandType, not in this class.
        CommandType commandTp = CommandType.valueOf(command);
        // Every branch of the switch below, default included, assigns a new action, so this null
        // is always replaced before the return.
        BaseAction bizAction = null;
        // Each case constructs exactly one action and then breaks; there is no fall-through
        // between cases, so reordering the cases does not change which action a command gets.
        switch (commandTp) {
            // Login and member commands come first, and their actions are in the userInfo package,
            // as are the password, province and city actions further down.
            case LOGIN:
                bizAction = new LoginAction();
                break; 
            case MEMEBR_INFO :
            	bizAction = new MemberInfoAction();
            	break;
            case MEMBER_UPDATE :
            	bizAction = new UpdateMemberAction();
            	break;
            case REGIST :
            	bizAction = new RegisterAction();
            	break;
            case AD_LIST:
                bizAction = new AdvListAction();
                break;
            case CATE_LIST:
                bizAction = new CateListAction();
                break;
            case ADDR_ADD:
                bizAction = new AddrAddAction();
                break;
            case ADDR_EDIT:
                bizAction = new AddrEditAction();
                break;
            case ADDR_DEL:
                bizAction = new AddrDelAction();
                break;
            case ADDR_LIST:
                bizAction = new AddrListAction();
                break;
            case COLLECTS_ADD:
                bizAction = new CollectsAddAction();
                break;
            case COLLECTS_DEL:
                bizAction = new CollectsDelAction();
                break;
            case COLLECTS_LIST:
                bizAction = new CollectsListAction();
                break;
            case PWD_UPDATE:
                bizAction = new UpdatePwdAction();
                break;
            case PWD_FORGET:
                bizAction = new ForgetPwdAction();
                break;
            // DIC_QUERY is served by AppConfigureAction from the appDicInfo package. The constant
            // and class names differ, so search by constant when tracing a request.
            case DIC_QUERY:
            	bizAction = new AppConfigureAction();
            	break;
            case CHECK_UPDATE:
                bizAction = new CheckUpdateAction();
                break;
            // MESSAGE_SEND goes to SendMessageByParamsAction and MESSAGECODE_GET to
            // SendMessageCodeAction; both are in the message package.
            case MESSAGE_SEND:
                bizAction = new SendMessageByParamsAction();
                break;
            case MESSAGECODE_GET:
                bizAction = new SendMessageCodeAction();
                break;
            case Sign_Add:
                bizAction = new SignInAction();
                break;
            case Sign_list:
                bizAction = new SignInListAction();
                break;
            // Food shop commands span three packages: foodShop for the shop itself, foodcategory
            // for goods categories and foodGoods for items. The foodcategory package's
            // CateAddAction, CateEditAction and CateDelAction are distinct from the category
            // package's CateListAction, which CATE_LIST uses.
            case FoodShop_Edit:
                bizAction = new FoodShopEditAction();
                break;
            case FoodShop_Info:
                bizAction = new FoodShopInfoAction();
                break;
            case FoodGoodsCate_Add:
                bizAction = new CateAddAction();
                break;
            case FoodGoodsCate_Edit:
                bizAction = new CateEditAction();
                break;
            case FoodGoodsCate_Del:
                bizAction = new CateDelAction();
                break;
            case FoodGoods_Edit:
                bizAction = new FoodGoodsEditAction();
                break;
            case FoodGoods_Del:
                bizAction = new FoodGoodsDelAction();
                break;
            case FoodGoods_List:
                bizAction = new FoodGoodsListAction();
                break;
            case FoodGoodsCate_List:
                bizAction = new FoodCateListAction();
                break;
            case Integral_List:
                bizAction = new IntegralrecordListAction();
                break;
            // Province and city lists come from the userInfo package, alongside the login and
            // member actions.
            case ProvinceList:
                bizAction = new ProvinceAction(); 
                break;
            case CityList:
                bizAction = new CityAction();
                break;
            // The Shop_ and ShopGoods_ commands use the shop and shopGoods packages. These are
            // separate from the foodShop and foodGoods packages used by the FoodShop_ and
            // FoodGoods_ commands.
            case Shop_Add:
                bizAction = new ShopAddAction();
                break;
            case Shop_Edit:
                bizAction = new ShopEditAction();
                break;
            case Shop_Info:
                bizAction = new ShopInfoAction();
                break;
            case ShopGoods_Add:
                bizAction = new ShopGoodsAddAction();
                break;
            case ShopGoods_Edit:
                bizAction = new ShopGoodsEditAction();
                break;
            case ShopGoods_Del:
                bizAction = new ShopGoodsDelAction();
                break;
            case ShopGoods_List:
                bizAction = new ShopGoodsListAction();
                break;
            case ShopGoods_Info:
                bizAction = new ShopGoodsInfoAction();
                break;
            // Districts_List is a different constant from District_List further down. Each has its
            // own case and its own action class, so check which spelling a client sends.
            case Districts_List:
                bizAction = new ShopGoodsCommentAddAction();
                break;
            case ShopGoodsComment_List:
                bizAction = new ShopGoodsCommentListAction();
                break;
            case ShopGoodsType_List:
                bizAction = new ShopGoodsTypeListAction();
                break;
            case ShopImg_Add:
                bizAction = new ShopImgAddAction();
                break;
            case ShopImg_Del:
                bizAction = new ShopImgDelAction();
                break;
            case ShopImg_List:
                bizAction = new ShopImgListAction();
                break;
            case CityCircle_Add:
                bizAction = new CityCircleAddAction();
                break;
            case CityCircle_Edit:
                bizAction = new CityCircleEditAction();
                break;
            case CityCircle_Del:
                bizAction = new CityCircleDelAction();
                break;
            case CityCircle_Info:
                bizAction = new CityCircleInfoAction();
                break;
            case CityCircle_List:
                bizAction = new CityCircleListAction();
                break;
            case CityCircleBrowse_Add:
                bizAction = new CityCircleBrowseAddAction();
                break;
            case CityCircleComment_Add:
                bizAction = new CityCircleCommentAddAction();
                break;
            case CityCircleComment_List:
                bizAction = new CityCircleCommentListAction();
                break;
            // Every red packet command resolves to a class in the redPacket package; records,
            // receiving, the received list and record detail each have a separate action.
            case RedPacketRecord_List:
                bizAction = new RedPacketRecordListAction();
                break;
            case ReceiveRedPacket:
                bizAction = new ReceiveRedPacketAction();
                break;
            case ReceiveRedPacket_List:
                bizAction = new ReceiveRedPacketListAction();
                break;
            case RedPacketRecord_Detail:
                bizAction = new RedPacketRecordDetailAction();
                break;
            // Shop_List constructs FoodShopListAction from the foodShop package, not a class from
            // the shop package that backs Shop_Add, Shop_Edit and Shop_Info.
            case Shop_List:
                bizAction = new FoodShopListAction();
                break;
            // Order commands use the goodsOrders package. The Weixin order, order-off and payback
            // commands below also construct classes from that same package.
            case GoodsOrder_Add:
                bizAction = new GoodsOrderAddAction();
                break;
            case GoodsOrder_Edit:
                bizAction = new GoodsOrderEditAction();
                break;
            case GoodsOrder_Info:
                bizAction = new GoodsOrderInfoAction();
                break;
            case GoodsOrder_List:
                bizAction = new GoodsOrderListAction();
                break;
            case OrderComment_Add:
                bizAction = new OrderCommentAddAction();
                break;
            case OrderComment_List:
                bizAction = new OrderCommentListAction();
                break;
            case Shopcart_Add:
                bizAction = new ShopcartAddAction();
                break;
            case Shopcart_Edit:
                bizAction = new ShopcartEditAction();
                break;
            case Shopcart_Del:
                bizAction = new ShopcartDelAction();
                break;
            case Shopcart_Clear:
                bizAction = new ShopcartClearAction();
                break;
            case Shopcart_List:
                bizAction = new ShopcartListAction();
                break;
            case NewsInfo_List:
                bizAction = new NewsInfoListAction();
                break;
            case NewsInfo_Info:
                bizAction = new NewsInfoAction();
                break;
            // Community service lists and details use the shequService package, which also
            // supplies DistrictListAction for District_List.
            case ShequService_List:
                bizAction = new ShequServiceListAction();
                break;
            case District_List:
                bizAction = new DistrictListAction();
                break;
            case ShequService_Info:
                bizAction = new ShequServiceInfoAction();
                break;
            case TelConsultation_List:
                bizAction = new TelConsultationListAction();
                break;
            case TelConsultation_Info:
                bizAction = new TelConsultationInfoAction();
                break;
            case CityServiceCate_List:
                bizAction = new CityServiceCateListAction();
                break;
            // CityService_Publish and CityService_Add construct different classes,
            // PublishCityServiceAction and CityServiceAddAction, so the two commands are handled
            // separately.
            case CityService_List:
                bizAction = new CityServiceListAction();
                break;
            case CityService_Publish:
                bizAction = new PublishCityServiceAction();
                break;
            case CityService_Add:
                bizAction = new CityServiceAddAction();
                break;
            case CityService_Edit:
                bizAction = new CityServiceEditAction();
                break;
            case CityService_Del:
                bizAction = new CityServiceDelAction();
                break;
            case CityService_Info:
                bizAction = new CityServiceInfoAction();
                break;
            case CityService_Option_List:
                bizAction = new CityServiceOptionListAction();
                break;
            case CityServiceZan_Add:
                bizAction = new CityServiceZanAddAction();
                break;
            // Bank card commands map one to one onto the bank package's add, edit, delete and list
            // actions.
            case Bank_Add:
            	bizAction = new BankAddAction();
                break;
            case Bank_Edit:
            	bizAction = new BankEditAction();
                break;
            case Bank_Del:
            	bizAction = new BankDelAction();
                break;
            case Bank_List:
            	bizAction = new BankListAction();
                break;
                
            // IntegralTransform uses the integralrecord package, the same package that serves
            // Integral_List.
            case IntegralTransform:
            	bizAction = new IntegralTransformAction();
                break;
            case WithdrawApply:
            	bizAction = new WithdrawApplyAction();
                break;
            case Withdraw_List:
            	bizAction = new WithdrawListAction();
                break;
            // WEIXINORDER_ADD and WEIXINGORDER_QUERY are spelled differently; both names are used
            // here exactly as declared in CommandType.
            case WEIXINORDER_ADD:
            	bizAction = new WeixinOrderAddAction();
                break;
            case WEIXINGORDER_QUERY:
            	bizAction = new WeixinOrderQueryAction();
                break;
            case TOWN_LIST:
               bizAction = new TownListAction();
                break;
            // UPDATE_POST constructs UpdatePostAction from the cityCircle package, even though its
            // name carries no CityCircle prefix.
            case UPDATE_POST:
                bizAction = new UpdatePostAction();
                 break;
            // RETURN_TEST constructs ReturnMoneyAction, which is imported from the test package.
            case RETURN_TEST:
                bizAction = new ReturnMoneyAction();
                 break;
            // The consume package supplies the consumption, queue, reward, shop reward and reward
            // withdrawal handlers. RewardWithdrawApplyAction is distinct from WithdrawApplyAction,
            // which serves WithdrawApply.
            case CONSUME_LIST:
                bizAction = new ConsumeListAction();
            	break;
            case QUEUE_LIST:
                bizAction = new QueueListAction();
            	break;
            case REWARD_LIST:
                bizAction = new RewardListAction();
            	break;
            case REWARD_APPLY:
                bizAction = new RewardWithdrawApplyAction();
            	break;
            case SHOP_REWARD_LIST:
                bizAction = new ShopRewardListAction();
            	break;
            case GOODSORDEROFF_ADD:
                bizAction = new GoodsOrderOffAddAction();
            	break;
            case FOODSHOP_ADD:
                bizAction = new FoodShopAddAction();
            	break;
            // The two payback commands each have their own action, WeixinPaybackAction and
            // AliPaybackAction, both from goodsOrders.
            case WEIXIN_PAYBACK:
                bizAction = new WeixinPaybackAction();
            	break;
            case ALIPAY_PAYBACK:
                bizAction = new AliPaybackAction();
            	break;
            // Any CommandType constant without a case above lands here and gets an
            // UndefinedAction, the same class returned for text that fails to parse.
            default:
                bizAction = new UndefinedAction();
                break;
        }
        // The returned action is a new instance owned by the caller; the factory caches nothing,
        // so two calls with the same command give two separate objects.
        return bizAction;
    }
}
