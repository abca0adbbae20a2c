/*
 * Defines a fixed catalogue of response outcomes, each pairing a short code string with a message
 * worded for the end user, almost all in Chinese. Every constant passes its two strings to the
 * single constructor, and callers read them back through getCode and getErrMsg. Nothing else in
 * the enum has behaviour. Neither the code nor the message is unique across constants, so only the
 * constant itself identifies one case without ambiguity.
 */
package com.evlavik.model.errorCode;

/**
 * values() and ordinal() follow declaration order, not numeric code order, so iterating the
 * constants does not visit codes in ascending sequence.
 */
public enum AppErrorCode {



    /**
     * The general constants from here to RETURN_RATE_ERROR use five-digit codes 00000 to 00023.
     * The feature groups further down use six-digit codes whose first four digits mark the
     * operation and whose last two mark the case.
     */
    SUCCESS("00000", "success"),//请求正确，可正常解析
    UNDEFIND_COMMAND("00001", "请求接口未定义"),//请求包中的CMD不合法
    INVALID_REQUEST_FORMATTER("00002", "请求包格式不合法"),// 请求包的格式不符合报文协议
    INVALID_REQUEST_PARAM("00003", "请求包参数不正确"),// 请求包中字段值有非法字段的值
    DECRYPT_FAIL("00004", "请求包解密失败"),// 请求体解密失败
    UNCOMPRESS_FAIL("00005", "请求包解压缩失败"),// 请求体解压缩失败
    UTF8_NOT_SUPPORT("00006", "无法对返回信息进行UTF-8编码"),// 在编码的时候出现异常
    NULL_REQUEST("00007", "请求包为空"),// 请求包为空
    ENCRYPT_FAIL("00008", "返回包加密失败"),// 返回包加密失败
    CONNECT_DB_FAIL("00009", "数据库操作失败"),// 数据库操作异常
    SERVICE_INNER_EXCEPTION("00010", "请求数据发生异常，请稍后重试"),// 服务内部异常
    SERVICE_DB_EXCEPTION("00011", "服务器数据库异常"),// 服务数据库异常
    GET_DICTIONARY_FAILED("00012", "获取字典配置失败"),


    DATE_FORMMATE_FAIL("00013", "时间格式化异常"),

    INSERT_APP_LOG("00014", "更新系统日志出错~"),
    REQUEST_MSG_FAIL("00015", "数据请求超时~请稍后再试~"),

    /**
     * The codes here are declared out of numeric order (00016, 00017, 00020, 00021, 00019, 00018),
     * so a new general code must be checked against the whole block rather than only the previous
     * line.
     */
    MEMBER_ISNOT_EXIST("00016", "对不起，用户不存在，请尝试重新登陆~"),
    MEMBER_NOT_AUTH_EXIST("00017", "对不起，只有实名认证用户才能进行该操作哦，请前往个人中心进行实名认证！"),
    LOGINNAME_IS_EXIST("00020","对不起，登陆账号已经存在，请重新输入~"),
    NO_LOGIN("00021","对不起，请先登录~"),
    PHONE_IS_EXIST("00019","对不起，手机号已经存在，请重新输入~"),
    PAY_PWD_ISNOT_EXIST("00018", "请先设置支付密码~"),
    /**
     * FAIL reuses 00017, which MEMBER_NOT_AUTH_EXIST also carries, and its message is the literal
     * text false. Any reverse lookup from the code string alone cannot tell these two constants
     * apart.
     */
    FAIL("00017", "false"),

    TOKEN_INVALID("00022", "对不起，登录超时，请重新登录"),
    RETURN_RATE_ERROR("00023", "对不起，数据字典返利相关比例配置有误~"),



    /**
     * 登陆提示码
     */
    UNKNOWN_USERNAME("100101", "用户名或密码不正确"),
    /**
     * The 1001xx login group shares the wrong-username-or-password wording of UNKNOWN_USERNAME
     * with UPDATE_PWD_ERROR and FORGET_PWD_ERROR. A client can distinguish those three cases only
     * by code.
     */
    NO_SUCH_ALGORITHM("100102", "密码加密失败"),
    FORBIDDEN_USERNAME("100103", "您的账号已被禁用，如有疑问请联系客服"),

    /**
     * 修改密码
     */
    UPDATE_PWD_PERROR("101401", "对不起，请输入正确的原始密码~"),
    /**
     * The password-change codes run 101401 to 101403, and the forgot-password pair below uses the
     * 1015xx prefix. Each operation keeps its own four-digit prefix even where the message text
     * repeats.
     */
    UPDATE_PWD_ERROR("101402", "用户名或密码不正确"),
    UPDATE_PWD_NO_SUCH_ALGORITHM("101403", "密码加密失败"),
    /**
     * 忘记密码
     */
    FORGET_PWD_MEMBER_EXIST("101501", "对不起，用户不存在，请尝试重新登陆~"),
    FORGET_PWD_ERROR("101502", "用户名或密码不正确"),


    /**
     * 修改资料提示码
     */
    MEMBER_NOT_EXISTED("100201", "对不起，该用户不存在~"),
    /**
     * Three user-not-found constants carry the same message under 100201, 104301 and 103001. The
     * code 104301 is also assigned to FEEDBACK_INFO_ERROR and ORDER_NOT_EXIST, so it stands for
     * three unrelated cases.
     */
    MEMBER_NAME_NOT_EXISTED1("104301", "对不起，该用户不存在~"),
    MEMBER_LOGINNAME_NOT_EXISTED("103001", "对不起，该用户不存在~"),

