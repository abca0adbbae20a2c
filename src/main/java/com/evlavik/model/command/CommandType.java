/*
 * Maps numeric command codes to named constants, one per request type. Each constant stores its
 * code as a String, which getValue() returns, and the static valueOf(int) turns an incoming int
 * code back into its constant. The two directions are kept in step by hand. For every constant
 * declared, valueOf(Integer.parseInt(c.getValue())) returns c; UNDEFINED gets there because 9999
 * has no case and falls to the default. A new constant therefore needs both a string in its
 * declaration and a matching case in the switch, or a lookup by its number returns UNDEFINED.
 */
package com.evlavik.model.command;

/**
 * Declaration order sets ordinal() and the order of values(), and it does not follow the codes.
 * ShopGoodsType_List (1025) comes after the 1046 entry, and RETURN_TEST (11000) comes before
 * CONSUME_LIST (1101). Neither ordinal nor position in values() can stand in for a code.
 */
public enum CommandType {
    //登录
    LOGIN("1001"),
    //会员信息
    MEMEBR_INFO("1002"),
    //会员更新
    MEMBER_UPDATE("1003"),
    //会员注册
    REGIST("1004"),
    //广告列表
    AD_LIST("1005"),
    //分类
    CATE_LIST("1006"),
    //新增地址
    ADDR_ADD("1007"),
    //更新地址
    ADDR_EDIT("1008"),
    //删除地址
    ADDR_DEL("1009"),
    //地址列表
    ADDR_LIST("1010"),
    //新增收藏
    COLLECTS_ADD("1011"),
    //删除收藏
    COLLECTS_DEL("1012"),
    //收藏列表
    COLLECTS_LIST("1013"),
    //修改密码
    PWD_UPDATE("1014"),
    //忘记密码
    PWD_FORGET("1015"),
    //字典项查询
    DIC_QUERY("1016"),
    //版本号查询
    CHECK_UPDATE("1017"),
    //发送短信
    MESSAGE_SEND("1018"),
    //获取短信验证码
    MESSAGECODE_GET("1019"),
    //签到
    Sign_Add("1020"),
    //签到列表
    Sign_list("1021"),
    //商家信息更新
    FoodShop_Edit("1023"),
    //商家信息详情
    FoodShop_Info("1024"),
    //新增商品分类
    FoodGoodsCate_Add("1026"),
    //更新商品分类
    FoodGoodsCate_Edit("1027"),
    //删除商品分类
    FoodGoodsCate_Del("1028"),
    //更新外卖商品
    FoodGoods_Edit("1030"),
    //删除外卖商品（上下架）
    FoodGoods_Del("1031"),
    //外卖商品列表
    FoodGoods_List("1032"),
    //商品分类列表
    FoodGoodsCate_List("1033"),
    //我的积分列表
    Integral_List("1034"),
    //省列表
    ProvinceList("1035"),
    //市列表
    CityList("1036"),
    //新增商城店铺
    Shop_Add("1037"),
    //更新商城店铺
    Shop_Edit("1038"),
    //商城店铺详情
    Shop_Info("1039"),
    //新增商品
    ShopGoods_Add("1040"),
    //更新商品
    ShopGoods_Edit("1041"),
    //删除商品
    ShopGoods_Del("1042"),
    //商品列表
    ShopGoods_List("1043"),
    //商品详情
    ShopGoods_Info("1044"),
    //行政区域
    Districts_List("1045"),
    //商品评论列表
    ShopGoodsComment_List("1046"),
    //分类列表
    ShopGoodsType_List("1025"),
    //新增商家图片
    ShopImg_Add("1047"),
    //删除商家图片
    ShopImg_Del("1048"),
    //商家图片列表
    ShopImg_List("1049"),
    //新增帖子
    CityCircle_Add("1050"),
    //更新帖子
    CityCircle_Edit("1051"),
    //删除帖子
    CityCircle_Del("1052"),
    //帖子详情
    CityCircle_Info("1053"),
    //帖子列表
    CityCircle_List("1054"),
    //帖子浏览
    CityCircleBrowse_Add("1055"),
    //新增帖子评论
    CityCircleComment_Add("1056"),
    //帖子评论列表
    CityCircleComment_List("1057"),
    //红包记录列表
    RedPacketRecord_List("1058"),
    //领取红包
    ReceiveRedPacket("1059"),
    //领取红包列表
    ReceiveRedPacket_List("1060"),
    //红包记录详情
    RedPacketRecord_Detail("1061"),
    //商家列表
    Shop_List("1062"),
    //新增订单
    GoodsOrder_Add("1063"),
    //更新订单
    GoodsOrder_Edit("1064"),
    //订单详情
    GoodsOrder_Info("1065"),
    //订单列表
    GoodsOrder_List("1066"),
    //新增订单评论
    OrderComment_Add("1067"),
    //订单评论列表
    OrderComment_List("1068"),
    //加入购物车
    Shopcart_Add("1069"),
    //更新购物车
    Shopcart_Edit("1070"),
    //删除购物车商品
    Shopcart_Del("1071"),
    //清空购物车
    Shopcart_Clear("1072"),
    //购物车列表
    Shopcart_List("1073"),
    //资讯列表
    NewsInfo_List("1074"),
    //资讯详情
    NewsInfo_Info("1075"),
    //社区服务列表
    ShequService_List("1076"),
    //区域列表
    District_List("1077"),
    //社区服务详情
    ShequService_Info("1078"),
    //电话咨询列表
    TelConsultation_List("1079"),
    //电话咨询详情
    TelConsultation_Info("1080"),
    //同城服务分类列表
    CityServiceCate_List("1081"),
    //同城服务列表
    CityService_List("1082"),
    //同城服务发布
    CityService_Publish("1083"),
    //新增同城服务
    CityService_Add("1084"),
    //更新同城服务
    CityService_Edit("1085"),
    //删除同城服务
    CityService_Del("1086"),
    //同城服务详情
    CityService_Info("1087"),
    //同城服务选项列表
    CityService_Option_List("1088"),
    //同城服务点赞
    CityServiceZan_Add("1089"),
    //新增银行卡
    Bank_Add("1090"),
    //更新银行卡
    Bank_Edit("1091"),
    //删除银行卡
    Bank_Del("1092"),
    //银行卡列表
    Bank_List("1093"),
    //积分转换
    IntegralTransform("1094"),
    //提现申请
    WithdrawApply("1095"),
    //提现列表
    Withdraw_List("1096"),
    //新增微信订单
    WEIXINORDER_ADD("1097"),
    //查询微信订单
    WEIXINGORDER_QUERY("1098"),
    //搜索小区
    TOWN_LIST("1099"),
    /**
     * 1100 follows TOWN_LIST's 1099 and has its own case, so valueOf(1100) returns UPDATE_POST
     * rather than UNDEFINED.
     */
    UPDATE_POST("1100"),
    /**
     * This code has five digits, unlike the four-digit codes around it. valueOf(11000) returns
     * RETURN_TEST while valueOf(1100) returns UPDATE_POST, so a dropped or extra zero picks a
     * different constant.
     */
    RETURN_TEST("11000"),
    //用户消费红包记录列表
    CONSUME_LIST("1101"),
    //插队排行列表
    QUEUE_LIST("1102"),
    //商家奖励推荐列表
    REWARD_LIST("1103"),
    //申请开通红包打赏
    REWARD_APPLY("1104"),
    //商家打赏二维码列表
    SHOP_REWARD_LIST("1106"),
    /**
     * GOODSORDEROFF_ADD and FOODSHOP_ADD sit at 1110 and 1111; codes 1105 and 1109 map to
     * nothing.
     */
    GOODSORDEROFF_ADD("1110"),
    FOODSHOP_ADD("1111"),
    //微信支付结果通知（PayResultDo）
    WEIXIN_PAYBACK("1107"),
    //支付宝支付结果通知（AliPayResultDo）
    ALIPAY_PAYBACK("1108"),

