/*
 * Checks that the dictionary loads into the static code-to-value map, that single codes can be
 * read through the DAO, and that an unknown code fails with a specific error code.
 */
package com.evlavik.dao.common;

import static org.junit.Assert.assertEquals;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** The dictionary read through MyBatis from MariaDB, as the server loads it at start. */
public class DictionaryDaoTest {

	@Test
	public void loadsDictionaryAndReadsByCode() throws Exception {
		// Opening a session and getting its connection first makes a database that cannot be
		// reached fail here, before the dictionary loads.
		try (SqlSession session = SqlSessionUtil.getSessionFactory().openSession()) {
			session.getConnection();
		}
		// The constructor fills the static DictionaryLoadInit.dicCodeAndValMap as a side effect.
		new DictionaryLoadInit();
		assertEquals("member/", DictionaryLoadInit.dicCodeAndValMap.get("MEMBER_IMG"));
		assertEquals("100", DictionaryDao.queryByCode("SHOP_ADD_FEE").getVal());
		try {
			// An unknown code throws ServiceException rather than returning null.
			DictionaryDao.queryByCode("NO_SUCH_CODE");
			throw new AssertionError("an unknown code must fail");
		} catch (ServiceException e) {
			assertEquals(AppErrorCode.GET_DICTIONARY_FAILED, e.getErrorCode());
		}
	}
}
