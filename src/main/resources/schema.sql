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
('RESOURCE_PATH', 'http://127.0.0.1:8080/', '图片资源根路径'),
('MEMBER_IMG', 'member/', '会员头像目录'),
('FoodShop_img', 'foodshop/', '店铺图片目录'),
('PRODUCT_IMG', 'product/', '商品图片目录'),
('CATEGORY_IMG', 'category/', '分类图片目录'),
('SYSIMG_IMG', 'sysimg/', '店铺相册目录'),
('AD_IMG', 'ad/', '广告图片目录'),
('cityCircle_img', 'citycircle/', '城市圈图片目录'),
('newsInfo_img', 'news/', '资讯图片目录'),
('ALIPAY_NOTIFY_URL', 'http://127.0.0.1:8080/fybl_interface/alipayresult', '支付宝通知地址'),
('WEIXIN_NOTIFY_URL', 'http://127.0.0.1:8080/fybl_interface/payresult', '微信支付通知地址'),
('COMMENT_INTEGRAL', '5', '订单评论单次积分'),
('COMMENT_INTEGRAL_MAX', '3', '订单评论每日获积分次数上限'),
('INTEGRAL_TRANS_RATE', '0.01', '积分兑换红包比例'),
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
('SIGN_IN_MAX', '10', '签到积分上限'),
('ABOUT_US', '方圆百里：本地外卖、商城与同城服务。', '关于我们'),
('USER_AGREEMENT', '<p>用户协议：使用本应用即表示同意遵守平台规则。</p>', '用户协议'),
('SHOP_AGREEMENT', '<p>商家入驻协议：入驻商家须如实填写店铺信息并缴纳入驻费用。</p>', '商家入驻协议'),
('HOME_WEB', '<p>方圆百里</p>', '首页网页');