    /**
     * Fallback that valueOf(int) returns for any code with no case, including zero and negative
     * numbers. Its own string 9999 also has no case, so it reaches this constant through the
     * default branch.
     */
    UNDEFINED("9999");

    /**
     * Set by the constructor from the declaration's string, for example "1001" for LOGIN; nothing
     * in this enum changes it afterwards.
     */
    String value;

    /**
     * Runs once for each constant when the enum is initialized, copying that constant's declared
     * code string into value.
     */
    CommandType(String value){
        this.value = value;
    }

    /**
     * Returns the code as a String such as "1001". To get the constant back, parse it to an int
     * and pass it to valueOf(int). The generated valueOf(String) matches constant names, not
     * codes, and throws IllegalArgumentException for "1001".
     */
    public String getValue(){
        return value;
    }

    /**
     * Overloads the compiler-generated valueOf(String). This one takes the numeric code and never
     * throws or returns null, because every unmatched int goes to UNDEFINED. For example,
     * valueOf(1063) returns GoodsOrder_Add and valueOf(0) returns UNDEFINED.
     */
    public static CommandType valueOf(int commandId) {

        // Codes with no case, such as 1022 and 1029, fall to the
        // default and yield UNDEFINED.
        switch (commandId) {
            // A duplicate case label would not compile, so each code can map to only one constant.
            case 1001:
                return LOGIN;
            case 1002:
                return MEMEBR_INFO;
            case 1003:
                return MEMBER_UPDATE;
            case 1004:
                return REGIST;
            case 1005:
                return AD_LIST;
            case 1006:
                return CATE_LIST;
            case 1007:
                return ADDR_ADD;
            case 1008:
                return ADDR_EDIT;
            case 1009:
                return ADDR_DEL;
            case 1010:
                return ADDR_LIST;
            case 1011:
                return COLLECTS_ADD;
            case 1012:
                return COLLECTS_DEL;
            case 1013:
                return COLLECTS_LIST;
            case 1014:
                return PWD_UPDATE;
            case 1015:
                return PWD_FORGET;
            case 1016:
                return DIC_QUERY;
            case 1017:
                return CHECK_UPDATE;
            case 1018:
                return MESSAGE_SEND;
            case 1019:
                return MESSAGECODE_GET;
            case 1020:
                return Sign_Add;
            case 1021:
                return Sign_list;
            case 1023:
                return FoodShop_Edit;
            case 1024:
                return FoodShop_Info;
            // 1025 is matched in numeric position here although ShopGoodsType_List is declared
            // much later. A switch picks by value, so neither the order of cases nor the order of
            // declarations affects the result.
            case 1025:
                return ShopGoodsType_List;
            case 1026:
                return FoodGoodsCate_Add;
            case 1027:
                return FoodGoodsCate_Edit;
            case 1028:
                return FoodGoodsCate_Del;
            case 1030:
                return FoodGoods_Edit;
            case 1031:
                return FoodGoods_Del;
            case 1032:
                return FoodGoods_List;
            case 1033:
                return FoodGoodsCate_List;
            case 1034:
                return Integral_List;
            case 1035:
                return ProvinceList;
            case 1036:
                return CityList;
            case 1037:
                return Shop_Add;
            case 1038:
                return Shop_Edit;
            case 1039:
                return Shop_Info;
            case 1040:
                return ShopGoods_Add;
            case 1041:
                return ShopGoods_Edit;
            case 1042:
                return ShopGoods_Del;
            case 1043:
                return ShopGoods_List;
            case 1044:
                return ShopGoods_Info;
            case 1045:
                return Districts_List;
            case 1046:
                return ShopGoodsComment_List;
            case 1047:
                return ShopImg_Add;
            case 1048:
                return ShopImg_Del;
            case 1049:
                return ShopImg_List;
            case 1050:
                return CityCircle_Add;
            case 1051:
                return CityCircle_Edit;
            case 1052:
                return CityCircle_Del;
            case 1053:
                return CityCircle_Info;
            case 1054:
                return CityCircle_List;
            case 1055:
                return CityCircleBrowse_Add;
            case 1056:
                return CityCircleComment_Add;
            case 1057:
                return CityCircleComment_List;
            case 1058:
                return RedPacketRecord_List;
            case 1059:
                return ReceiveRedPacket;
            case 1060:
                return ReceiveRedPacket_List;
            case 1061:
                return RedPacketRecord_Detail;
            case 1062:
                return Shop_List;
            case 1063:
                return GoodsOrder_Add;
            case 1064:
                return GoodsOrder_Edit;
            case 1065:
                return GoodsOrder_Info;
            case 1066:
                return GoodsOrder_List;
            case 1067:
                return OrderComment_Add;
            case 1068:
                return OrderComment_List;
            case 1069:
                return Shopcart_Add;
            case 1070:
                return Shopcart_Edit;
            case 1071:
                return Shopcart_Del;
            case 1072:
                return Shopcart_Clear;
            case 1073:
                return Shopcart_List;
            case 1074:
                return NewsInfo_List;
            case 1075:
                return NewsInfo_Info;
            case 1076:
                return ShequService_List;
            case 1077:
                return District_List;
            case 1078:
                return ShequService_Info;
            case 1079:
                return TelConsultation_List;
            case 1080:
                return TelConsultation_Info;
            case 1081:
                return CityServiceCate_List;
            case 1082:
                return CityService_List;
            case 1083:
                return CityService_Publish;
            case 1084:
                return CityService_Add;
            case 1085:
                return CityService_Edit;
            case 1086:
                return CityService_Del;
            case 1087:
                return CityService_Info;
            case 1088:
                return CityService_Option_List;
            case 1089:
                return CityServiceZan_Add;
            case 1090:
                return Bank_Add;
            case 1091:
                return Bank_Edit;
            case 1092:
                return Bank_Del;
            case 1093:
                return Bank_List;
            case 1094:
                return IntegralTransform;
            case 1095:
                return WithdrawApply;
            case 1096:
                return Withdraw_List;
            case 1097:
                return WEIXINORDER_ADD;
            case 1098:
                return WEIXINGORDER_QUERY;
            case 1099:
                return TOWN_LIST;
            case 1100:
                return UPDATE_POST;
            case 1101:
                return CONSUME_LIST;
            case 1102:
                return QUEUE_LIST;
            case 1103:
                return REWARD_LIST;
            case 1104:
                return REWARD_APPLY;
            case 1106:
                return SHOP_REWARD_LIST;
            // 1110 and 1111 are listed before 1107 and 1108, as in the declarations; reordering
            // cases does not change which constant a code returns.
            case 1110:
                return GOODSORDEROFF_ADD;
            case 1111:
                return FOODSHOP_ADD;
            case 1107:
                return WEIXIN_PAYBACK;
            case 1108:
                return ALIPAY_PAYBACK;
            // The only case above 1111; any other code above that, such as 9999 or 10000, reaches
            // the default.
            case 11000:
                return RETURN_TEST;
            // Catches every int not listed above, so callers compare the result with UNDEFINED
            // instead of checking for null.
            default:
                return UNDEFINED;
        }
    }
}
