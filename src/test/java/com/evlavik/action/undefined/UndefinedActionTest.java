/*
 * Calls UndefinedAction.businessHandler directly with raw bodies and expects "00001" both for
 * valid JSON and for text that is not JSON.
 */
package com.evlavik.action.undefined;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.evlavik.model.log.HandlerLog;

/** Every unknown code: UNDEFIND_COMMAND, whatever the body. */
public class UndefinedActionTest {

	@Test
	public void answersUndefinedCommand() throws Exception {
		assertEquals("00001", new UndefinedAction().businessHandler("{\"userId\":\"u\"}", new HandlerLog()).getErrorCode());
		assertEquals("00001", new UndefinedAction().businessHandler("not json", new HandlerLog()).getErrorCode());
	}
}