-- ==== members, messages, points, red packets, addresses, banks, favourites (section G1) ====
DROP TABLE IF EXISTS member;
CREATE TABLE member (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  phone VARCHAR(32) NOT NULL,
  passwd VARCHAR(64),
  nick_name VARCHAR(64),
  face VARCHAR(255),
  sex VARCHAR(4),
  reg_date DATETIME,
  state VARCHAR(4),
  integral DECIMAL(12,2) NOT NULL DEFAULT 0,
  red_packet DECIMAL(12,2) NOT NULL DEFAULT 0,
  recommende_phone VARCHAR(32),
  login_times INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_member_phone (phone)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_token;
CREATE TABLE member_token (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  token VARCHAR(128) NOT NULL,
  create_time DATETIME,
  KEY idx_member_token_member (member_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_sign;
CREATE TABLE member_sign (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  create_date DATE NOT NULL,
  sign_integral DECIMAL(12,2),
  info VARCHAR(255),
  KEY idx_member_sign_member (member_id, create_date)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS province;
CREATE TABLE province (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS city;
CREATE TABLE city (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64) NOT NULL,
  code VARCHAR(32),
  provinceid VARCHAR(64),
  KEY idx_city_province (provinceid)
) DEFAULT CHARSET=utf8mb4;

-- counties (cityid = city id) and towns (cityid = county id)
DROP TABLE IF EXISTS area;
CREATE TABLE area (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64) NOT NULL,
  cityid VARCHAR(64),
  KEY idx_area_parent (cityid)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS districts;
CREATE TABLE districts (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64) NOT NULL,
  city_code VARCHAR(64),
  lat DOUBLE,
  lon DOUBLE,
  KEY idx_districts_city (city_code)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_addr;
CREATE TABLE member_addr (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  name VARCHAR(64),
  phone VARCHAR(32),
  city VARCHAR(64),
  area VARCHAR(64),
  loc_address VARCHAR(255),
  info VARCHAR(255),
  isdefault VARCHAR(4) NOT NULL DEFAULT '0',
  lat DOUBLE,
  lon DOUBLE,
  KEY idx_member_addr_member (member_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_integral;
CREATE TABLE member_integral (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  date_time DATETIME,
  integral DECIMAL(12,2),
  flag VARCHAR(4),
  info VARCHAR(255),
  objid VARCHAR(64),
  objtype VARCHAR(4),
  KEY idx_member_integral_member (member_id, date_time)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS member_red_packet;
CREATE TABLE member_red_packet (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  red_packet_id VARCHAR(64),
  date_time DATETIME,
  red_packet DECIMAL(12,2),
  flag VARCHAR(4),
  info VARCHAR(255),
  type VARCHAR(4),
  KEY idx_member_red_packet_member (member_id, date_time)
) DEFAULT CHARSET=utf8mb4;

-- a batch of red packets; state 1 open, 2 all received, 3 expired
DROP TABLE IF EXISTS red_packet_record;
CREATE TABLE red_packet_record (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64),
  money DECIMAL(12,2),
  city_code VARCHAR(64),
  state VARCHAR(4) NOT NULL DEFAULT '1',
  time_limit VARCHAR(4),
  end_time DATETIME,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- one packet of a batch; state 1 received, 2 not received, 3 expired
DROP TABLE IF EXISTS red_packet_info;
CREATE TABLE red_packet_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  red_packet_id VARCHAR(64) NOT NULL,
  member_id VARCHAR(64),
  money DECIMAL(12,2),
  state VARCHAR(4) NOT NULL DEFAULT '2',
  create_time DATETIME,
  KEY idx_red_packet_info_record (red_packet_id, state),
  UNIQUE KEY uk_red_packet_info_member (red_packet_id, member_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS sys_message;
CREATE TABLE sys_message (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  phone VARCHAR(32),
  content VARCHAR(500),
  captcha VARCHAR(16),
  status VARCHAR(4) NOT NULL DEFAULT '0',
  identitystatus VARCHAR(4),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_sys_message_phone (phone, captcha)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS agents;
CREATE TABLE agents (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64),
  money DECIMAL(12,2) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- provinceid holds a province, city or area id as type says (0 / 1 / 2)
DROP TABLE IF EXISTS agents_rel;
CREATE TABLE agents_rel (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  agentid INT NOT NULL,
  provinceid VARCHAR(64) NOT NULL,
  type VARCHAR(4) NOT NULL,
  status VARCHAR(4),
  isdeleted VARCHAR(4),
  KEY idx_agents_rel_region (provinceid, type)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS withdraw;
CREATE TABLE withdraw (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  shopid VARCHAR(64) NOT NULL,
  type VARCHAR(4) NOT NULL,
  bankid VARCHAR(64),
  money DECIMAL(12,2) NOT NULL DEFAULT 0,
  status VARCHAR(4) NOT NULL DEFAULT '0',
  checkreason VARCHAR(255),
  info VARCHAR(255),
  createdate DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_withdraw_shop (shopid, type)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS tel_consultation;
CREATE TABLE tel_consultation (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  tel VARCHAR(32),
  address VARCHAR(255),
  lat DOUBLE,
  lon DOUBLE,
  city_code VARCHAR(64),
  area VARCHAR(64),
  systype VARCHAR(64),
  recommend VARCHAR(4),
  parentid VARCHAR(64),
  info TEXT,
  img VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_tel_consultation_parent (parentid)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS app_version;
CREATE TABLE app_version (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  plat VARCHAR(4) NOT NULL,
  versionnum VARCHAR(16) NOT NULL,
  addr VARCHAR(255),
  info VARCHAR(500),
  type VARCHAR(4),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS bank;
CREATE TABLE bank (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  memberid VARCHAR(64) NOT NULL,
  bankname VARCHAR(64),
  bankno VARCHAR(64),
  accountname VARCHAR(64),
  bankaddr VARCHAR(255),
  KEY idx_bank_member (memberid)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS collects;
CREATE TABLE collects (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  object_id VARCHAR(64) NOT NULL,
  type VARCHAR(4),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_collects_member (member_id, object_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS log;
CREATE TABLE log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  reqIp VARCHAR(64),
  userName VARCHAR(64),
  startTime VARCHAR(32),
  endTime VARCHAR(32),
  reqUrl VARCHAR(255),
  command VARCHAR(16),
  reqPkg TEXT,
  respPkg TEXT,
  timeUsed BIGINT,
  version VARCHAR(32),
  dbTimeUsed VARCHAR(32),
  status VARCHAR(16),
  errorMsg TEXT,
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- banners; position 0 home, 1 takeaway and mall, 2 shop circle; a null city_code shows in every city
DROP TABLE IF EXISTS ad;
CREATE TABLE ad (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  img VARCHAR(255),
  content VARCHAR(500),
  objectid VARCHAR(64),
  type VARCHAR(4),
  position VARCHAR(4) NOT NULL,
  city_code VARCHAR(64),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_ad_position (position, city_code)
) DEFAULT CHARSET=utf8mb4;
-- ==== /G1 ====

-- ==== shops, goods, categories, images, city circle, news, comments, cart, services (section G2) ====
-- takeaway (shop_type 0) and mall (shop_type 1, 入驻本地商城) shops, also read by ShopMapper; the id is made by the insert (FoodShopMapper.add)
DROP TABLE IF EXISTS food_shop;
CREATE TABLE food_shop (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  name VARCHAR(255),
  address VARCHAR(255),
  tel VARCHAR(32),
  img VARCHAR(255),
  code_img VARCHAR(255),
  license_code VARCHAR(64),
  license_img VARCHAR(255),
  lat DOUBLE,
  lon DOUBLE,
  city_code VARCHAR(64),
  area VARCHAR(64),
  start_time VARCHAR(16),
  end_time VARCHAR(16),
  start_money DECIMAL(12,2),
  post_money DECIMAL(12,2),
  freeSendFee DECIMAL(12,2),
  in_money DECIMAL(12,2),
  recommend VARCHAR(32),
  pay_type VARCHAR(4),
  pay_status VARCHAR(4),
  state VARCHAR(4),
  auditstate VARCHAR(4),
  ishome VARCHAR(4),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  shop_type VARCHAR(4) NOT NULL DEFAULT '0',
  locaddress VARCHAR(255),
  legalname VARCHAR(64),
  legalimg VARCHAR(255),
  moneyfull DECIMAL(12,2),
  returnmoney DECIMAL(12,2),
  returnplatrate DECIMAL(6,4),
  returnpoolrate DECIMAL(6,4),
  KEY idx_food_shop_member (member_id),
  KEY idx_food_shop_city (city_code, create_date)
) DEFAULT CHARSET=utf8mb4;
-- a takeaway shop's menu categories
DROP TABLE IF EXISTS food_category;
CREATE TABLE food_category (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64) NOT NULL,
  name VARCHAR(64),
  sortnum INT NOT NULL DEFAULT 0,
  state VARCHAR(4),
  KEY idx_food_category_shop (shop_id)
) DEFAULT CHARSET=utf8mb4;

-- links a shop (flag 0, objecttypeid = category.id) or goods (flag 1, objecttypeid = food_category.id, or a mall shop's
-- category.id) to a type
DROP TABLE IF EXISTS type_check;
CREATE TABLE type_check (
  typeid VARCHAR(64) NOT NULL PRIMARY KEY,
  objectid VARCHAR(64) NOT NULL,
  objecttypeid VARCHAR(64),
  flag VARCHAR(4),
  KEY idx_type_check_object (objectid),
  KEY idx_type_check_type (objecttypeid)
) DEFAULT CHARSET=utf8mb4;

-- mall shops are food_shop rows (shop_type 1)
DROP TABLE IF EXISTS shop;

-- goods of mall and takeaway shops (FoodOrdersDao and FoodGoodsDao read takeaway goods here too)
DROP TABLE IF EXISTS shop_goods;
CREATE TABLE shop_goods (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64) NOT NULL,
  sys_goods_type VARCHAR(64),
  name VARCHAR(255),
  price DECIMAL(12,2),
  goods_num INT NOT NULL DEFAULT 0,
  info TEXT,
  state VARCHAR(4),
  sor_tnum INT NOT NULL DEFAULT 0,
  recommend VARCHAR(4),
  img VARCHAR(255),
  parentid VARCHAR(64),
  cateid VARCHAR(64),
  member_id VARCHAR(64),
  city_code VARCHAR(64),
  isManage VARCHAR(4),
  auditstate VARCHAR(4),
  salenum INT NOT NULL DEFAULT 0,
  post_money DECIMAL(12,2),
  free_money DECIMAL(12,2),
  shoptime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_shop_goods_shop (shop_id, shoptime)
) DEFAULT CHARSET=utf8mb4;

-- images of goods (type 2), city circle posts (4) and shops
DROP TABLE IF EXISTS sys_img;
CREATE TABLE sys_img (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  img VARCHAR(255),
  object_id VARCHAR(64) NOT NULL,
  type VARCHAR(4),
  KEY idx_sys_img_object (object_id)
) DEFAULT CHARSET=utf8mb4;

-- one money pool per takeaway shop; back_radto is the shop's rebate rate
DROP TABLE IF EXISTS shop_money_pool;
CREATE TABLE shop_money_pool (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64) NOT NULL,
  shop_type VARCHAR(4) NOT NULL DEFAULT '0',
  pool_money DECIMAL(14,4) NOT NULL DEFAULT 0,
  back_radto DECIMAL(6,4),
  red_money DECIMAL(14,4) NOT NULL DEFAULT 0,
  UNIQUE KEY uk_shop_money_pool_shop (shop_id)
) DEFAULT CHARSET=utf8mb4;

-- city circle posts; state 0 deleted, 1 in review, 2 approved, 3 disabled, 5 rejected
DROP TABLE IF EXISTS city_circle;
CREATE TABLE city_circle (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  type VARCHAR(64),
  title VARCHAR(255),
  content TEXT,
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  member_id VARCHAR(64),
  essence VARCHAR(4) NOT NULL DEFAULT '2',
  state VARCHAR(4),
  city_code VARCHAR(64),
  sortnum INT NOT NULL DEFAULT 0,
  recommend VARCHAR(4),
  KEY idx_city_circle_list (city_code, create_date)
) DEFAULT CHARSET=utf8mb4;

-- comments on news (type 0), tel consultations (1), community services (2), city-service rows (3), posts (4)
DROP TABLE IF EXISTS city_circle_comment;
CREATE TABLE city_circle_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  object_id VARCHAR(64) NOT NULL,
  type VARCHAR(4) NOT NULL,
  member_id VARCHAR(64),
  content TEXT,
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  state VARCHAR(4) NOT NULL DEFAULT '0',
  KEY idx_city_circle_comment_object (object_id, type, create_date)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS city_circle_browse;
CREATE TABLE city_circle_browse (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  circle_id VARCHAR(64) NOT NULL,
  browse_num INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_city_circle_browse_circle (circle_id)
) DEFAULT CHARSET=utf8mb4;

-- townid holds the city code the list filters on
DROP TABLE IF EXISTS news_info;
CREATE TABLE news_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  title VARCHAR(255),
  content TEXT,
  icon VARCHAR(255),
  type VARCHAR(64),
  isHot VARCHAR(4),
  townid VARCHAR(64),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_news_info_list (townid, create_date)
) DEFAULT CHARSET=utf8mb4;

-- comments on a shop (type 0, objectid = shop id) or on goods (other types, objectid = goods id)
DROP TABLE IF EXISTS order_comment;
CREATE TABLE order_comment (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  order_id VARCHAR(64),
  objectid VARCHAR(64) NOT NULL,
  type VARCHAR(4) NOT NULL,
  content TEXT,
  score DECIMAL(4,1),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_order_comment_object (objectid, type, create_date)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS shopcart;
CREATE TABLE shopcart (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  shop_id VARCHAR(64),
  goods_id VARCHAR(64) NOT NULL,
  pay_num INT NOT NULL DEFAULT 1,
  price DECIMAL(12,2),
  pay_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_shopcart_member (member_id)
) DEFAULT CHARSET=utf8mb4;

-- app categories; flag = list type asked by 1006 (0 home .. 4 city circle), 5/6 the red-packet and share tabs; state 1 valid;
-- mall goods types (1025) have a parentid: -1 for the first level, the parent's id below it
DROP TABLE IF EXISTS category;
CREATE TABLE category (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  icon VARCHAR(255),
  link VARCHAR(255),
  type VARCHAR(4),
  flag VARCHAR(4),
  state VARCHAR(4),
  parentid VARCHAR(64),
  KEY idx_category_flag (flag, state)
) DEFAULT CHARSET=utf8mb4;

-- community (shequ) services; columns after id are those the 1076/1078 responses and filters name
DROP TABLE IF EXISTS community_service;
CREATE TABLE community_service (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  address VARCHAR(255),
  tel VARCHAR(32),
  img VARCHAR(255),
  info TEXT,
  lat DOUBLE,
  lon DOUBLE,
  city_code VARCHAR(64),
  area VARCHAR(64),
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- the fields of a city-service template (per second-level service type)
DROP TABLE IF EXISTS city_service_field;
CREATE TABLE city_service_field (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  templateid VARCHAR(64),
  service_two_id VARCHAR(64),
  field_name VARCHAR(64),
  field_type VARCHAR(4),
  is_required VARCHAR(4) NOT NULL DEFAULT '2',
  is_show VARCHAR(4) NOT NULL DEFAULT '2',
  is_search VARCHAR(4) NOT NULL DEFAULT '2',
  state VARCHAR(4),
  city_code VARCHAR(64),
  sort_num INT NOT NULL DEFAULT 0,
  max_length INT,
  KEY idx_city_service_field_type (service_two_id)
) DEFAULT CHARSET=utf8mb4;

-- published city-service values: one row per field, grouped by row_id (one published record)
DROP TABLE IF EXISTS city_service_save;
CREATE TABLE city_service_save (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  service_two_id VARCHAR(64),
  field_id VARCHAR(64),
  field_name VARCHAR(64),
  field_type VARCHAR(4),
  field_value TEXT,
  field_show_value TEXT,
  row_id VARCHAR(64) NOT NULL,
  row_num INT,
  member_id VARCHAR(64),
  state VARCHAR(4),
  KEY idx_city_service_save_row (row_id)
) DEFAULT CHARSET=utf8mb4;

-- chosen options of a published city-service field
DROP TABLE IF EXISTS template_option_val_save;
CREATE TABLE template_option_val_save (
  valid VARCHAR(64) NOT NULL PRIMARY KEY,
  optionid VARCHAR(64),
  val VARCHAR(255),
  saveid VARCHAR(64),
  servicetwoid VARCHAR(64),
  state VARCHAR(4),
  fieldid VARCHAR(64),
  KEY idx_template_option_val_save_save (saveid)
) DEFAULT CHARSET=utf8mb4;

-- city-service types: first level (parent_id NULL) and second level (the service_two_id of templates and records); state 1 shown
DROP TABLE IF EXISTS city_service_cate;
CREATE TABLE city_service_cate (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  icon VARCHAR(255),
  parent_id VARCHAR(64),
  sort_num INT NOT NULL DEFAULT 0,
  state VARCHAR(4) NOT NULL DEFAULT '1',
  KEY idx_city_service_cate_parent (parent_id)
) DEFAULT CHARSET=utf8mb4;

-- the options of a choice field (field types 2, 3, 4) of a city-service template
DROP TABLE IF EXISTS city_service_field_option;
CREATE TABLE city_service_field_option (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  field_id VARCHAR(64) NOT NULL,
  label VARCHAR(255),
  sort_num INT NOT NULL DEFAULT 0,
  KEY idx_city_service_field_option_field (field_id)
) DEFAULT CHARSET=utf8mb4;

-- one published city-service record (the row_id of its city_service_save rows); state 1 shown, 0 deleted
DROP TABLE IF EXISTS template_key_com_val;
CREATE TABLE template_key_com_val (
  row_id VARCHAR(64) NOT NULL PRIMARY KEY,
  service_two_id VARCHAR(64),
  member_id VARCHAR(64),
  city_code VARCHAR(64),
  info TEXT,
  recommend VARCHAR(4),
  browse_num INT NOT NULL DEFAULT 0,
  state VARCHAR(4) NOT NULL DEFAULT '1',
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_template_key_com_val_list (city_code, create_date)
) DEFAULT CHARSET=utf8mb4;

-- likes of a city-service record, one per member
DROP TABLE IF EXISTS city_service_zan;
CREATE TABLE city_service_zan (
  row_id VARCHAR(64) NOT NULL,
  member_id VARCHAR(64) NOT NULL,
  create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (row_id, member_id)
) DEFAULT CHARSET=utf8mb4;

-- ==== /G2 ====

-- ==== orders, order state, order-back, money pool (section G3) ====
-- takeaway orders (type 0 on-line, 1 off-line); state 0 unpaid, 1 paid, 2 shipped, 3 done, 4 refunded, 9 cancelled
DROP TABLE IF EXISTS food_orders;
CREATE TABLE food_orders (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  order_code VARCHAR(64),
  create_date DATETIME,
  total_price DECIMAL(12,2),
  red_packet DECIMAL(12,2),
  shop_id VARCHAR(64),
  pay_money DECIMAL(12,2),
  addr VARCHAR(255),
  state VARCHAR(4),
  address_id VARCHAR(64),
  info VARCHAR(255),
  pay_type VARCHAR(4),
  paystate VARCHAR(4),
  linkname VARCHAR(64),
  linkphone VARCHAR(32),
  post_fee DECIMAL(12,2),
  payorderid VARCHAR(64),
  type VARCHAR(4),
  kdname VARCHAR(64),
  kdphone VARCHAR(32),
  kdcode VARCHAR(64),
  KEY idx_food_orders_member (member_id, create_date),
  KEY idx_food_orders_shop (shop_id, create_date)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS food_orders_info;
CREATE TABLE food_orders_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  order_id VARCHAR(64) NOT NULL,
  goods_id VARCHAR(64),
  goods_name VARCHAR(255),
  goods_price DECIMAL(12,2),
  pay_num INT,
  KEY idx_food_orders_info_order (order_id)
) DEFAULT CHARSET=utf8mb4;

-- mall orders; state as food_orders; isreturn 1 = the pool has paid this order's rebate
DROP TABLE IF EXISTS shop_orders;
CREATE TABLE shop_orders (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  member_id VARCHAR(64) NOT NULL,
  order_code VARCHAR(64),
  pay_date DATETIME,
  goods_total DECIMAL(12,2),
  red_packet DECIMAL(12,2),
  shop_id VARCHAR(64),
  pay_total DECIMAL(12,2),
  state VARCHAR(4),
  address_id VARCHAR(64),
  pay_type VARCHAR(4),
  paystate VARCHAR(4),
  payorderid VARCHAR(64),
  express_num VARCHAR(64),
  express_name VARCHAR(64),
  service_call VARCHAR(32),
  post_fee DECIMAL(12,2),
  info VARCHAR(255),
  addr VARCHAR(255),
  linkname VARCHAR(64),
  linkphone VARCHAR(32),
  isreturn VARCHAR(4) NOT NULL DEFAULT '0',
  KEY idx_shop_orders_member (member_id),
  KEY idx_shop_orders_shop (shop_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS shop_orders_info;
CREATE TABLE shop_orders_info (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  order_id VARCHAR(64) NOT NULL,
  goods_id VARCHAR(64),
  goods_name VARCHAR(255),
  goods_price DECIMAL(12,2),
  pay_num INT,
  shopcartid VARCHAR(64),
  KEY idx_shop_orders_info_order (order_id)
) DEFAULT CHARSET=utf8mb4;

-- one payment over the orders of one call ("SHOP" + the largest order id before it); takeaway and mall
-- orders number apart, so the same id can come from both: not unique
DROP TABLE IF EXISTS union_order;
CREATE TABLE union_order (
  uninorderid VARCHAR(64) NOT NULL,
  memberid VARCHAR(64),
  price DECIMAL(12,2),
  info VARCHAR(255),
  state VARCHAR(4) NOT NULL DEFAULT '1',
  KEY idx_union_order_id (uninorderid)
) DEFAULT CHARSET=utf8mb4;

-- state history of an order; type 0 takeaway (food_orders), 1 mall (shop_orders)
DROP TABLE IF EXISTS order_state;
CREATE TABLE order_state (
  stateid VARCHAR(64) NOT NULL PRIMARY KEY,
  ordeid BIGINT NOT NULL,
  state VARCHAR(4),
  statedate DATETIME,
  createdate DATETIME,
  type VARCHAR(4),
  KEY idx_order_state_order (ordeid, type)
) DEFAULT CHARSET=utf8mb4;

-- rebates (type 1) and withdrawals (type 2, objid = order_to_money.id) of members and agents
DROP TABLE IF EXISTS order_back_member_list;
CREATE TABLE order_back_member_list (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64),
  order_no VARCHAR(64),
  back_date DATETIME,
  member_id VARCHAR(64),
  back_money DECIMAL(14,4),
  info VARCHAR(255),
  type VARCHAR(4),
  objid VARCHAR(64),
  objtype VARCHAR(4),
  KEY idx_order_back_member (member_id, back_date),
  KEY idx_order_back_member_shop (shop_id, back_date)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS order_back_platform_list;
CREATE TABLE order_back_platform_list (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64),
  order_no VARCHAR(64),
  shop_type VARCHAR(4),
  back_date DATETIME,
  back_money DECIMAL(14,4)
) DEFAULT CHARSET=utf8mb4;

-- done takeaway orders waiting for their payout from the shop's pool, oldest first
DROP TABLE IF EXISTS order_back_queue;
CREATE TABLE order_back_queue (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  shop_id VARCHAR(64),
  order_no VARCHAR(64),
  member_id VARCHAR(64),
  back_money DECIMAL(12,2),
  create_date DATETIME,
  KEY idx_order_back_queue_order (order_no),
  KEY idx_order_back_queue_date (create_date)
) DEFAULT CHARSET=utf8mb4;

-- withdrawal requests of rebates; state 0 applied
DROP TABLE IF EXISTS order_to_money;
CREATE TABLE order_to_money (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  member_id VARCHAR(64),
  money DECIMAL(12,2),
  fee DECIMAL(12,2),
  bank_code VARCHAR(64),
  bank_name VARCHAR(64),
  bank_user VARCHAR(64),
  state VARCHAR(4),
  KEY idx_order_to_money_member (member_id)
) DEFAULT CHARSET=utf8mb4;
-- ==== /G3 ====
