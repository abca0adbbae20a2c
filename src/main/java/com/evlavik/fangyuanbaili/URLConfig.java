/*
 * Builds every server endpoint by appending a four-digit command code, as text, to
 * CustomConfig.BASE_URL, which ends in the c query parameter, so the constants differ only in that
 * code. Constants are grouped by app feature, not by code order. Because BASE_URL is a
 * compile-time constant string, every field here is one too and is inlined into the classes that
 * read it. Changing BASE_URL therefore needs those classes recompiled.
 */
package com.evlavik.fangyuanbaili;

/**
 * 接口地址列表
 */
public class URLConfig {


///////////////////////////////////// 登录注册忘记密码 ////////////////////////////////////////////



    ////////////////验证码登录 & 密码登录////////////////
    public static final   String I_1065 = CustomConfig.BASE_URL+"1065";//登录

    ////////////////修改密码/忘记密码////////////////
    public static final   String I_1003= CustomConfig.BASE_URL+"1003";//修改密码
    /**
     * Forgot-password has its own command, 1004, instead of reusing 1003, so the two flows reach
     * different commands through the same prefix.
     */
    public static final   String I_1004= CustomConfig.BASE_URL+"1004";//忘记密码

    ////////////////注册登出////////////////
    public static final   String I_1066 = CustomConfig.BASE_URL+"1066";//获取短信验证码
    /**
     * Each constant stands alone; nothing here ties registration with 1067 to an earlier SMS-code
     * request with 1066.
     */
    public static final   String I_1067 = CustomConfig.BASE_URL+"1067";//注册
    public static final   String I_1068 = CustomConfig.BASE_URL+"1068";//登出

///////////////////////////////////////////// 首页 //////////////////////////////////////////////////

    ////////////////微商城首页////////////////
    public static final   String I_1001= CustomConfig.BASE_URL+"1001";//查询所有社区信息
    /**
     * The code is concatenated as a string, so this value is BASE_URL followed by 1002, a prefix
     * ending in c=1002.
     */
    public static final   String I_1002= CustomConfig.BASE_URL+"1002";//查询所有服务点信息
    public static final   String I_1007 = CustomConfig.BASE_URL+"1007";//查询幻灯片信息
    public static final   String I_1010 = CustomConfig.BASE_URL+"1010";//查询所有头条信息信息
    public static final   String I_1011 = CustomConfig.BASE_URL+"1011";//点击头条信息次数
    public static final   String I_1012 = CustomConfig.BASE_URL+"1012";//查询头条信息详情
    public static final   String I_1013 = CustomConfig.BASE_URL+"1013";//分享头条信息

    ///////////////生活服务首页////////////////
    public static final   String I_1008 = CustomConfig.BASE_URL+"1008";//查询新闻资讯信息
    public static final   String I_1009 = CustomConfig.BASE_URL+"1009";//查询新闻资讯信息详情
    public static final   String I_1015 = CustomConfig.BASE_URL+"1015";//热门服务
    public static final   String I_1016 = CustomConfig.BASE_URL+"1016";//热门商品
    public static final   String I_1017 = CustomConfig.BASE_URL+"1017";//附近的店铺

    ////////////////地图找房首页////////////////
    public static final   String I_1037 = CustomConfig.BASE_URL+"1037";//查询附近房源
    public static final   String I_1038 = CustomConfig.BASE_URL+"1038";//根据价格查询附近房源
    /**
     * 1037, 1038 and 1039 all query nearby listings, so the filter (none, price or listing type)
     * is chosen by which constant the caller uses.
     */
    public static final   String I_1039 = CustomConfig.BASE_URL+"1039";//根据房源类型查询附近房源
    public static final   String I_1040 = CustomConfig.BASE_URL+"1040";//房源预约
    public static final   String I_1041 = CustomConfig.BASE_URL+"1041";//房源评价

    ////////////////给身边////////////////
    public static final   String I_1042 = CustomConfig.BASE_URL+"1042";//提交车辆驰离记录
    public static final   String I_1043 = CustomConfig.BASE_URL+"1043";//车辆历史记录查询


/////////////////////////////////////////// 微商城-线下商品 ////////////////////////////////////////////


    //分类查询商品列表 ////////////////
    public static final   String I_1019 = CustomConfig.BASE_URL+"1019";//分类查询商品列表
    /**
     * Category browsing (1019) and search by name (1020) are separate commands.
     */
    public static final   String I_1020 = CustomConfig.BASE_URL+"1020";//根据商品名称搜索商品列表

    ///////////////商品详情////////////////
    public static final   String I_1021 = CustomConfig.BASE_URL+"1021";//商品详情接口
    public static final   String I_1022 = CustomConfig.BASE_URL+"1022";//加入购物车
    /**
     * Nearby-shop search here is 1023, a separate code from 1017 in the home-page group, which is
     * also described as finding nearby shops.
     */
    public static final   String I_1023 = CustomConfig.BASE_URL+"1023";//搜索附近的店铺

