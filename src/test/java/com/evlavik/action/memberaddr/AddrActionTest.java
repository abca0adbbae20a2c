/*
 * Exercises a member's delivery addresses through the add, list, edit and delete actions, each
 * called with the member's token. addOne adds with area id "none" and finds the new address by
 * name, because adding returns only an error code. Only the first test inserts its own province,
 * city and area rows to check the region names the list joins in. Every test uses fresh members,
 * so a list holds only that test's addresses.
 */
package com.evlavik.action.memberaddr;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;

/** 1007-1010: a member's delivery addresses. */
public class AddrActionTest {

	/** The fields UserAddAddressActivity sends: city and area both carry the picked area id. */
	private static JSONObject addr(String name, String areaId) {
		// isdefault is always "0" here; becoming default is tested through the edit action.
		JSONObject param = new JSONObject();
		param.put("name", name);
		param.put("phone", "13800000000");
		param.put("city", areaId);
		param.put("area", areaId);
		param.put("isdefault", "0");
		param.put("lat", 30.5);
		param.put("lon", 114.3);
		param.put("locaddress", "Main Road 1");
		param.put("info", "Room 2");
		return param;
	}

	private static List<AddrListResponseParam> list(UserModel member) throws Exception {
		// Passing no params means the list depends only on the member in the request.
		AddrListResponseObject response = (AddrListResponseObject) call(new AddrListAction(), request(member, null));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	private static String addOne(UserModel member, String name) throws Exception {
		assertEquals(SUCCESS, call(new AddrAddAction(), request(member, addr(name, "none"))).getErrorCode());
		// Names must be unique per member here; with duplicates the first match in list order
		// would be returned.
		for (AddrListResponseParam a : list(member)) {
			if (name.equals(a.getName())) {
				return a.getAddrId();
			}
		}
		throw new AssertionError("added address not listed");
	}

	@Test
	public void addedAddressIsListedWithItsRegionNames() throws Exception {
		// Random ids keep these region rows from clashing with rows left by other runs.
		String p = UUID.randomUUID().toString(), c = UUID.randomUUID().toString(), a = UUID.randomUUID().toString();
		execute("INSERT INTO province (id, name) VALUES (?, 'Hubei')", p);
		execute("INSERT INTO city (id, name, provinceid) VALUES (?, 'Wuhan', ?)", c, p);
		execute("INSERT INTO area (id, name, cityid) VALUES (?, 'Wuchang', ?)", a, c);
		UserModel member = newMember();
		// The list joins area, city and province to return the names Wuchang, Wuhan and Hubei for
		// the area id stored.
		assertEquals(SUCCESS, call(new AddrAddAction(), request(member, addr("Li", a))).getErrorCode());

		List<AddrListResponseParam> list = list(member);
		assertEquals(1, list.size());
		AddrListResponseParam read = list.get(0);
		assertEquals("Li", read.getName());
		assertEquals("Hubei", read.getProvincename());
		assertEquals("Wuhan", read.getCityname());
		assertEquals("Wuchang", read.getAreaname());
		assertEquals(a, read.getArea());
		assertEquals("Main Road 1", read.getLocaddress());
		assertEquals("Room 2", read.getInfo());
		assertEquals("0", read.getIsdefault());
		assertEquals(30.5, read.getLat(), 0.0001);
	}

	@Test
	public void setDefaultLeavesOneDefaultAndKeepsTheAddress() throws Exception {
		UserModel member = newMember();
		String first = addOne(member, "first");
		String second = addOne(member, "second");
		// The first address is made default, then the second; afterwards only the second may be
		// default.
		for (String id : new String[] { first, second }) {
			JSONObject param = new JSONObject();
			param.put("addrid", id);
			param.put("isdefault", "1");
			assertEquals(SUCCESS, call(new AddrEditAction(), request(member, param)).getErrorCode());
		}
		List<AddrListResponseParam> list = list(member);
		// The default address is listed first.
		assertEquals(second, list.get(0).getAddrId());
		assertEquals("1", list.get(0).getIsdefault());
		assertEquals("0", list.get(1).getIsdefault());
		assertEquals("second", list.get(0).getName());
		// The set-default edit keeps the address's other fields, such as name and lat.
		assertEquals(30.5, list.get(0).getLat(), 0.0001);
	}

	@Test
	public void fullEditChangesTheAddress() throws Exception {
		UserModel member = newMember();
		JSONObject param = addr("renamed", "none");
		// Without isdefault the edit request rewrites the sent fields, here name and info.
		param.remove("isdefault");
		param.put("addrid", addOne(member, "old"));
		param.put("info", "Room 9");
		assertEquals(SUCCESS, call(new AddrEditAction(), request(member, param)).getErrorCode());
		AddrListResponseParam read = list(member).get(0);
		assertEquals("renamed", read.getName());
		assertEquals("Room 9", read.getInfo());
	}

	@Test
	public void deletedAddressIsGone() throws Exception {
		UserModel member = newMember();
		JSONObject param = new JSONObject();
		// Deletion reads "addrId" with a capital I, while the edit action reads "addrid".
		param.put("addrId", addOne(member, "gone"));
		assertEquals(SUCCESS, call(new AddrDelAction(), request(member, param)).getErrorCode());
		assertEquals(0, list(member).size());
		// Deleting an address that is already gone gives the same code as another member's delete
		// below.
		assertEquals("100901", errorOf(new AddrDelAction(), request(member, param)));
	}

	@Test
	public void anotherMemberCannotEditOrDeleteTheAddress() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String id = addOne(owner, "mine");

		JSONObject edit = addr("taken", "none");
		edit.put("addrid", id);
		// Both the full edit and the set-default edit by another member are refused, and the
		// owner's address is unchanged afterwards.
		assertEquals("100801", errorOf(new AddrEditAction(), request(other, edit)));
		JSONObject makeDefault = new JSONObject();
		makeDefault.put("addrid", id);
		makeDefault.put("isdefault", "1");
		assertEquals("100801", errorOf(new AddrEditAction(), request(other, makeDefault)));
		JSONObject del = new JSONObject();
		del.put("addrId", id);
		assertEquals("100901", errorOf(new AddrDelAction(), request(other, del)));

		List<AddrListResponseParam> list = list(owner);
		assertEquals(1, list.size());
		assertEquals("mine", list.get(0).getName());
		assertEquals("0", list.get(0).getIsdefault());
	}

	@Test
	public void staleTokenOrMissingFieldsAreRefused() throws Exception {
		UserModel member = newMember();
		// The stale token is refused by add and list alike.
		member.setToken("stale");
		assertEquals("00022", errorOf(new AddrAddAction(), request(member, addr("x", "none"))));
		assertEquals("00022", errorOf(new AddrListAction(), request(member, null)));
		JSONObject noName = addr("x", "none");
		noName.remove("name");
		// A valid member without name gets a missing-field code rather than the token code.
		assertEquals("00003", errorOf(new AddrAddAction(), request(newMember(), noName)));
	}
}
