/*
 * Checks that city circle pages are ordered newest first, two rows per page, and limited to posts
 * created up to the firstQueryTime snapshot. Because of the snapshot, a post added after the first
 * read neither raises the count nor shifts the later pages.
 */
package com.evlavik.dao.cityCircle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;

/** Paged city circle lists: offset paging and the firstQueryTime snapshot. */
public class CityCircleDaoTest {

	/**
	 * The snapshot time is later than the five seeded posts and earlier than the post added
	 * afterwards, so only the seeded posts fall inside it.
	 */
	private static final String FIRST_QUERY_TIME = "2020-01-01 12:00:00";

	private static void addPost(String cityCode, String title, String createDate) throws Exception {
		CityCircleModel post = new CityCircleModel();
		post.setId(UUID.randomUUID().toString());
		post.setTitle(title);
		post.setState("1");
		post.setCity_code(cityCode);
		post.setCreate_date(createDate);
		post.setImgList(new ArrayList<SysImg>());
		assertEquals(1, CityCircleDao.add(post));
	}

	private static CityCircleModel query(String cityCode, int page) {
		PaginationBaseObject pagination = new PaginationBaseObject();
		pagination.setPage(page);
		pagination.setRows(2);
		pagination.setFirstQueryTime(FIRST_QUERY_TIME);
		CityCircleModel query = new CityCircleModel();
		query.setCity_code(cityCode);
		query.setPagination(pagination);
		return query;
	}

	private static List<String> titles(String cityCode, int page) throws Exception {
		List<String> titles = new ArrayList<String>();
		for (CityCircleModel post : CityCircleDao.queryByList(query(cityCode, page))) {
			titles.add(post.getTitle());
		}
		return titles;
	}

	@Test
	public void pageTwoFollowsPageOneAndNewerPostsDoNotShiftIt() throws Exception {
		// A random city code keeps other rows in the table out of the counts.
		String cityCode = UUID.randomUUID().toString();
		// The posts are created a minute apart, so p4 is the newest; the single-digit minute
		// string works only because i stays below 10.
		for (int i = 0; i < 5; i++) {
			addPost(cityCode, "p" + i, "2020-01-01 10:0" + i + ":00");
		}
		assertEquals(5, CityCircleDao.queryByCount(query(cityCode, 1)));
		// Five posts at two per page give pages of 2, 2 and 1, newest first.
		assertEquals("[p4, p3]", titles(cityCode, 1).toString());
		assertEquals("[p2, p1]", titles(cityCode, 2).toString());
		assertEquals("[p0]", titles(cityCode, 3).toString());

		addPost(cityCode, "newer", "2020-01-01 13:00:00");
		// The newer post is after the snapshot, so the count stays 5 and the pages stay the same.
		assertEquals(5, CityCircleDao.queryByCount(query(cityCode, 1)));
		assertEquals("[p4, p3]", titles(cityCode, 1).toString());
		assertEquals("[p2, p1]", titles(cityCode, 2).toString());
	}
}
