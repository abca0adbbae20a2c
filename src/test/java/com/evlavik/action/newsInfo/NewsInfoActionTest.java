/*
 * Inserts a news item for a unique city id and one comment on it directly, then reads both back
 * through the list and detail actions without a member.
 */
package com.evlavik.action.newsInfo;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseObject;

/** 1074/1075: news of a city and one news item with its comment count. */
public class NewsInfoActionTest {

	@Test
	public void newsOfTheCityIsListedAndRead() throws Exception {
		// The unique city keeps the listed total at exactly one.
		String city = "c-" + UUID.randomUUID();
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO news_info (id, title, content, icon, type, townid) VALUES (?, 'roads', 'closed', 'r.png', '1', ?)", id, city);
		// The comment has type '0' and object_id set to the news id, which is what commentnum
		// counts here.
		execute("INSERT INTO city_circle_comment (id, object_id, type, content) VALUES (?, ?, '0', 'ok')", UUID.randomUUID().toString(), id);

		JSONObject param = new JSONObject();
		param.put("type", "1");
		param.put("citycode", city);
		NewsInfoListResponseObject list = (NewsInfoListResponseObject) call(new NewsInfoListAction(), firstPage(request(null, param)));
		assertEquals(SUCCESS, list.getErrorCode());
		assertEquals(1, list.getTotalCount());
		assertEquals(id, list.getRecordList().get(0).getNewsInfoId());

		JSONObject one = new JSONObject();
		one.put("newsInfoId", id);
		NewsInfoResponseObject read = (NewsInfoResponseObject) call(new NewsInfoAction(), request(null, one));
		assertEquals("closed", read.getRecord().getContent());
		assertEquals(1, read.getRecord().getCommentnum());
		// The stored icon name comes back as an image path ending in news/r.png.
		assertTrue(read.getRecord().getImg().endsWith("news/r.png"));

		one.put("newsInfoId", "none");
		// An id with no news row gives this error code, not an empty record.
		assertEquals(AppErrorCode.News_IS_NOT_EXSISTS.getCode(), errorOf(new NewsInfoAction(), request(null, one)));
	}
}
