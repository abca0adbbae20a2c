/*
 * Template for every request handler. businessHandler stores the caller's log, has fastjson
 * deserialize the text into the subclass's request class, and takes a fresh response from the
 * subclass. If validation fails, that response is returned marked INVALID_REQUEST_PARAM and
 * doBusiness never runs. ServiceExceptions from parsing or doBusiness propagate to the caller.
 */
package com.evlavik.action.baseAction;

import com.alibaba.fastjson.JSON;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

public abstract class BaseAction<T extends RequestBaseObject> {
	/**
	 * Set at the start of every businessHandler call, before doBusiness reads it.
	 */
	protected HandlerLog log;
	public ResponseBaseObject businessHandler(String request,HandlerLog log) throws ServiceException{
		this.log = log;
		//(1)反序列化后校验请求对象
		T appRequestObject = (T)deSerializeAppRequest(request);
		ResponseBaseObject response = getResponseObject();
		//(2)校验请求对象中的各种必传参数，业务无关。此动作子类有需要则覆盖此方法。
		if(!isAppRequestValid(appRequestObject)){
			response.setErrorCode(AppErrorCode.INVALID_REQUEST_PARAM.getCode());
			response.setErrorMsg( AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
		}else{
			long beginTime = System.currentTimeMillis();
			//(3)不同的业务流程交由子类来做
			doBusiness(appRequestObject, response);
			// Replaces any DB time the subclass recorded with the full doBusiness duration.
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
			validateResponse(response);
		}
		return response;
	}

	protected void validateResponse(ResponseBaseObject response) {
		
	}

	protected Object deSerializeAppRequest(String request) throws ServiceException{
		try {
			return JSON.parseObject(request,getRequestObject());
		} catch (Exception e) {
			// Any parsing failure becomes INVALID_REQUEST_FORMATTER carrying the parser's message.
			throw new ServiceException(AppErrorCode.INVALID_REQUEST_FORMATTER,e.getMessage());
		}
	}


	protected  boolean isAppRequestValid(T request) throws ServiceException {
		return true;
	}

	protected abstract  void doBusiness(T request, ResponseBaseObject responseBase) throws ServiceException;
	
	protected abstract  Class<? extends RequestBaseObject> getRequestObject() ;

	protected abstract ResponseBaseObject getResponseObject() ;
}