    ///////////////商品购物车////////////////
    public static final   String I_1024 = CustomConfig.BASE_URL+"1024";//查询商品购物车列表
    public static final   String I_1025 = CustomConfig.BASE_URL+"1025";//删除购物车商品
    public static final   String I_1026 = CustomConfig.BASE_URL+"1026";//购物车数量累加
    public static final   String I_1027 = CustomConfig.BASE_URL+"1027";//购物车数量减少
    /**
     * 1103 sits with the cart codes 1024 to 1027 although its number is far higher, so a code's
     * number says nothing about the feature group it belongs to.
     */
    public static final   String I_1103       = CustomConfig.BASE_URL+"1103";//删除购物车

    ///////////////商品订单确认////////////////
    public static final   String I_1028 = CustomConfig.BASE_URL+"1028";//下订单接口

    ///////////////订单支付////////////////
    public static final   String I_1051 = CustomConfig.BASE_URL+"1051";//确认支付

    ///////////////预处理////////////////
    public static final   String I_1070= CustomConfig.BASE_URL+"1070";//获取订单参数
    /**
     * Listed under preprocessing, 1071 is a product-list query distinct from 1019 and 1020 in the
     * offline-goods group.
     */
    public static final   String I_1071= CustomConfig.BASE_URL+"1071";//查询商品列表
    public static final   String I_1072= CustomConfig.BASE_URL+"1072";//购物车下订单
    public static final   String I_1073= CustomConfig.BASE_URL+"1073";//修改积分（订单下单返回调用）
    public static final   String I_1074= CustomConfig.BASE_URL+"1074";//修改余额（充值返回调用）

    //////////////订单支付////////////////
    public static final   String I_1086= CustomConfig.BASE_URL+"1086";//微信回调 商品支付（包含红包抵扣）
    /**
     * Both 1086 (WeChat) and 1087 (balance) cover red-packet deduction, so the payment channel is
     * selected by which of the two constants is used.
     */
    public static final   String I_1087= CustomConfig.BASE_URL+"1087";//余额回调 余额支付（包含红包抵扣）
    /**
     * Grouped with the payment callbacks yet numbered below both, in line with the feature-based
     * grouping noted at I_1103.
     */
    public static final   String I_1069= CustomConfig.BASE_URL+"1069";//反馈微信数据

    //////////////支付取消////////////////
    public static final   String I_1102       = CustomConfig.BASE_URL+"1102";//订单取消

/////////////////////////////////////////// 发布平台 ////////////////////////////////////////////

    ///////////////发布信息////////////////
    public static final   String I_1029 = CustomConfig.BASE_URL+"1029";//信息类别
    public static final   String I_1030 = CustomConfig.BASE_URL+"1030";//信息类型
    /**
     * 1031 and 1036 are both described as taking information offline but are distinct codes, so
     * they reach different commands.
     */
    public static final   String I_1031 = CustomConfig.BASE_URL+"1031";//发布信息下线接口

    ////////////////我发布的信息////////////////
    public static final   String I_1032 = CustomConfig.BASE_URL+"1032";//我发布的信息列表查询接口
    public static final   String I_1033 = CustomConfig.BASE_URL+"1033";//我发布的信息列表分享激励计算接口
    public static final   String I_1034 = CustomConfig.BASE_URL+"1034";//信息详情
    public static final   String I_1035 = CustomConfig.BASE_URL+"1035";//信息修改
    public static final   String I_1036 = CustomConfig.BASE_URL+"1036";//信息下线




/////////////////////////////////////////// 预约电话咨询 ////////////////////////////////////////////

    ///////////////咨询列表////////////////
    public static final   String I_1075 = CustomConfig.BASE_URL+"1075";//保存电话咨询



/////////////////////////////////////////// 个人中心 ////////////////////////////////////////////

    ///////////////个人信息////////////////
    public static final   String I_1044 = CustomConfig.BASE_URL+"1044";//个人信息查询
    public static final   String I_1045 = CustomConfig.BASE_URL+"1045";//修改个人信息
    public static final   String I_1046 = CustomConfig.BASE_URL+"1046";//积分查询明细
    public static final   String I_1047 = CustomConfig.BASE_URL+"1047";//修改个人信息之图片上传
    public static final   String I_1048 = CustomConfig.BASE_URL+"1048";//订单查询
    public static final   String I_1049 = CustomConfig.BASE_URL+"1049";//物流信息查询
    /**
     * Distinct from I_1102, which is also described as order cancellation; the two send different
     * command codes.
     */
    public static final   String I_1050 = CustomConfig.BASE_URL+"1050";//取消订单
    public static final   String I_1052 = CustomConfig.BASE_URL+"1052";//确认收货
    /**
     * 1053 and 1049 are both described as logistics queries yet carry different codes.
     */
    public static final   String I_1053 = CustomConfig.BASE_URL+"1053";//查询物流信息
    public static final   String I_1076 = CustomConfig.BASE_URL+"1076";//提交签到信息

