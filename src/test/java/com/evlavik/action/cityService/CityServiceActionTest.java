/*
 * Tests the city-service actions on a template of three fields that each test builds from scratch.
 * Template inserts the type, its fields and their options with fresh ids. It then publishes
 * records through 1084 and finds each new record's row id by comparing the publisher's 1082
 * listing before and after. The tests read records back through 1083, filter the listing by option
 * ids, and check likes, comments, view counts and owner-only edit, bump and delete. Because every
 * Template has its own type and city, the listings in one test never see another test's records.
 */
package com.evlavik.action.cityService;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.cityCircle.UpdatePostAction;
import com.evlavik.action.cityCircleComment.CityCircleCommentAddAction;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseObject;
import com.evlavik.model.response.cityService.CityServicePublishResponseParam;

/** 1082-1089: city services published from a type's template, read back, searched, liked, edited and deleted. */
public class CityServiceActionTest {

	/** A second-level type "cooks" whose template has a title (text, required), a shift (single choice, searchable) and days (multiple choice). */
	private static class Template {
		/**
		 * All ids are random per instance, so fields, options and records from different tests
		 * never collide.
		 */
		final String type = UUID.randomUUID().toString();
		final String city = "c-" + UUID.randomUUID();
		final String title = UUID.randomUUID().toString();
		final String shift = UUID.randomUUID().toString();
		final String days = UUID.randomUUID().toString();
		final String day = UUID.randomUUID().toString();
		final String night = UUID.randomUUID().toString();
		final String mon = UUID.randomUUID().toString();
		final String tue = UUID.randomUUID().toString();

		Template() throws Exception {
			execute("INSERT INTO city_service_cate (id, name) VALUES (?, 'cooks')", type);
			// Only the title field has is_required '1' and only the shift field has is_search '1';
			// the template and filter checks below depend on exactly this. The sort_num values 1
			// to 3 give the field order title, shift, days.
			execute("INSERT INTO city_service_field (id, service_two_id, field_name, field_type, is_required, is_search, sort_num, max_length) VALUES "
					+ "(?, ?, 'title', '0', '1', '2', 1, 20), (?, ?, 'shift', '2', '2', '1', 2, NULL), (?, ?, 'days', '4', '2', '2', 3, NULL)",
					title, type, shift, type, days, type);
			// Within each field, sort_num orders the options, so night comes second under shift
			// and mon comes first under days.
			execute("INSERT INTO city_service_field_option (id, field_id, label, sort_num) VALUES (?, ?, 'day', 1), (?, ?, 'night', 2), (?, ?, 'mon', 1), (?, ?, 'tue', 2)",
					day, shift, night, shift, mon, days, tue, days);
		}

		/**
		 * The city and type pair that scopes the template, filter and publish calls to this
		 * instance.
		 */
		JSONObject typeParam() {
			JSONObject param = new JSONObject();
			param.put("citycode", city);
			param.put("serviceTwoId", type);
			return param;
		}

		/** The fieldList ServiceAddActivity sends. */
		JSONArray values(String titleText, String shiftOption, String... dayOptions) {
			JSONArray list = new JSONArray();
			list.add(value(title, titleText, null));
			list.add(value(shift, null, Arrays.asList(shiftOption)));
			list.add(value(days, null, Arrays.asList(dayOptions)));
			return list;
		}

		/**
		 * A text field carries null options and a choice field carries a null text, so each entry
		 * fills only one of the two.
		 */
		private JSONObject value(String fieldId, String text, List<String> options) {
			JSONObject value = new JSONObject();
			value.put("fieldid", fieldId);
			value.put("fieldval", text);
			value.put("optionid", options);
			return value;
		}

		/** Publishes through 1084 and returns the record's row id as 1082 lists it. */
		String publish(UserModel member, String info, JSONArray values) throws Exception {
			JSONObject param = typeParam();
			param.put("info", info);
			param.put("fieldList", values);
			Set<String> before = rowIds(member);
			assertEquals(SUCCESS, call(new CityServiceAddAction(), request(member, param)).getErrorCode());
			Set<String> added = rowIds(member);
			added.removeAll(before);
			assertEquals(1, added.size());
			return added.iterator().next();
		}

		/**
		 * Passes the member as the memberid filter, so only that member's records in this type are
		 * collected.
		 */
		private Set<String> rowIds(UserModel member) throws Exception {
			Set<String> ids = new HashSet<String>();
			for (CityServiceListResponseParam p : list(member, null)) {
				ids.add(p.getSaveid());
			}
			return ids;
		}

