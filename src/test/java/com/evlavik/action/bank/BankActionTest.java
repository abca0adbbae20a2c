/*
 * Tests the bank card lifecycle of the add, list, edit and delete actions, plus the rules that a
 * card belongs to its owner and that a request needs a complete card and a current token.
 */
package com.evlavik.action.bank;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.bank.BankResponseParam;

/** 1090-1093: a member's bank cards. */
public class BankActionTest {

	/**
	 * Builds a complete card param; tests remove or override single fields to probe edits and
	 * validation.
	 */
	private static JSONObject card(String bankno) {
		JSONObject param = new JSONObject();
		param.put("bankname", "ICBC");
		param.put("bankno", bankno);
		param.put("accountname", "Li Lei");
		param.put("bankaddr", "Wuhan branch");
		return param;
	}

	/**
	 * Asserts that the listing itself succeeds, so a failing list call is not mistaken for an
	 * empty list.
	 */
	private static List<BankResponseParam> list(UserModel member) throws Exception {
		BankListResponseObject response = (BankListResponseObject) call(new BankListAction(), request(member, null));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	/** Adds a card and returns its id as 1093 lists it. */
	static String addCard(UserModel member, String bankno) throws Exception {
		assertEquals(SUCCESS, call(new BankAddAction(), request(member, card(bankno))).getErrorCode());
		for (BankResponseParam b : list(member)) {
			if (bankno.equals(b.getBankno())) {
				return b.getBankid();
			}
		}
		throw new AssertionError("added card not listed");
	}

	@Test
	public void cardIsAddedEditedAndDeleted() throws Exception {
		UserModel member = newMember();
		String id = addCard(member, "6222000011112222");
		// A fresh member has only this card, so get(0) is that card.
		BankResponseParam read = list(member).get(0);
		assertEquals("ICBC", read.getBankname());
		assertEquals("Wuhan branch", read.getBankaddr());

		JSONObject edit = card("6222000099998888");
		edit.put("bankid", id);
		// Overrides the bank name from card() so that the edit changes both the name and the
		// number.
		edit.put("bankname", "CCB");
		assertEquals(SUCCESS, call(new BankEditAction(), request(member, edit)).getErrorCode());
		read = list(member).get(0);
		assertEquals("CCB", read.getBankname());
		assertEquals("6222000099998888", read.getBankno());

		JSONObject del = new JSONObject();
		del.put("bankid", id);
		assertEquals(SUCCESS, call(new BankDelAction(), request(member, del)).getErrorCode());
		assertEquals(0, list(member).size());
		// Deleting a card that is already gone gives the same code that another member gets in the
		// next test.
		assertEquals("109101", errorOf(new BankDelAction(), request(member, del)));
	}

	@Test
	public void anotherMemberCannotEditOrDeleteTheCard() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String id = addCard(owner, "6222000033334444");
		JSONObject edit = card("6222000000000000");
		edit.put("bankid", id);
		// Another member gets the same code as for a missing card, and the owner's card is left
		// unchanged.
		assertEquals("109101", errorOf(new BankEditAction(), request(other, edit)));
		JSONObject del = new JSONObject();
		del.put("bankid", id);
		assertEquals("109101", errorOf(new BankDelAction(), request(other, del)));
		assertEquals(0, list(other).size());
		assertEquals("6222000033334444", list(owner).get(0).getBankno());
	}

	@Test
	public void incompleteCardOrStaleTokenIsRefused() throws Exception {
		UserModel member = newMember();
		JSONObject noNumber = card("x");
		noNumber.remove("bankno");
		// Refused while the member's token is still valid, so this code comes from the missing
		// field alone.
		assertEquals("00003", errorOf(new BankAddAction(), request(member, noNumber)));
		// Changing only the local model's token makes the next request carry a value that the
		// stored member lacks.
		member.setToken("stale");
		assertEquals("00022", errorOf(new BankAddAction(), request(member, card("6222"))));
	}
}