    public static final   String I_1077 = CustomConfig.BASE_URL+"1077";//查询签到记录
    /**
     * Sign-in spans four adjacent codes: 1076 submits, 1077 lists history, 1078 checks today and
     * 1079 awards that day's points.
     */
    public static final   String I_1078 = CustomConfig.BASE_URL+"1078";//查询当日是否签到
    public static final   String I_1079 = CustomConfig.BASE_URL+"1079";//增加签到当日的积分
    public static final   String I_1080 = CustomConfig.BASE_URL+"1080";//查看余额明细

    //////////////红包////////////////
    public static final   String I_1081 = CustomConfig.BASE_URL+"1081";//发起提现申请和查看提现进度
    /**
     * Red-packet commands run from 1082 to 1085 in a row, with withdrawal 1081 just before them in
     * the same group.
     */
    public static final   String I_1082= CustomConfig.BASE_URL+"1082";//查询新人红包
    public static final   String I_1083= CustomConfig.BASE_URL+"1083";//查询已发放和已领取的红包个数
    public static final   String I_1084= CustomConfig.BASE_URL+"1084";//领取新人红包
    public static final   String I_1085= CustomConfig.BASE_URL+"1085";//查看详情红包

    //////////////发现////////////////
    public static final  String I_1088= CustomConfig.BASE_URL+"1088";//发现列表
    /**
     * Discovery commands 1088 to 1101 form an unbroken run, one code per action.
     */
    public static final  String I_1089= CustomConfig.BASE_URL+"1089";//分类列表
    public static final  String I_1090= CustomConfig.BASE_URL+"1090";//点赞
    public static final  String I_1091= CustomConfig.BASE_URL+"1091";//评论
    public static final  String I_1092= CustomConfig.BASE_URL+"1092";//查看评论
    /**
     * Collecting a discovery post uses 1093, separate from 1056 in the My Collections group.
     */
    public static final  String I_1093= CustomConfig.BASE_URL+"1093";//收藏
    public static final  String I_1094= CustomConfig.BASE_URL+"1094";//分享
    public static final  String I_1095= CustomConfig.BASE_URL+"1095";//查看关注用户帖子
    /**
     * Following (1096) and unfollowing (1097) are two separate commands rather than one toggle.
     */
    public static final  String I_1096= CustomConfig.BASE_URL+"1096";//点击关注用户
    public static final  String I_1097= CustomConfig.BASE_URL+"1097";//取消关注用户
    public static final  String I_1098= CustomConfig.BASE_URL+"1098";//查看用户
    public static final  String I_1099= CustomConfig.BASE_URL+"1099";//查看我的专辑
    public static final  String I_1100= CustomConfig.BASE_URL+"1100";//获取专辑帖子列表
    public static final  String I_1101= CustomConfig.BASE_URL+"1101";//添加专辑
    //////////////我的收藏////////////////
    public static final   String I_1054 = CustomConfig.BASE_URL+"1054";//我的收藏列表查询接口
    public static final   String I_1055 = CustomConfig.BASE_URL+"1055";//取消收藏
    /**
     * Listing collections (1054), cancelling (1055) and adding (1056) each use their own code.
     */
    public static final   String I_1056 = CustomConfig.BASE_URL+"1056";//我的收藏列表收藏接口

    //////////////设置////////////////
    public static final   String I_1057 = CustomConfig.BASE_URL+"1057";//关于我们
    public static final   String I_1058 = CustomConfig.BASE_URL+"1058";//意见反馈
    /**
     * 1104 sits among the settings codes 1057 to 1064 despite its number, again because grouping
     * follows feature.
     */
    public static final   String I_1104       = CustomConfig.BASE_URL+"1104";//信息收集
    public static final   String I_1059 = CustomConfig.BASE_URL+"1059";//积分规则
    public static final   String I_1060 = CustomConfig.BASE_URL+"1060";//用户协议
    public static final   String I_1061 = CustomConfig.BASE_URL+"1061";//隐私政策
    public static final   String I_1062 = CustomConfig.BASE_URL+"1062";//版本信息
    public static final   String I_1063 = CustomConfig.BASE_URL+"1063";//切换城市
    /**
     * Switching city (1063) and switching the current area (1064) are separate commands.
     */
    public static final   String I_1064 = CustomConfig.BASE_URL+"1064";//切换当前区域


    ////////////////老接口////////////////
    public static final   String I_1005 = CustomConfig.BASE_URL+"1005";//外网接口地址查询
    /**
     * Although grouped under old interfaces, 1005 and 1006 are built and reached exactly like
     * every other constant.
     */
    public static final   String I_1006 = CustomConfig.BASE_URL+"1006";//系统数据索引查询

    ////////////////其他////////////////
    public static final   String I_1110 = CustomConfig.BASE_URL+"1110";
    /**
     * I_1110 and I_1111 have no description; they follow the same pattern, with the code appended
     * to BASE_URL.
     */
    public static final   String I_1111 = CustomConfig.BASE_URL+"1111";


}
