/*
 * Creates a takeaway shop, adds one goods row with an image and a type to it, and reads the row
 * back through both ShopGoodsDao and FoodGoodsDao, which must agree on it. A second test applies
 * two negative stock deltas in one batch on a direct MyBatis mapper session and checks what is
 * left. newGoods is the shared fixture and makes a new shop on each call, so the tests never share
 * rows.
 */
package com.evlavik.dao.shopGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.dao.food.FoodGoodsDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;

/** Goods of a takeaway shop: insert, read back (also as food goods) and stock deltas. */
public class ShopGoodsDaoTest {

	private static ShoppingShopGoodsModel newGoods() throws Exception {
		FoodShopModel shop = new FoodShopModel();
		shop.setMember_id(UUID.randomUUID().toString());
		// The shop's name is built from its random member_id, and the read-back test rebuilds it
		// from the stored member_id to check the shop name joined into the goods.
		shop.setName("shop " + shop.getMember_id());
		shop.setReturnrate(0f);
		shop.setCreate_date(new Date());
		// FoodShopDao.add receives an empty type list rather than null.
		shop.setTypeList(Arrays.<TypeCheckModel>asList());
		assertEquals(1, FoodShopDao.add(shop));

		ShoppingShopGoodsModel goods = new ShoppingShopGoodsModel();
		// The shop id is read after add, so add must write the generated id back into the model.
		goods.setShop_id(shop.getId());
		goods.setName("dumplings");
		goods.setPrice(12.5f);
		goods.setGoods_num(10);
		goods.setState("1");
		SysImg img = new SysImg();
		img.setImg("a.jpg");
		// Images and types are added to lists the new model already holds, so getImgList and
		// getTypeList must return non-null lists.
		goods.getImgList().add(img);
		TypeCheckModel type = new TypeCheckModel();
		type.setObjecttypeid("menu-1");
		goods.getTypeList().add(type);
		assertEquals(1, ShopGoodsDao.add(goods));
		// Both tests key everything on this generated id.
		assertNotNull(goods.getId());
		return goods;
	}

	@Test
	public void addedGoodsAreReadBackWithShopImagesAndTypes() throws Exception {
		ShoppingShopGoodsModel goods = newGoods();
		ShoppingShopGoodsModel read = ShopGoodsDao.queryById(goods.getId());
		assertEquals("dumplings", read.getName());
		assertEquals(12.5f, read.getPrice(), 0.001f);
		assertEquals(goods.getShop_id(), read.getShop_id());
		assertEquals("shop " + FoodShopDao.queryById(goods.getShop_id()).getMember_id(), read.getShopname());
		assertEquals("a.jpg", read.getImgList().get(0).getImg());
		assertEquals("menu-1", read.getTypeList().get(0).getObjecttypeid());

		// The same id read through FoodGoodsDao shows that shop goods and food goods are the same
		// row, with the stock of 10 intact.
		FoodGoodsModel food = FoodGoodsDao.queryById(goods.getId());
		assertEquals("dumplings", food.getName());
		assertEquals(Integer.valueOf(10), food.getGoods_num());
	}

	@Test
	public void stockBatchAddsEveryDelta() throws Exception {
		ShoppingShopGoodsModel goods = newGoods();
		ShoppingShopGoodsModel minusTwo = new ShoppingShopGoodsModel();
		minusTwo.setId(goods.getId());
		minusTwo.setGoods_num(-2);
		ShoppingShopGoodsModel minusThree = new ShoppingShopGoodsModel();
		minusThree.setId(goods.getId());
		minusThree.setGoods_num(-3);
		// openSession(true) autocommits, so the stock change is visible to queryById's own session
		// once this block closes.
		try (SqlSession session = SqlSessionUtil.getSessionFactory().openSession(true)) {
			// The test expects a count of 1 for this two-element batch.
			assertEquals(1, session.getMapper(ShopGoodsMapper.class).updateStockBatch(Arrays.asList(minusTwo, minusThree)));
		}
		// Both deltas apply: 10 - 2 - 3 = 5.
		assertEquals(Integer.valueOf(5), ShopGoodsDao.queryById(goods.getId()).getGoods_num());
	}
}
