/*
 * Pairs a deserializer that produces nothing with a doBusiness that ignores its request, so the
 * request argument carries no data here. Only the error code and message are written, into a plain
 * ResponseBaseObject.
 */
package com.evlavik.action.undefined;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 未定义的接口：ActionFactory 对未知或无法解析的命令号都给出它，一律答 UNDEFIND_COMMAND
 */
public class UndefinedAction extends BaseAction<RequestBaseObject> {

	/** 请求体与未知命令无关，不解析，免得格式错误盖过未定义命令 */
	@Override
	protected Object deSerializeAppRequest(String request) throws ServiceException {
		return null;
	}

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		// The error is set on the response instead of being thrown as a ServiceException, which is
		// how the other actions report failures.
		response.setErrorCode(AppErrorCode.UNDEFIND_COMMAND.getCode());
		response.setErrorMsg(AppErrorCode.UNDEFIND_COMMAND.getErrMsg());
	}

	@Override
	protected Class<RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