    USER_IS_NOT_SHOP("102601", "对不起，该用户没有成为商户~"),
    CATE_ADD_ERROR("102602", "对不起，系统有点儿忙，请稍后再试~"),
    CATE_EDIT_NOT_EXIST("102701", "对不起，该商铺不存在此分类或已被禁用，请刷新列表重试~"),
    CATE_EDIT_ERROR("102702", "对不起，系统有点儿忙，请稍后再试~"),
    CATEGORY_NOT_EXISTS("102801", "对不起，该商铺不存在此分类或已经被禁用，请刷新重试~"),
    CATE_DEL_ERROR("102802", "对不起，系统有点儿忙，请稍后再试~"),

    ACCOUNT_EXIST("100401", "对不起，用户手机号已经存在了，请尝试更换手机号重试~"),
    REGISTER_EASEMOB_FAIL("100402", "对不起，悦购坊有点儿忙，请稍后再试~"),
    ACCOUNT_INSERT_RECOM_ERROR("100403", "对不起，您输入的推荐人信息不存在，请查证后重新输入~"),
    ACCOUNT_INSERT_FAILED("100404", "对不起，操作异常，请稍后重试~"),
    /**
     * ACCOUNT_BUILD_PWD_FAILED shares 100404 with ACCOUNT_INSERT_FAILED. Its message is a
     * technical note about MD5 password hashing rather than the user-facing wording its neighbours
     * use.
     */
    ACCOUNT_BUILD_PWD_FAILED("100404", "密码MD5加密异常"),
    REG_CAPTCHA_IN_ERROR("100405", "对不起，手机验证码不正确~"),
    REG_CAPTCHA_IN_VOID("100406", "对不起，验证码已过期，请重新获取"),
    ACCOUNT_LOGINNAME_EXIST("100407", "对不起，这个登录名太火了，已经被其他人征用了，请尝试更换登录账号哦~"),

    UPDATE_MEMBER_FAIL_NOT_EXIST("100301", "对不起，该用户不存在~"),
    UPDATE_USER_FAIL("100302", "对不起，更新资料操作失败~"),
    UPDATE_CARDNO_FAIL("100303", "对不起，身份证号不能为空~"),
    UPDATE_CARDN_CARDNO_EXIST("100305", "对不起，该手机号已经被注册，请更换手机号重试~"),
    UPDATE_USER_NAME_REPEAT("100304", "对不起，您输入的昵称已被其他用户使用，昵称不能重复哦~"),

    /** 银行卡提示码 */
    UPDATE_BANK_CAPTCHA_ERROR("103201", "对不起，验证码输入不正确~"),

    /**
     * CAN_NOT_PAY_YOURSELF sits in the 1032xx bank-card group next to the captcha code 103201. Its
     * code follows that prefix, not the transfer groups further down.
     */
    CAN_NOT_PAY_YOURSELF("103202", "对不起，您不可以给自己支付"),


