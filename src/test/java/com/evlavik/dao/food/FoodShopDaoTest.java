/*
 * Checks the takeaway shop DAO: adding a shop assigns its id and stores its rebate rate and types.
 * It also checks that the money pool takes additive amounts, and that a deleted category can no
 * longer be read. newShop is the shared setup, and each test builds on a fresh shop.
 */
package com.evlavik.dao.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.TypeCheckModel;

/** Takeaway shops: the insert makes the id, the money pool and types come back with the shop. */
public class FoodShopDaoTest {

	/** Adds a pending shop of a new member, with a rebate rate and one type; returns it with its new id. */
	static FoodShopModel newShop() throws Exception {
		FoodShopModel shop = new FoodShopModel();
		// A random member id gives each shop a unique owner and name; no member row is created for
		// it.
		shop.setMember_id(UUID.randomUUID().toString());
		shop.setName("shop " + shop.getMember_id());
		// The rebate rate given here is read back later as the shop detail's back_radto.
		shop.setReturnrate(0.1f);
		shop.setCreate_date(new Date());
		shop.setState("1");
		shop.setAuditstate("0");
		shop.setTypeList(new ArrayList<TypeCheckModel>());
		TypeCheckModel type = new TypeCheckModel();
		type.setObjecttypeid("cate-1");
		shop.getTypeList().add(type);
		// add returns the row count and, as the next check shows, sets the generated id on the
		// model.
		assertEquals(1, FoodShopDao.add(shop));
		assertNotNull(shop.getId());
		return shop;
	}

	@Test
	public void addedShopIsReadBackWithPoolAndTypes() throws Exception {
		FoodShopModel shop = newShop();
		FoodShopModel read = FoodShopDao.queryById(shop.getId());
		assertEquals(shop.getName(), read.getName());
		assertEquals(shop.getMember_id(), read.getMember_id());
		assertEquals(0.1f, read.getDetail().getBack_radto(), 0.0001f);
		assertEquals(1, read.getTypeList().size());
		assertEquals("cate-1", read.getTypeList().get(0).getObjecttypeid());
	}

	@Test
	public void poolMoneyTakesDeltasKeyedByShopIdOrById() throws Exception {
		String shopId = newShop().getId();
		// The session auto-commits (openSession(true)), so each update is saved as soon as it
		// runs.
		try (SqlSession session = SqlSessionUtil.getSessionFactory().openSession(true)) {
			ShopMoneyPoolMapper mapper = session.getMapper(ShopMoneyPoolMapper.class);
			ShopMoneyPoolModel byShopId = new ShopMoneyPoolModel();
			byShopId.setShop_id(shopId);
			byShopId.setPool_money(10d);
			byShopId.setRed_money(2d);
			// updateMoney adds amounts to the pool rather than overwriting it: starting from zero,
			// +10 then −3 gives 7.
			assertEquals(1, mapper.updateMoney(byShopId));
			ShopMoneyPoolModel byId = new ShopMoneyPoolModel();
			// The second update passes the shop id in the id field and still changes exactly one
			// row, the same one as the first update.
			byId.setId(shopId);
			byId.setPool_money(-3d);
			assertEquals(1, mapper.updateMoney(byId));
			ShopMoneyPoolModel pool = mapper.queryByShopId(shopId);
			assertEquals(7d, pool.getPool_money(), 0.0001d);
			// The second model leaves red money unset, and red money stays at 2, so an unset field
			// leaves that column unchanged.
			assertEquals(2d, pool.getRed_money(), 0.0001d);
		}
	}

	@Test
	public void deletedCategoryIsGone() throws Exception {
		FoodCategoryModel cate = new FoodCategoryModel();
		cate.setId(UUID.randomUUID().toString());
		cate.setShop_id(newShop().getId());
		cate.setName("noodles");
		assertEquals(1, FoodCategoryDao.add(cate));
		FoodCategoryModel delete = new FoodCategoryModel();
		delete.setId(cate.getId());
		// The delete call carries state "0" along with the id; afterwards queryById finds nothing
		// for that id.
		delete.setState("0");
		assertEquals(1, FoodCategoryDao.delete(delete));
		assertNull(FoodCategoryDao.queryById(cate.getId()));
	}
}
