/*
 * Collects per-request trace data, such as caller, request and response bodies, timings and
 * status, through setters, then renders it as an XML-style text block framed by begin and end
 * banners for a log. The constructor stamps startTime and sets status to success, so callers only
 * fill endTime, timings and error details as the request finishes. Free-form notes build up in the
 * inner buffer through setInner, which appends rather than replaces. generateXmlFormatter reads
 * every field when called, so it belongs after the last setter.
 */
package com.evlavik.model.log;

import com.evlavik.common.DateUtil;

public class HandlerLog {
	private String UUID;
	private String reqIp;
	private String userName;
	private String startTime;
	private String endTime;
	private String reqUrl;
	private String command;
	private String reqPkg;
	private String respPkg;
	/**
	 * Kept as a long, while dbTimeUsed below is a String, so the two timings are formatted
	 * differently in the output.
	 */
	private long timeUsed;
	private String version;
	private String dbTimeUsed;

	public String getDbTimeUsed() {
		return dbTimeUsed;
	}

	public void setDbTimeUsed(String dbTimeUsed) {
		this.dbTimeUsed = dbTimeUsed;
	}

	/**
	 * Emits tags in a fixed order and appends each getter's value as-is, with no escaping. A field
	 * never set prints as the text null, because StringBuffer.append writes null that way.
	 */
	public String generateXmlFormatter() {
		StringBuffer returnXml = new StringBuffer();
		returnXml
				.append("******************************************begin*********************************************\r\n");
		returnXml
				.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		returnXml.append("<loginfo>");
		returnXml.append("<startTime>");
		returnXml.append(getStartTime());
		returnXml.append("</startTime>");
		returnXml.append("<reqUrl>");
		returnXml.append(getReqUrl());
		returnXml.append("</reqUrl>");
		returnXml.append("<command>");
		returnXml.append(getCommand());
		returnXml.append("</command>");
		returnXml.append("<UUID>");
		returnXml.append(getUUID());
		returnXml.append("</UUID>");
		returnXml.append("<userName>");
		returnXml.append(getUserName());
		returnXml.append("</userName>");
		returnXml.append("<requestIp>");
		returnXml.append(getReqIp());
		returnXml.append("</requestIp>");
		returnXml.append("<requestPkg>");
		returnXml.append(getReqPkg());
		returnXml.append("</requestPkg>");
		returnXml.append("<version>");
		returnXml.append(getVersion());
		returnXml.append("</version>");
		returnXml.append("<inner>");
		// The buffer is final and created in the constructor, so this toString always has an
		// object to call.
		returnXml.append(getInner().toString());
		returnXml.append("</inner>");
		returnXml.append("<dbTimeUsed>");
		returnXml.append(getDbTimeUsed());
		returnXml.append("</dbTimeUsed>");
		returnXml.append("<endTime>");
		returnXml.append(getEndTime());
		returnXml.append("</endTime>");
		returnXml.append("<timeUsed>");
		returnXml.append(getTimeUsed());
		returnXml.append("</timeUsed>");
		returnXml.append("<status>");
		returnXml.append(getStatus());
		returnXml.append("</status>");
		returnXml.append("<errorMsg>");
		returnXml.append(getErrorMsg());
		returnXml.append("</errorMsg>");
		returnXml.append("<respPkg>");
		returnXml.append(getRespPkg());
		returnXml.append("</respPkg>");
		returnXml.append("</loginfo>\r\n");
		returnXml
				.append("*******************************************end**********************************************\r\n\r\n");
		// Puts every adjacent tag pair on its own line, so <loginfo><startTime> becomes <loginfo>,
		// a CRLF, then <startTime>. The replace also splits any "><" inside field values such as
		// reqPkg or respPkg.
		return returnXml.toString().replace("><", ">\r\n<");
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRespPkg() {
		return respPkg;
	}

	public void setRespPkg(String respPkg) {
		this.respPkg = respPkg;
	}

	public long getTimeUsed() {
		return timeUsed;
	}

	public void setTimeUsed(long timeUsed) {
		this.timeUsed = timeUsed;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public String getReqPkg() {
		return reqPkg;
	}

	public void setReqPkg(String reqPkg) {
		this.reqPkg = reqPkg;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public StringBuffer getInner() {
		return inner;
	}

	/**
	 * Appends to the existing buffer, so calling it with "a" then "b" leaves "ab". No method here
	 * clears it.
	 */
	public void setInner(String content) {
		this.inner.append(content);
	}

	/**
	 * Lives for the whole object and is shared by setInner and getInner. StringBuffer methods are
	 * synchronized, so appends from several threads do not interleave within one call.
	 */
	private final StringBuffer inner;
	/**
	 * status defaults to success in the constructor, while errorMsg stays null unless set.
	 */
	private String status;
	private String errorMsg;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getReqIp() {
		return reqIp;
	}

	public void setReqIp(String reqIp) {
		this.reqIp = reqIp;
	}

	public HandlerLog() {
		this.inner = new StringBuffer();
		// Captured at construction, so creating the object marks the start of the logged span.
		startTime= DateUtil.getNowPlusTime();
		status= "success";
	}
}