    /**
     * 合作人提示码
     */
    MEMBER_CHARGE_ADD_ERROR("104901", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 外卖商家
     */
    FOODSHOP_IS_EXISTS("102201", "对不起，该用户已经是商家了~"),
    FOODSHOP_ADD_ERROR("102202", "对不起，系统有点儿忙，请稍后再试~~"),
    FOODSHOP_NOT_EXISTS("102301", "对不起，该商家不存在~"),
    FOODSHOP_EDIT_ERROR("102302", "对不起，系统有点儿忙，请稍后再试~~"),
    FOODSHOP_INFO_NOT_EXISTS("102401", "对不起，该商家不存在~"),

    /**
     * 商家评价
     */
    FOODSHOPCOM_NOT_EXISTS("103501", "对不起，该商家不存在~"),
    FOODSHOPCOM_ADD_ERROR("103502", "对不起，系统有点儿忙，请稍后再试~~"),
    /**
     * 供应商城商家
     */
    SHOP_IS_EXISTS("103701", "对不起，该用户已经是商城商家了，请申请成为商家~"),
    SHOP_ADD_ERROR("103702", "对不起，系统有点儿忙，请稍后再试~"),
    SHOP_NOT_EXISTS("103801", "对不起，该商家不存在~~"),
    SHOP_EDIT_ERROR("103802", "对不起，系统有点儿忙，请稍后再试~~"),
    SHOP_INFO_NOT_EXIST("103901", "对不起，系统有点儿忙，请稍后再试~~"),

    PRODUCTCOM_NOT_EXISTS("104501", "对不起，该商品不存在~"),
    PRODUCTCOM_ADD_ERROR("104502", "对不起，系统有点儿忙，请稍后再试~~"),


    SHOPID_NOT_NULL("102502", "对不起，参数错误~"),


    EXCHANGE_ADD_OBJ_NOT_AUTH("104601", "对不起，收款人还没有进行实名认证，不能进行该操作哦~"),
    EXCHANGE_ADD_NOT_ENOUGH("104602", "对不起，您的账户余额不足，请确认后重试~"),
    EXCHANGE_ADD_PWD_ERROR("104603", "对不起，您输入的支付密码不正确，如果您还没有设置支付密码，请前往个人中心设置~"),
    /**
     * The message tells the user the required amount format: a whole multiple of 100. This enum
     * only carries the text and checks nothing, so if the amount rule enforced elsewhere changes,
     * this message has to be edited to match.
     */
    EXCHANGE_ADD_MONEY_ERROR("104604", "对不起，您输入的转账金额不正确，请输入大于100的整数倍~"),
    EXCHANGE_ADD_CONFIG_ERROR("104605", "对不起，系统有点儿忙，请稍后再试~"),
    EXCHANGE_ADD_ERROR("104606", "对不起，系统有点儿忙，请稍后再试~"),
    EXCHANGE_ADD_OBJ_NOT_EXISTS("104607", "对不起，收款人账号不存在~~"),
    EXCHANGE_ADD_TRANS_ONESELF("104608", "对不起，您不可以给自己转账~~"),
    SHOP_EDIT_NOT_EXIST("105701", "对不起，该商家信息不存在~"),
    SHOP_EDIT_FAIL("105702", "对不起，系统有点儿忙，请稍后再试~"),

    SHOP_COMMENT_LIST_NOT_EXIST("101301", "对不起，该商家已经不在服务中，请刷新列表重试~"),
    SHOP_COMMENT_LIST_LEVEL_NOT_EXIST("101302", "对不起，该合伙人信息不存在，请刷新列表重试~"),


    /**
     * 地址提示码
     */
    ADDR_ADD_ERROR("100701", "对不起，系统有点儿忙，请稍后再试~"),
    ADDR_EDIT_NOT_EXIST("100801", "对不起，收货地址不存在，请刷新列表重试~"),
    /**
     * ADDR_EDIT_ERROR carries 100801, the same code as ADDR_EDIT_NOT_EXIST. A client receiving
     * 100801 can tell a missing address from a busy failure only by reading the message.
     */
    ADDR_EDIT_ERROR("100801", "对不起，系统有点儿忙，请稍后再试~"),
    ADDR_DEL_NOT_EXIST("100901", "对不起，收货地址不存在，请刷新列表重试~"),
    ADDR_DEL_ERROR("100902", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 美食外卖，订单提示码
     */
    ORDER_ADD_NOT_SHOP("106301", "对不起，商家信息不存在，请刷新重试~"),
    /**
     * The order-creation group numbers its cases 106302 through 106317 in declaration order after
     * 106301. A new order-creation case would take 106318 unless that code is already used
     * elsewhere.
     */
    ORDER_ADD_NOT_ENOUGH("106302", "对不起，您购买的商品中有商品库存不足，请返回刷新重新购买~"),
    ORDER_ADD_NOT_PRICE("106303", "对不起，您购买的商品中有商品尚未定价，不支持购买~"),
    ORDER_ADD_GOLD_NOT_ENOUGH("106304", "对不起，您的积分数量不足，请返回刷新重新购买~"),
    ORDER_ADD_PWD_ERROR("106305", "您的支付密码不正确，请确认后重新输入~如果您还没有设置支付密码，请先前往个人中心设置~"),
    ORDER_ADD_ERROR("106306", "对不起，系统有点儿忙，请稍后再试~"),
    ORDER_ADD_ADDR_ERROR("106307", "对不起，您的收货地址不存在，请刷新重试~"),
    ORDER_ADD_ADDR_OUT("106308", "对不起，您的收货地址已经超出了商家的配送范围~"),
    ORDER_ADD_STARTFEE_ERROR("106309", "对不起，订单金额未能达到商家设定的起始配送费用，赶紧去凑单吧~"),
    ORDER_ADD_CLOSED_ERROR("106310", "对不起，该商家正在休息中，请逛逛其他的商家吧~"),
    ORDER_ADD_SHOP_ERROR("106311", "对不起，只能同时购买一个商家的商品哦，请返回重新下单~"),

    ORDER_ADD_PRODUCT_DOWN_ERROR("106312", "对不起，您购买的部分商品已下架，请返回刷新重试~"),
    ORDER_ADD_PRODUCT_NUM_ERROR("106313", "对不起，商品购买数量不能低于1件~"),
    ORDER_ADD_PRODUCT_TYPE_NUM_ERROR("106314", "对不起，服务类商品同时只能购买一件~"),
    ORDER_ADD_PRODUCT_EXPIRED("106315", "对不起，商品已过期，请返回刷新重新下单~"),

    ORDER_ADD_GOLD_TOOMUCH("106316", "对不起，订单的总价格还没有达到您使用的积分价格，请返回检查后重试~"),
    ORDER_ADD_SKU_NOTEXIST("106317", "对不起，您购买该规格的商品不存在，请返回刷新后重试~"),


    ORDER_EDIT_NOT_EXIST("106401", "对不起，订单信息不存在，请返回刷新重试~"),
    ORDER_EDIT_NOT_OWNER("106403", "对不起，您没有进行该操作的权限~"),
    /**
     * The edit-order codes are declared as 106401, 106403, 106405, 106404, 106402. Their position
     * in the list says nothing about their numeric order.
     */
    ORDER_EDIT_STATUS_ERROR("106405", "对不起，订单状态不正确，不能执行当前操作，请刷新重试~"),
    ORDER_EDIT_IS_DONE("106404", "您好，该订单已经完成，请返回刷新查看~"),
    ORDER_EDIT_ERROR("106402", "对不起，系统有点儿忙，请稍后再试~"),


    ORDER_INFO_NOT_EXISTED("106501", "对不起，该订单不存在，请返回刷新重试~"),
    ORDER_INFO_NOT_OWNER("106502", "对不起，您没有查看该订单的权限~"),


    ORDERCOM_NOT_EXISTS("106701", "对不起，该订单不存在~"),
    ORDERCOM_ADD_ERROR("106702", "对不起，系统有点儿忙，请稍后再试~~"),
    ORDERCOM_IS_SELF("106703", "对不起，只能评价自己的订单~"),
    /**
     * 订单配送员
     */
    DELIVER_ORDER_INFO_NOT_EXISTED("104201", "对不起，该订单不存在，请返回刷新重试~"),
    DELIVER_ORDER_INFO_NOT_OWNER("104202", "对不起，您没有查看该订单的权限~"),
    /**
     * 买单
     */
    TRANSFER_PAY_NOT_EXIST("108601", "对不起，订单信息不存在~"),
    /**
     * The codes 108601 and 108602 are also used by DELIVER_RECORD_NOT_EXSISTS,
     * DELIVER_Edit_NOT_OWNER and the city-service delete constants. The same code string therefore
     * reaches clients from different features with different messages.
     */
    TRANSFER_PAY_DONE_IS_EXIST("108602", "您好，您已经对该订单完成了评价~"),
    TRANSFER_PAY_DONE_NOT_OWNER("108604", "对不起，您没有权限进行该订单的状态修改操作哦~"),
    TRANSFER_PAY_DONE_ERROR("108705", "对不起，系统有点儿忙，请稍后再试~"),
    /**
     * 商家评价
     */
    SHOP_COMMENT_NOT_EXIST("102201", "对不起，您评价的对象已经不存在，无法进行评价~"),
    /**
     * The 1022xx prefix is shared by the food-shop registration constants, these shop-comment
     * constants and the captcha constants further down. For example, 102201 belongs to
     * FOODSHOP_IS_EXISTS, SHOP_COMMENT_NOT_EXIST and CAPTCHA_IN_ERROR.
     */
    SHOP_COMMENT_ADD_IS_EXIST("102202", "您好，您已经对该订单完成了评价~"),
    SHOP_COMMENT_ADD_NOT_OWNER("102204", "对不起，您没有权限进行该订单的评价操作哦~"),
    SHOP_COMMENT_ADD_STAUS_ERROR("102203", "对不起，该订单还未完成，还不能进行评价哦~"),
    SHOP_COMMENT_ADD_ERROR("102205", "对不起，系统有点儿忙，请稍后再试~"),
    /**
     * 新评价
     */
    SHOP_COMMENT_NEW_NOT_EXIST("106701", "对不起，您评价的对象已经不存在，无法进行评价~"),
    /**
     * All five new-comment constants, from SHOP_COMMENT_NEW_NOT_EXIST through
     * SHOP_COMMENT_NEW_ADD_ERROR, carry 106701, as ORDERCOM_NOT_EXISTS does. Among these the
     * message text is the only output that differs.
     */
    SHOP_COMMENT_NEW_ADD_IS_EXIST("106701", "您好，您已经对该订单完成了评价~"),
    SHOP_COMMENT_NEW_ADD_NOT_OWNER("106701", "对不起，您没有权限进行该订单的评价操作哦~"),
    SHOP_COMMENT_NEW_ADD_STAUS_ERROR("106701", "对不起，该订单还未完成，还不能进行评价哦~"),
    SHOP_COMMENT_NEW_ADD_ERROR("106701", "对不起，系统有点儿忙，请稍后再试~"),

    TRANSFER_SHOP_NOT_EXIST("108201", "对不起，该商家还不是正式商家，不支持转账~"),
    TRANSFER_SHOP_MEMBER_GOLD_ERROR("108202", "对不起，您的账号积分不足~"),
    TRANSFER_SHOP_SHOP_GOLD_ERROR("108205", "对不起，商家积分不足，不能满足返币~"),
    TRANSFER_SHOP_ERROR("108203", "对不起，系统有点儿忙，请稍后再试~"),


    /**
     * 举报
     */
    REPORTS_MEMBER_NOT_EXIST("102701", "对不起，用户不能为空，请尝试重新登录~"),
    /**
     * The report codes 102701 and 102702 repeat the codes of CATE_EDIT_NOT_EXIST and
     * CATE_EDIT_ERROR. The code 102702 is also used by CASES_UNKNOWN_USERNAME below.
     */
    REPORTS_OBJECT_NOT_EXIST("102702", "对不起，举报对象不存在，请刷新重试~"),
    REPORTS_ADD_ERROR("102703", "对不起，操作异常，请稍候重试~"),

    CASES_UNKNOWN_USERNAME("102702", "对不起，用户名不能为空，请尝试重新登录客户端~"),


    /**
     * 商城商家提现
     */
    SHOP_WITHDRAW_APPLY_MONEY_ERROR("107701", "对不起，您的账号余额不足，请按要求输入正确提现金额~"),
    SHOP_WITHDRAW_APPLY_ERROR("107703", "对不起，系统有点儿忙，请稍候再试~"),


    /**
     * 转账
     */
    TRANSFER_NOT_EXIST("104101", "对不起，您输入的金额不正确，请按要求输入正确转账金额~"),
    TRANSFER_NOT_PARTNER("104104", "对不起，您还不是合伙人，不能进行积分转账操作~"),
    /**
     * TRANSFER_NOT_OWNER carries the seven-character code 1041046, one digit longer than the other
     * codes in its group. Code handling must not assume a fixed width.
     */
    TRANSFER_NOT_OWNER("1041046", "对不起，您不能给自己转账哦~"),
    TRANSFER_NOT_PARTNER2("104105", "对不起，您的转账对象还不是合伙人，不能进行积分转账操作~"),
    TRANSFER_NOT_ENOUGH("104102", "您好， 您的余额不足，请尝试更改转账金额重试~"),
    TRANSFER_ERROR("104103", "对不起，系统有点儿忙，请稍候再试~"),

    /**
     * 商品
     */
    PRODUCTS_INFO_NOT_EXIST("101301", "对不起，该商品已经下架了，请返回重试~"),
    GOODS_ADD_NOT_SHOP("103601", "对不起，您还不是正式商家，不能创建商品信息~"),
    GOODS_ADD_ERROR("103602", "对不起，系统有点儿忙，请稍后再试~"),
    GOODS_EDIT_NOT_OWNER("103701", "对不起，商家只能编辑自己的商品哦~"),
    GOODS_EDIT_ERROR("103702", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * IS_NOT_SHOP_ERROR and ADD_IMGS_ERROR use 104701 and 104702, the same codes as the first two
     * real-name authentication constants further down, though the messages differ.
     */
    IS_NOT_SHOP_ERROR("104701", "对不起，系统有点儿忙，请稍后再试~"),
    ADD_IMGS_ERROR("104702", "对不起，系统有点儿忙，请稍后再试~"),

    DEL_IS_NOT_SHOP_ERROR("104801", "对不起，系统有点儿忙，请稍后再试~"),
    SHOPIMG_DEL_ERROR("104802", "对不起，系统有点儿忙，请稍后再试~"),

    GOODS_DEL_NOT_OWNER("103801", "对不起，商家只能删除自己的商品哦~"),
    GOODS_DEL_ERROR("103802", "对不起，系统有点儿忙，请稍后再试~"),
    /**
     * 收藏
     */
    COLLECTS_OBJECT_ERROR("101101", "对不起，收藏操作失败，请稍候重试~"),
    COLLECTOR_TYPE_ERROR("101102", "对不起，请求参数不正确~"),
    COLLECTS_IS_EXISTED("101103", "您已经收藏过该对象啦~"),
    COLLECTS_SELF_SHOP_ERROR("101104", "亲，不能收藏您自己的商家哦~"),
    COLLECTS_SELF_PRO_ERROR("101105", "亲，不能收藏您自己的商商品哦~"),
    COLLECTS_SELF_CIRCLE_ERROR("101106", "亲，不能收藏您自己的帖子哦~"),


    COLLECTS_DEL_MEMBER_NOT_EXIST("101201", "对不起，只有收藏者本人才可删除该收藏记录~"),
    COLLECTS_NOT_EXIST("101202", "对不起，该记录不存在，请刷新查看~"),
    COLLECTS_DEL_ERROR("101203", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 商品分类
     */
    PRODUCTS_CATE_NOT_SHOP("100901", "对不起，商家信息不存在~"),

    /**
     * 意见反馈
     */
    FEEDBACK_INFO_ERROR("104301", "对不起，您反馈的意见内容不能为空~"),
    FEEDBACK_ADD_ERROR("104302", "对不起，系统有点儿忙，请稍后再试~"),


    /**
     * 升级
     */
    GET_LATEST_VERSION_FAIL("101701", "密码MD5加密异常"),
    CHECK_UPDATE_NO_PEI_ZHI("101702", "服务器缺少配置项"),

    /**
     * The constants ending in 1 repeat the message of their unsuffixed partners. They move the
     * code prefix from 1019xx to 1018xx, so the pair differs only in code.
     */
    SEND_MSG_PHONE_NOT_EXSIT("101901", "对不起，该用户账号不存在，请返回刷新重试~"),
    SEND_MSG_PHONE_EXSITED("101902", "该手机号已经被注册，请更换手机号~"),
    SEND_MSG_PHONE_NOT_EXSIT1("101801", "对不起，该用户账号不存在，请返回刷新重试~"),
    SEND_MSG_PHONE_EXSITED1("101802", "该手机号已经被注册，请更换手机号~"),

    /**
     * 实名认证
     */
    MEMBER_IDCARD_APPLAY_CARDEXSIT("104701", "对不起，该身份证号已使用，请更换~"),
    MEMBER_IDCARD_APPLAY_ERROR("104702", "对不起，实名认证申请失败，请刷新重试~"),
    MEMBER_IDCARD_APPLAYING("104703", "对不起，您已申请过实名认证~"),
    MEMBER_IDCARD_AUTH_CHECK_PASS("104704", "您好，实名认证已通过了~"),
    /**
     * 忘记密码
     */
    CAPTCHA_IN_ERROR("102201", "对不起，验证码不正确，请重新输入~"),
    CAPTCHA_IN_VOID("102202", "对不起，验证码已过期，请重新获取"),
    FOGET_PWD_NOT_EXIST("102203", "对不起，手机号不存在，请重新输入"),

    /**
     * 绑定手机
     */
    BINDPHONE_MEMBERNOT_EXSIT("105701", "对不起，用户不存在，请尝试重新登录~"),
    BINDPHONE_PHONE_READY_EXIST("105702", "对不起，手机号已经被其他用户绑定~"),
    BINDPHONE_CAPTCHA_ERROR("105703", "对不起，手机验证码不正确~"),
    BINDPHONE_CAPTCHA_IN_ERROR("105704", "对不起，手机验证码不正确~"),
    BINDPHONE_CAPTCHA_IN_VOID("105705", "对不起，验证码已过期，请重新获取"),
    BINDPHONE_DEL_ERROR("105207", "亲，您的账号已经绑定了其他手机号~"),
    BINDPHONE_ERROR("105706", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 支付订单生成
     */
    UNION_ORDER_ADD_NOT_EXIST("108501", "对不起，订单信息不存在~"),
    UNION_ORDER_ADD_ERROR("108502", "对不起，操作异常，请稍后重试~"),
    /**
     * ERROR, ERROR1 and ERROR2 share one message and differ only by code (108502, 108505, 108506).
     * The code is what reveals which failure point was hit; the Alipay 1090xx and WeChat 1097xx
     * groups repeat this pattern.
     */
    UNION_ORDER_ADD_ERROR1("108505", "对不起，操作异常，请稍后重试~"),
    UNION_ORDER_ADD_ERROR2("108506", "对不起，操作异常，请稍后重试~"),
    UNION_ORDER_ADD_PAY_DONE("108503", "您好，该订单已经支付成功，无需再次支付~"),
    UNION_ORDER_ADD_ORDER_CANCEL("108504", "对不起，该订单已取消~"),

    /**
     * 支付宝支付订单生成
     */
    ALIPAY_ORDER_ADD_NOT_EXIST("109001", "对不起，订单信息不存在~"),
    ALIPAY_ORDER_ADD_ERROR("109002", "对不起，操作异常，请稍后重试~"),
    ALIPAY_ORDER_ADD_ERROR1("109005", "对不起，操作异常，请稍后重试~"),
    ALIPAY_ORDER_ADD_ERROR2("109006", "对不起，操作异常，请稍后重试~"),
    ALIPAY_ORDER_ADD_PAY_DONE("109003", "您好，该订单已经支付成功，无需再次支付~"),
    ALIPAY_ORDER_ADD_ORDER_CANCEL("109004", "对不起，该订单已取消~"),

    /**
     * 订单查询
     */
    WEIXIN_ORDER_QUERY_NOT_EXIST("106101", "对不起，订单信息不存在~"),
    WEIXIN_ORDER_QUERY_ORDER_NOPAY("106102", "对不起，该订单未支付~"),
    WEIXIN_ORDER_QUERY_ORDER_REFUND("106103", "对不起，该订单已转入退款~"),
    WEIXIN_ORDER_QUERY_ORDER_CLOSED("106104", "对不起，该订单已关闭~"),
    WEIXIN_ORDER_QUERY_ORDER_USERPAYING("106105", "对不起，该订单用户正在支付~"),
    WEIXIN_ORDER_QUERY_ORDER_PAYERROR("106106", "对不起，该订单支付失败（其他原因）~"),
    /**
     * The cancelled-order query result carries 106106, as the payment-failure constant above does.
     * The two states reach a client with one code and two messages.
     */
    WEIXIN_ORDER_QUERY_ORDER_CANCEL("106106", "对不起，该订单已取消~"),

    WEIXIN_ORDER_QUERY_ERROR("106107", "对不起，操作异常，请稍后重试~"),

    /**
     * 第三方统一下单
     */
    THIRD_MEMBER_NOT_SHOP("1000101", "对不起，商家非正式加盟商~"),
    /**
     * The third-party constants use seven-digit codes such as 1000101. They overlap in leading
     * digits with the five- and six-digit families but are distinct strings.
     */
    THIRD_MEMBER_NOT_PARTNER("1000102", "对不起，用户非正式合伙人~"),

    /**
     * 第三方统一支付
     */
    THIRD_PAY_NOT_SHOP("1000201", "对不起，商家非正式加盟商~"),
    THIRD_PAY_NOT_PARTNER("1000202", "对不起，用户非正式合伙人,不支持参与返币活动~"),
    THIRD_PAY_MEMBER_GOLDNUM_NOT_ENOUGH("1000204", "对不起，商家积分不足，请及时充值~"),
    THIRD_PAY_SHOP_GOLDNUM_NOT_ENOUGH("1000203", "对不起，商家积分不足，请及时充值~"),
    THIRD_PAY_ERROR("1000205", "对不起，操作异常，请稍候重试~"),

    /**
     * 外卖分类
     */
    CATE_ADD_SHOP_NOT_EXIST("106401", "对不起，商家信息不存在~"),
    /**
     * The 1064xx codes here repeat those of the order-edit group above: 106401 means both a
     * missing order and a missing merchant.
     */
    CATE_ADD_SHOP_ERROR("106402", "对不起，操作异常，请稍候重试~"),

    CATE_DEL_SHOP_NOT_EXIST("106601", "对不起，商家信息不存在~"),
    CATE_DEL_SHOP_NOT_OWNER("106603", "对不起，商家只能删除自己的商品分类~"),
    CATE_DEL_SHOP__ERROR("106602", "对不起，操作异常，请稍候重试~"),


    PRODUCT_COMMENT_LIST_NOT_EXIST("107301", "对不起，该商品已被商家删除，请刷新列表重试~"),


    PRODUCTS_ZY_INFO_NOT_EXIST("107501", "对不起，该商品已经下架了，请返回重试~"),

    ACCOUNT_LIST_NO_RIGHT("107601", "对不起，您没有权限查询该商家的账单信息哦~~"),


    /**
     * 收益权
     */
    INCOME_NO_BUY("109101", "对不起，您还没有购买收益权，请先购买~~"),


    /**
     * 点赞
     */
    ZAN_OBJECT_ERROR("107401", "对不起，点赞失败，请稍后重试~"),
    ZAN_OBJECT_CIRCLE_ERROR("107402", "对不起，该动态已被删除，请返回刷新重试~"),
    ZAN_OBJECT_FRIEND_ERROR("107403", "对不起，只有好友才能对该动态点赞哦~"),
    ZAN_IS_EXISTED("107404","该动态您已经点赞过~"),


    ORDER_NOT_EXIST("104301", "对不起，该订单不存在，请返回刷新重试"),
    ORDER_NOT_PATAM_ERROR("104302", "对不起，评论内容不正确，请填写完整的评价内容~"),
    ORDER_NOT_FINISHED("104303", "对不起，订单还未完成，暂不能进行评价~"),
    ORDER_COMMENT_YES("104304", "您好，该订单已经评价过了，请返回刷新重试~"),
    ORDER_COMMENT_ADD_ERROR("104305", "对不起，系统有点儿忙，请稍后再试~"),


    /**
     * DELIVER_RECORD_NOT_EXSISTS and DELIVER_Edit_NOT_OWNER take 108601 and 108602, codes already
     * assigned to the transfer-pay constants.
     */
    DELIVER_RECORD_NOT_EXSISTS("108601", "对不起，该配送员信息不存在,请刷新重试~"),
    DELIVER_Edit_NOT_OWNER("108602", "对不起，配送员本人才可进行该操作~"),

    /**
     * 签到
     */
    SIGN_IN_COUNT_ERROR("102001", "对不起，会员已经签到~~"),
    SIGN_IN_ERROR("102002", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 外卖商品
     */
    FOODGOODS_IS_NOT_SHOP("102901", "对不起，该用户还没有成为商家~"),
    FOODGOODS_ADD_ERROR("102902", "对不起，系统有点儿忙，请稍后再试~"),

    FOODGOODS_IS_NOT_EXSISTS("103001", "对不起，该外卖商品信息不存在~"),
    FOODGOODS_EDIT_ERROR("103002", "对不起，系统有点儿忙，请稍后再试~"),

    FOODGOODSDEL_IS_NOT_EXSISTS("103101", "对不起，该外卖商品信息不存在~"),
    FOODGOODS_DEL_ERROR("103102", "对不起，系统有点儿忙，请稍后再试~"),
    /**
     * 商品
     */
    SHOPGOODS_IS_NOT_SHOP("104001", "对不起，该商家不存在，请返回刷新重试~"),
    SHOPGOODS_ADD_ERROR("104002", "对不起，系统有点儿忙，请稍后再试~"),

    SHOPGOODS_EDIT_ERROR("104101", "对不起，系统有点儿忙，请稍后再试~"),
    SHOPGOODS_IS_NOT_EXSISTS("104102", "对不起，该商品信息不存在~"),
    SHOPGOODSINFO_IS_NOT_EXSISTS("103901", "对不起，该商品信息不存在~"),
    SHOPGOODSDEL_IS_NOT_EXSISTS("104202", "对不起，该商品信息不存在~"),
    SHOPGOODS_DEL_ERROR("104201", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 同城圈
     */
    CITYCIRCLE_ADD_ERROR("105001", "对不起，系统有点儿忙，请稍后再试~"),

    CITYCIRCLE_EDIT_ERROR("105201", "对不起，系统有点儿忙，请稍后再试~"),
    CITYCIRCLE_IS_NOT_EXSISTS("105101", "对不起，该信息不存在~"),
    CITYCIRCLE_DEL_NOT_EXSISTS("105201", "对不起，该信息不存在~"),
    CITYCIRCLE_DEL_ERROR("105202", "对不起，系统有点儿忙，请稍后再试~"),
    CITYCIRCLE_DEL_NOT_OWNER("105203", "对不起，只能删除自己发布的信息~"),
    CITYCIRCLE_EDIT_NOT_OWNER("105204", "对不起，只能编辑自己发布的信息~"),
    /**
     * 同城圈
     */
    CITYCIRCLEBROWSE_ADD_ERROR("105501", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     *系统配置
     */
    SYSIMG_ADD_ERROR("105501", "对不起，系统有点儿忙，请稍后再试~"),
    /**
     * SYSIMG_ADD_ERROR, SYSIMG_DEL_ERROR and CITYCIRCLEBROWSE_ADD_ERROR all carry 105501 with the
     * same message, so callers receiving them cannot tell which operation failed.
     */
    SYSIMG_DEL_ERROR("105501", "对不起，系统有点儿忙，请稍后再试~"),


    EXIT_PARAM("108801", "对不起，系统少一个配件，维修工正从火星赶过来~"),

    IS_RECEIVE("105901", "对不起，已经领取了红包"),


    REDPACKET_IS_EXIXTS("105902", "对不起，红包记录不存在"),
    /**
     * The red-packet group uses 1059xx. It covers an already-received packet, a missing record and
     * the daily receive limit named in the message.
     */
    RECEIVE_IS_ENOUGH("105903", "对不起，您今天的红包领取次数已达到上限"),

    /**
     * 购物车
     */
    SHOPCART_ADD_NOT_PRO("106901","对不起，商品信息不存在，可能已被下架，请返回刷新重试~"),
    SHOPCART_ADD_NOT_SHOP("106902","对不起，商家信息不存在，请返回刷新重试~"),
    SHOPCART_ADD_ERROR("106903","对不起，系统有点儿忙，请稍后再试~"),

    /**
     * The shopping-cart edit codes 105001 and 105002 collide with CITYCIRCLE_ADD_ERROR. The clear
     * and delete constants below reuse 105201, which CITYCIRCLE_EDIT_ERROR also holds.
     */
    SHOPCART_EDIT_NOT_OWNER("105001", "对不起，只能编辑您自己的购物车记录哦~"),
    SHOPCART_EDIT_ERROR("105002", "对不起，系统有点儿忙，请稍后再试~"),

    SHOPCART_CLEAR_ERROR("105201", "对不起，系统有点儿忙，请稍后再试~"),

    SHOPCART_DEL_NOT_OWNER("105201", "对不起，系统有点儿忙，请稍后再试~"),
    SHOPCART_DEL_ERROR("105201", "对不起，系统有点儿忙，请稍后再试~"),


    /**
     * 新闻
     */
    News_IS_NOT_EXSISTS("1075", "对不起，新闻信息不存在~"),

    /**
     * 同城服务
     */
    CITYSERIVCE_ADD_ERROR("108401", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * The city-service template case sits at 108402 within the 1084xx add group, while edit and
     * delete use 1085xx and 1086xx.
     */
    CITYSERIVCETEMP_IS_NOT_EXSISTS("108402", "对不起，系统模板不存在~"),

    CITYSERIVCE_EDIT_ERROR("108501", "对不起，系统有点儿忙，请稍后再试~"),
    CITYSERIVCE_IS_NOT_EXSISTS("108502", "对不起，该信息不存在~"),
    CITYSERIVCE_EDIT_NOT_OWNER("108503", "对不起，只能编辑自己发布的信息~"),
    CITYSERIVCE_DEL_NOT_EXSISTS("108601", "对不起，该信息不存在~"),
    CITYSERIVCE_DEL_ERROR("108602", "对不起，系统有点儿忙，请稍后再试~"),
    CITYSERIVCE_DEL_NOT_OWNER("108603", "对不起，只能删除自己发布的信息~"),
    CITYSERIVCEBROWSE_ADD_ERROR("108701", "对不起，系统有点儿忙，请稍后再试~"),

    CITYSERIVCECOM_IS_NOT_EXSISTS("105601", "对不起，该信息不存在~"),
    CITYSERIVCECOM_ADD_ERROR("105601", "对不起，系统有点儿忙，请稍后再试~"),

    CITYSERIVCEZan_IS_NOT_EXSISTS("108901", "对不起，该信息不存在~"),
    CITYSERIVCEZan_ADD_ERROR("108901", "对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 社区服务、电话咨询、刷新帖子
     */
    SHEQUSERVICE_IS_NOT_EXSISTS("107801", "对不起，该信息不存在~"),
    TELCONSULTATION_IS_NOT_EXSISTS("108001", "对不起，该信息不存在~"),
    UPDATE_POST_NOT_OWNER("110001", "对不起，只能刷新自己发布的信息~"),

    /**
     * BANK_IS_NOT_EXSISTS and BANK_EDIT_ERROR both carry 109101, which INCOME_NO_BUY also uses.
     * Three different outcomes therefore share this code.
     */
    BANK_IS_NOT_EXSISTS("109101", "对不起，该信息不存在~"),
    BANK_ADD_ERROR("109001", "对不起，系统有点儿忙，请稍后再试~"),
    BANK_EDIT_ERROR("109101", "对不起，系统有点儿忙，请稍后再试~"),
    BANK_DEL_ERROR("109201", "对不起，系统有点儿忙，请稍后再试~"),


    IntegralTransform_ERROR("109401", "对不起，系统有点儿忙，请稍后再试~"),
    Integral_ERROR("109402", "对不起，积分不够，请刷新再试~"),


    /**
     * 提现申请
     */
    WITHDRAW_OBJECT_ERROR("109501", "对不起，系统有点忙儿，请您稍后重试~"),
    WITHDRAW_NOT_ENOUGH("109502", "对不起，您的账户余额不足，请返回刷新页面重试~"),
    WITHDRAW_BANKMSG_NOT_ENOUGH("109503", "对不起，请完善您的银行账户信息~"),
    WITHDRAW_APPLY_ERROR("109504", "对不起，操作异常，请稍后重试~"),

    /**
     * 微信充币
     */
    WEIXIN_ORDER_ADD_NOT_EXIST("109701", "对不起，订单信息不存在~"),
    WEIXIN_ORDER_ADD_ERROR("109702", "对不起，操作异常，请稍后重试~"),
    WEIXIN_ORDER_ADD_ERROR1("109705", "对不起，操作异常，请稍后重试~"),
    WEIXIN_ORDER_ADD_ERROR2("109706", "对不起，操作异常，请稍后重试~"),
    WEIXIN_ORDER_ADD_PAY_DONE("109703", "您好，该订单已经支付成功，无需再次支付~"),
    WEIXIN_ORDER_ADD_ORDER_CANCEL("109704", "对不起，该订单已取消~"),

    /**
     * 提现申请
     */
    REWARD_WITHDRAW_NOT_ENOUGH("110401", "对不起，您的账户余额不足，请返回刷新页面重试~"),
    /**
     * The reward-withdrawal group mirrors the 1095xx withdrawal messages under the 1104xx prefix,
     * so the prefix alone tells the two withdrawal flows apart.
     */
    REWARD_BANK_IS_NOT_EXSISTS("110402", "对不起，该信息不存在~"),
    REWARD_WITHDRAW_OBJECT_ERROR("110403", "对不起，系统有点忙儿，请您稍后重试~"),
    REWARD_WITHDRAW_APPLY_ERROR("110404", "对不起，操作异常，请稍后重试~"),


    /**
     * 转账
     */
    GOODSORDEROFF_ADD_OBJ_NOT_AUTH("111001","对不起，收款商家目前不能进行收款哦~"),
    /**
     * TOO_ENOUGH and RED_NOT_ENOUGH show identical messages and are separated only by codes 111002
     * and 111003.
     */
    GOODSORDEROFF_ADD_TOO_ENOUGH("111002","对不起，使用红包金额不能大于您的转账金额，请确认后重新输入~"),
    GOODSORDEROFF_ADD_RED_NOT_ENOUGH("111003","对不起，使用红包金额不能大于您的转账金额，请确认后重新输入~"),
    GOODSORDEROFF_ADD_ERROR("111004","对不起，系统有点儿忙，请稍后再试~"),

    /**
     * 支付结果通知：微信 1107，支付宝 1108
     */
    WEIXIN_PAYBACK_SIGN_ERROR("110701", "对不起，通知签名不正确~"),
    /**
     * Both notification groups use the suffix 01 for a bad signature and 02 for a missing order,
     * so a client can handle WeChat and Alipay results by suffix.
     */
    WEIXIN_PAYBACK_NOT_EXIST("110702", "对不起，订单信息不存在~"),
    ALIPAY_PAYBACK_SIGN_ERROR("110801", "对不起，通知签名不正确~"),
    ALIPAY_PAYBACK_NOT_EXIST("110802", "对不起，订单信息不存在~"),



    /**
     * The semicolon ends the constant list. New constants go above it, and the trailing comma on
     * the last constant is legal Java.
     */
    ;

    /**
     * Holds the first constructor argument. The field is not final, but in this file it is
     * assigned only in the constructor and has no setter.
     */
    private String  errCode;
    /**
     * Holds the second constructor argument under the same rule as errCode.
     */
    private String  errMsg;

    /**
     * An enum constructor is implicitly private and runs once per constant during class
     * initialisation. The parameters value and comment become errCode and errMsg in that order.
     */
    AppErrorCode(String value, String comment) {
        this.errCode = value;
        this.errMsg = comment;
    }

    /**
     * Treat the returned code as an opaque string. Lengths range from four characters (1075) to
     * seven (1041046), and converting to a number drops leading zeros, turning 00017 into 17 and
     * 00000 into 0.
     */
    public String getCode() {
        return errCode;
    }

    /**
     * Many constants return the same text, such as the system-busy message, so the message cannot
     * be used to identify the constant that produced it.
     */
    public String getErrMsg() {
        return errMsg;
    }
}
