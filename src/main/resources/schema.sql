-- Schema of database fybl (MariaDB). Loaded by .ci/run and by the README's start:
--   mariadb -u root -e 'CREATE DATABASE IF NOT EXISTS fybl CHARACTER SET utf8mb4' && mariadb -u root fybl < src/main/resources/schema.sql
SET NAMES utf8mb4;

DROP TABLE IF EXISTS sys_dictionary;
CREATE TABLE sys_dictionary (
  code VARCHAR(64) NOT NULL PRIMARY KEY,
  val VARCHAR(255) NOT NULL,
  name VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

INSERT INTO sys_dictionary (code, val, name) VALUES
('RESOURCE_PATH', 'http://127.0.0.1:8080/fybl_interface/upload/', '图片资源根路径'),
('MEMBER_IMG', 'member/', '会员头像目录'),
('FoodShop_img', 'foodshop/', '店铺图片目录'),
('PRODUCT_IMG', 'product/', '商品图片目录'),
('CATEGORY_IMG', 'category/', '分类图片目录'),
('SYSIMG_IMG', 'sysimg/', '店铺相册目录'),
('cityCircle_img', 'citycircle/', '城市圈图片目录'),
('newsInfo_img', 'news/', '资讯图片目录'),
('ALIPAY_NOTIFY_URL', 'http://127.0.0.1:8080/fybl_interface/alipayresult', '支付宝通知地址'),
('COMMENT_INTEGRAL', '5', '订单评论单次积分'),
('COMMENT_INTEGRAL_MAX', '3', '订单评论每日获积分次数上限'),
('INTEGRAL_TRANS_RATE', '100', '积分兑换红包比例'),
('ORDER_RETURN_PLAT_RATE', '0.1', '订单返利：平台'),
('ORDER_RETURN_POOL_RATE', '0.5', '订单返利：奖金池'),
('ORDER_RETURN_RED_PACKET_RATE', '0.1', '订单返利：红包'),
('ORDER_RETURN_REC_USER_RATE', '0.05', '订单返利：推荐人'),
('ORDER_RETURN_PROVINCE_RATE', '0.03', '订单返利：省代理'),
('ORDER_RETURN_CITY_RATE', '0.03', '订单返利：市代理'),
('ORDER_RETURN_AREA_RATE', '0.03', '订单返利：区代理'),
('ORDER_RETURN_INTEGRAL_RATE', '1', '订单返积分比例'),
('RECEIVE_MAX', '3', '每日领取红包上限'),
('REGISTER_REDPACKET', '5', '注册赠送红包'),
('REWARD_WITHDRAW_FEE', '0.01', '奖励提现手续费率'),
('SHOP_ADD_FEE', '100', '开店费用'),
('SIGN_IN_MIN', '1', '签到积分下限'),
('SIGN_IN_MAX', '10', '签到积分上限');
