/*
 * Checked exception that pairs a message with an AppErrorCode. Callers must catch or declare it
 * and can branch on the code, which the setter may replace.
 */
package com.evlavik.exception;

import com.evlavik.model.errorCode.AppErrorCode;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;
	private AppErrorCode errorCode;

	public ServiceException(AppErrorCode eCode, String errorMessage) {
		super(errorMessage);
		errorCode = eCode;
	}

	public AppErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(AppErrorCode errorCode) {
		this.errorCode = errorCode;
	}
}
