/*
 * Fixed set of manager result codes, each pairing a five-digit code string with a message; callers
 * read them through getCode and getErrMsg.
 */
package com.evlavik.model.errorCode;

public enum ManagerErrorCode {
	SUCCESS("00000","成功"),
	UNKNOWN_USERNAME("10001","用户名不存在"),
	WRONG_PWD("10002","密码不正确");
	private String errCode;
	private String errMsg;

	//各个成员在创建时都会被调用
	ManagerErrorCode(String errCode, String errMsg) {
	    this.errCode = errCode;
	    this.errMsg = errMsg;
	}
	public  String getCode() {
        return errCode;
    }
	
	public  String getErrMsg() {
        return errMsg;
    }

}
