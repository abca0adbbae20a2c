/*
 * Checks a shop's album through three actions: ShopImgAddAction, ShopImgDelAction and
 * ShopImgListAction. Each test inserts a food_shop row whose member_id is a fresh member. Add and
 * delete take the acting member from the request and are refused when that member does not own the
 * named shop. The list is read with no member. The tests add images, list them to learn the image
 * ids, delete by id, and list again to count what is left.
 */
package com.evlavik.action.shopImg;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;

/** 1047-1049: a shop's album, added to and pruned by its owner, read by anyone. */
public class ShopImgActionTest {

	private static String foodShop(UserModel owner) throws Exception {
		String id = UUID.randomUUID().toString();
		// member_id is set to the owner's id, and it is this column that the add and delete
		// ownership checks are expected to match.
		execute("INSERT INTO food_shop (id, member_id, name, state, auditstate) VALUES (?, ?, 'noodles', '1', '1')", id, owner.getId());
		return id;
	}

	/** As ShopCenterImgActivity sends it: the shop id and one image per upload. */
	private static JSONObject add(String shopId, String img) {
		// The shop id goes both into each image detail and at the top level as objectid.
		JSONObject detail = new JSONObject();
		detail.put("objectid", shopId);
		detail.put("img", img);
		JSONArray imgList = new JSONArray();
		imgList.add(detail);
		JSONObject param = new JSONObject();
		param.put("objectid", shopId);
		param.put("imgList", imgList);
		return param;
	}

	/**
	 * The ids are sent as a JSON array under imgIds, and these tests put a single id in it.
	 */
	private static JSONObject del(String shopId, String imgId) {
		JSONArray ids = new JSONArray();
		ids.add(imgId);
		JSONObject param = new JSONObject();
		param.put("objectid", shopId);
		param.put("imgIds", ids);
		return param;
	}

	/**
	 * Reads the album without a member, showing anyone can list it. The call fails the test unless
	 * it returns SUCCESS.
	 */
	private static List<ShopImgListResponseParam> album(String shopId) throws Exception {
		JSONObject param = new JSONObject();
		param.put("objectid", shopId);
		ShopImgListResponseObject response = (ShopImgListResponseObject) call(new ShopImgListAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	@Test
	public void ownerAddsAndDeletesAlbumImages() throws Exception {
		UserModel owner = newMember();
		String shopId = foodShop(owner);
		assertEquals(SUCCESS, call(new ShopImgAddAction(), request(owner, add(shopId, "front.png"))).getErrorCode());
		assertEquals(SUCCESS, call(new ShopImgAddAction(), request(owner, add(shopId, "inside.png"))).getErrorCode());
		List<ShopImgListResponseParam> imgs = album(shopId);
		// Two separate add calls, one image each, give two album entries.
		assertEquals(2, imgs.size());
		// The stored file name comes back with a path containing "sysimg/".
		assertTrue(imgs.get(0).getImg().contains("sysimg/"));

		// The first listed image is deleted by its imgid, leaving one.
		assertEquals(SUCCESS, call(new ShopImgDelAction(), request(owner, del(shopId, imgs.get(0).getImgid()))).getErrorCode());
		assertEquals(1, album(shopId).size());
	}

	@Test
	public void onlyTheOwnerChangesTheAlbum() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String shopId = foodShop(owner);
		// A member who does not own the shop is refused with IS_NOT_SHOP_ERROR, and nothing is
		// added.
		assertEquals(AppErrorCode.IS_NOT_SHOP_ERROR.getCode(), errorOf(new ShopImgAddAction(), request(other, add(shopId, "spam.png"))));
		assertEquals(SUCCESS, call(new ShopImgAddAction(), request(owner, add(shopId, "front.png"))).getErrorCode());
		String imgId = album(shopId).get(0).getImgid();

		// The other member names the owner's shop and is refused with DEL_IS_NOT_SHOP_ERROR.
		assertEquals(AppErrorCode.DEL_IS_NOT_SHOP_ERROR.getCode(), errorOf(new ShopImgDelAction(), request(other, del(shopId, imgId))));
		String otherShop = foodShop(other);
		// The other member now owns a shop and names it, but the image belongs to shopId, so the
		// delete answers SHOPIMG_DEL_ERROR.
		assertEquals(AppErrorCode.SHOPIMG_DEL_ERROR.getCode(), call(new ShopImgDelAction(), request(other, del(otherShop, imgId))).getErrorCode());
		// Both refused deletes leave the owner's single image in place.
		assertEquals(1, album(shopId).size());
	}
}