		/** 1082 for this type, as ServiceListFragment sends it (or MineSendTab1Fragment with memberid). */
		List<CityServiceListResponseParam> list(UserModel mine, List<String> optionIds) throws Exception {
			JSONObject param = new JSONObject();
			param.put("citycode", city);
			param.put("serviceTwoId", type);
			param.put("memberid", mine == null ? null : mine.getId());
			param.put("templateOptionId", optionIds);
			CityServiceListResponseObject response = (CityServiceListResponseObject) call(new CityServiceListAction(), firstPage(request(null, param)));
			assertEquals(SUCCESS, response.getErrorCode());
			return response.getRecordList();
		}
	}

	private static JSONObject row(String key, String rowId) {
		JSONObject param = new JSONObject();
		param.put(key, rowId);
		return param;
	}

	/**
	 * Asserts success itself, so callers get the record directly; the member may be null for an
	 * anonymous read.
	 */
	private static CityServiceInfoResponseParam info(UserModel member, String rowId) throws Exception {
		CityServiceInfoResponseObject response = (CityServiceInfoResponseObject) call(new CityServiceInfoAction(), request(member, row("rowId", rowId)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecord();
	}

	@Test
	public void templateListsFieldsInOrderAndOnlySearchableOnesAsFilters() throws Exception {
		Template t = new Template();
		CityServicePublishResponseObject template = (CityServicePublishResponseObject) call(new PublishCityServiceAction(), request(null, t.typeParam()));
		assertEquals(SUCCESS, template.getErrorCode());
		// The title field has no options, so its valList is empty while the two choice fields
		// carry theirs.
		assertEquals(3, template.getRecordList().size());
		CityServicePublishResponseParam title = template.getRecordList().get(0);
		assertEquals("title", title.getFieldname());
		assertEquals("1", title.getIsrequired());
		assertEquals(20, title.getMaxlength().intValue());
		assertTrue(title.getValList().isEmpty());
		assertEquals("night", template.getRecordList().get(1).getValList().get(1).getOptionlabel());

		CityServiceOptionListResponseObject filters = (CityServiceOptionListResponseObject) call(new CityServiceOptionListAction(), request(null, t.typeParam()));
		// Only the searchable shift field is offered as a filter, with both of its options.
		assertEquals(1, filters.getRecordList().size());
		assertEquals(t.shift, filters.getRecordList().get(0).getFieldid());
		assertEquals(2, filters.getRecordList().get(0).getValList().size());

		JSONObject unknown = t.typeParam();
		unknown.put("serviceTwoId", "none");
		assertEquals(AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS.getCode(), errorOf(new PublishCityServiceAction(), request(null, unknown)));
	}

	@Test
	public void publishedServiceIsListedAndReadBackWithItsOptions() throws Exception {
		Template t = new Template();
		UserModel member = newMember();
		// "not-an-option" is passed as a day option on purpose; the read-back still shows only the
		// two real days, so an unknown option id is left out.
		String rowId = t.publish(member, "cook wanted", t.values("head cook", t.night, t.mon, t.tue, "not-an-option"));

		CityServiceListResponseParam listed = t.list(null, null).get(0);
		assertEquals(rowId, listed.getSaveid());
		assertEquals("cooks", listed.getServiceCateName());
		assertEquals("cook wanted", listed.getInfo());
		// A fresh record lists 0 views. After the single info read below the listing shows 1, so
		// each 1083 read adds a view.
		assertEquals(0, listed.getBrowseNum().intValue());

		CityServiceInfoResponseParam read = info(null, rowId);
		assertEquals(t.type, read.getServicetwoid());
		assertEquals("cook wanted", read.getInfo());
		List<CityServiceFieldParam> fields = read.getOptionList();
		assertEquals(3, fields.size());
		assertEquals("head cook", fields.get(0).getFieldval());
		assertEquals("night", fields.get(1).getValList().get(0).getOptionlabel());
		assertEquals(2, fields.get(2).getValList().size());
		assertEquals("mon", fields.get(2).getValList().get(0).getOptionlabel());
		assertEquals(1, t.list(null, null).get(0).getBrowseNum().intValue());

		JSONObject comment = row("objectid", rowId);
		comment.put("type", "3");
		comment.put("content", "call me");
		// A comment of type 3 on this row id is what raises the record's comment count to 1.
		assertEquals(SUCCESS, call(new CityCircleCommentAddAction(), request(member, comment)).getErrorCode());
		assertEquals(1, info(null, rowId).getCommentnum().intValue());
	}

	@Test
	public void filtersKeepRecordsHoldingOneChosenOptionOfEveryChosenField() throws Exception {
		Template t = new Template();
		UserModel member = newMember();
		String nightMon = t.publish(member, "a", t.values("a", t.night, t.mon));
		String dayTue = t.publish(member, "b", t.values("b", t.day, t.tue));

		assertEquals(2, t.list(null, null).size());
		assertEquals(nightMon, t.list(null, Arrays.asList(t.night)).get(0).getSaveid());
		assertEquals(1, t.list(null, Arrays.asList(t.night)).size());
		assertEquals(2, t.list(null, Arrays.asList(t.night, t.day)).size());
		assertEquals(dayTue, t.list(null, Arrays.asList(t.day, t.night, t.tue)).get(0).getSaveid());
		assertEquals(1, t.list(null, Arrays.asList(t.day, t.night, t.tue)).size());
		assertTrue(t.list(null, Arrays.asList(t.day, t.mon)).isEmpty());
	}

	@Test
	public void aLikeIsCountedOncePerMember() throws Exception {
		Template t = new Template();
		String rowId = t.publish(newMember(), "x", t.values("x", t.day));
		UserModel fan = newMember();
		// The like body uses the lowercase key "rowid" together with the record's type id.
		JSONObject zan = row("rowid", rowId);
		zan.put("servicetwoid", t.type);

		assertEquals(SUCCESS, call(new CityServiceZanAddAction(), request(fan, zan)).getErrorCode());
		// The same member liking twice is refused, while a different member's like still counts,
		// giving 2.
		assertEquals(AppErrorCode.ZAN_IS_EXISTED.getCode(), errorOf(new CityServiceZanAddAction(), request(fan, zan)));
		assertEquals(SUCCESS, call(new CityServiceZanAddAction(), request(newMember(), zan)).getErrorCode());
		assertEquals(2, info(fan, rowId).getZannum());
		// A body with a row id that does not exist and no type id gets the not-exists code.
		assertEquals(AppErrorCode.CITYSERIVCEZan_IS_NOT_EXSISTS.getCode(), errorOf(new CityServiceZanAddAction(), request(fan, row("rowid", "none"))));
	}

	@Test
	public void onlyThePublisherEditsBumpsOrDeletesAService() throws Exception {
		Template t = new Template();
		UserModel owner = newMember();
		UserModel other = newMember();
		String rowId = t.publish(owner, "old", t.values("old", t.day, t.mon));

		JSONObject edit = row("rowId", rowId);
		edit.put("info", "new");
		// The edit sends a title, a night shift and no days, so the read-back shows night and an
		// empty days list.
		edit.put("fieldList", t.values("new", t.night));
		assertEquals(AppErrorCode.CITYSERIVCE_EDIT_NOT_OWNER.getCode(), errorOf(new CityServiceEditAction(), request(other, edit)));
		assertEquals(SUCCESS, call(new CityServiceEditAction(), request(owner, edit)).getErrorCode());
		CityServiceInfoResponseParam read = info(owner, rowId);
		assertEquals("new", read.getInfo());
		assertEquals("night", read.getOptionList().get(1).getValList().get(0).getOptionlabel());
		assertTrue(read.getOptionList().get(2).getValList().isEmpty());

		// Backdating the record gives the bump something visible to change.
		execute("UPDATE template_key_com_val SET create_date = '2020-01-01 00:00:00' WHERE row_id = ?", rowId);
		JSONObject bump = row("recordId", rowId);
		bump.put("type", "1");
		assertEquals(AppErrorCode.UPDATE_POST_NOT_OWNER.getCode(), errorOf(new UpdatePostAction(), request(other, bump)));
		assertEquals(SUCCESS, call(new UpdatePostAction(), request(owner, bump)).getErrorCode());
		// The dates are compared as strings, which orders them correctly because they begin with
		// the year.
		assertTrue(info(owner, rowId).getCreatdate().compareTo("2020-01-01") > 0);

		assertEquals(AppErrorCode.CITYSERIVCE_DEL_NOT_OWNER.getCode(), errorOf(new CityServiceDelAction(), request(other, row("rowId", rowId))));
		// The owner's listing still holds the record after the stranger's refused delete.
		assertEquals(1, t.list(owner, null).size());
		assertEquals(SUCCESS, call(new CityServiceDelAction(), request(owner, row("rowId", rowId))).getErrorCode());
		assertTrue(t.list(owner, null).isEmpty());
		// Once deleted, a read and a repeat delete each give their own not-exists code.
		assertEquals(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getCode(), errorOf(new CityServiceInfoAction(), request(owner, row("rowId", rowId))));
		assertEquals(AppErrorCode.CITYSERIVCE_DEL_NOT_EXSISTS.getCode(), errorOf(new CityServiceDelAction(), request(owner, row("rowId", rowId))));
	}
}
