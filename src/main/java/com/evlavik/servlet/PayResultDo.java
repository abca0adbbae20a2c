/*
 * Servlet that receives a WeChat Pay result notification and returns the XML acknowledgement that
 * protocol expects. doPost reads the raw XML body through HttpUtil, converts it to JSON with
 * Xml2JsonUtil and passes that JSON to the action registered under WEIXIN_PAYBACK. A SUCCESS error
 * code yields a fixed SUCCESS/OK XML reply. Any other outcome, including exceptions mapped to
 * AppErrorCode values, yields one fixed FAIL reply. The body is not encrypted here, so preHandler
 * and finalResponseHander take no part in doPost.
 */
package com.evlavik.servlet;

import com.alibaba.fastjson.JSON;
import com.evlavik.action.baseAction.ActionFactory;
import com.evlavik.model.command.CommandType;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.Xml2JsonUtil;
import com.evlavik.common.weixin.HttpUtil;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.common.weixin.entity.request.PayBackRequestEntity;
import com.evlavik.common.weixin.entity.response.PayBackResponseEntity;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class PayResultDo extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger = Logger.getLogger(this.getClass().getSimpleName());
	/**
	 * Static and rewritten on every request, so all threads see the latest caller's address.
	 */
	public static String requstIp;
	public static final String DES_SECRET_KEY = "CHANGEME";

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public PayResultDo() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		HandlerLog log = new HandlerLog();
		log.setReqIp(DoHelper.getIpAddr(request));
		requstIp = DoHelper.getIpAddr(request);


		log.setReqUrl(request.getQueryString());
		long beginTime = System.currentTimeMillis();
		ResponseBaseObject commonResponse = null;
		try {
			// The body is taken as plain XML text; unlike Do, no DES or gzip decoding is applied.
			String postDataXML = HttpUtil.getRequestContent(request);
			// Writes the raw notification to standard output as well, separately from the log4j
			// logger.
			System.out.print(postDataXML + "微信支付结果！");
			// The action receives JSON, not the original XML, so its parsing follows
			// Xml2JsonUtil's output shape.
			String requestContent = Xml2JsonUtil.xml2JSON(postDataXML);
			log.setReqPkg(requestContent);
			logger.info(requestContent);
			// Step 1 Action Manager
			@SuppressWarnings("rawtypes")
			BaseAction controller = ActionFactory.getBizAction(CommandType.WEIXIN_PAYBACK.getValue());

			// Step 2 Handle Packet
			commonResponse = controller.businessHandler(requestContent, log);
		} catch (ServiceException e) {
			commonResponse = new ResponseBaseObject();
			commonResponse.setErrorCode(e.getErrorCode().getCode());
			commonResponse.setErrorMsg(e.getErrorCode().getErrMsg());
			// Only the exception message is logged; the reply does not show which AppErrorCode was
			// raised.
			log.setErrorMsg(e.getMessage());
		} catch (Exception e) {
			commonResponse = new ResponseBaseObject();
			commonResponse.setErrorCode(AppErrorCode.SERVICE_INNER_EXCEPTION.getCode());
			commonResponse.setErrorMsg(AppErrorCode.SERVICE_INNER_EXCEPTION.getErrMsg());
			log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
		} finally {
			log.setRespPkg(JSON.toJSONString(commonResponse));
			String result;
			// StringUtils.equals is null-safe, so a null error code takes the FAIL branch.
			if (StringUtils.equals(commonResponse.getErrorCode(), AppErrorCode.SUCCESS.getCode())) {
				// Literal XML with the same return_code and return_msg that getPayBackResponse
				// builds through WXConstant.
				result = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
			} else {
				// Every failure, whatever its cause, returns this same FAIL document with one
				// fixed return_msg.
				result = "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[参数格式校验错误]]></return_msg></xml>";
			}
			// The FAIL message contains CJK characters, which take 3 bytes each in UTF-8, so
			// Content-Length must come from the encoded bytes, not from result.length().
			byte[] responseBytes = result.getBytes("UTF-8");
			response.setContentLength(responseBytes.length);
			ServletOutputStream out = response.getOutputStream();
			out.write(responseBytes);
			out.flush();
			out.close();
			log.setEndTime(DateUtil.getNowPlusTime());
			log.setTimeUsed(System.currentTimeMillis() - beginTime);
			// Logged status keeps the real error code even though the reply shows only SUCCESS or
			// FAIL.
			log.setStatus(commonResponse.getErrorCode());
			logger.info(log.generateXmlFormatter());
		}
	}

	// 支付
	public String getPayBackResponse(String content) {
		// Empty result means no acknowledgement: blank input, unparseable XML, or a result_code
		// other than SUCCESS.
		String postDataXML = "";
		if (StringUtils.isNotBlank(content)) {
			// 将返回结果转换为对象
			PayBackRequestEntity obj = (PayBackRequestEntity) WXConstant.getObjFromXml(content, PayBackRequestEntity.class);
			// 如果转化为对象成功
			if (obj != null && StringUtils.equals(obj.getResult_code(), "SUCCESS")
					&& StringUtils.equals(obj.getResult_code(), "SUCCESS")) {
				PayBackResponseEntity temp = new PayBackResponseEntity();
				temp.setReturn_code("SUCCESS");
				temp.setReturn_msg("OK");
				postDataXML = WXConstant.getXMLFromObj(temp, PayBackResponseEntity.class);
			}
		}
		return postDataXML;
	}

	/**
	 * Same three-stage decode as in Do: read bytes, DES-decrypt, gunzip, then UTF-8 decode, with
	 * one ServiceException code per stage.
	 */
	private String preHandler(HttpServletRequest request) throws ServiceException, UnsupportedEncodingException {
		byte[] postBytes = null;
		try {
			postBytes = DoHelper.generateByteArray(request);
		} catch (IOException e) {
			throw new ServiceException(AppErrorCode.NULL_REQUEST, e.getMessage());
		}
		if (postBytes == null || postBytes.length == 0) {
			throw new ServiceException(AppErrorCode.NULL_REQUEST, AppErrorCode.NULL_REQUEST.getErrMsg());
		}
		byte[] unDecryptBytes;
		try {
			unDecryptBytes = EncryptUtil.decryptDES(postBytes, DES_SECRET_KEY);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DECRYPT_FAIL, e.getMessage());
		}
		byte[] unCompressBytes;
		try {
			unCompressBytes = CompressUtil.uncompressByGzip(unDecryptBytes, "UTF-8");
		} catch (IOException e) {
			throw new ServiceException(AppErrorCode.UNCOMPRESS_FAIL, e.getMessage());
		}
		return new String(unCompressBytes, "UTF-8");
	}

	/**
	 * Encodes a response as gzip-then-DES over its UTF-8 JSON. On failure it rewrites the error
	 * code and returns the unencrypted JSON bytes instead.
	 */
	private byte[] finalResponseHander(ResponseBaseObject response, HandlerLog log) {
		String responseStr = JSON.toJSONString(response);
		log.setRespPkg(responseStr);
		byte[] encrypt;
		try {
			byte[] origion = responseStr.getBytes("UTF-8");
			encrypt = EncryptUtil.encryptDES(CompressUtil.compressByGzip(origion), DES_SECRET_KEY);
		} catch (UnsupportedEncodingException e) {
			log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
			response.setErrorCode(AppErrorCode.UTF8_NOT_SUPPORT.getCode());
			response.setErrorCode(AppErrorCode.UTF8_NOT_SUPPORT.getCode());
			encrypt = JSON.toJSONString(response).getBytes();
		} catch (Exception e) {
			log.setErrorMsg(ExceptionUtils.getFullStackTrace(e));
			response.setErrorCode(AppErrorCode.ENCRYPT_FAIL.getCode());
			response.setErrorCode(AppErrorCode.ENCRYPT_FAIL.getCode());
			encrypt = JSON.toJSONString(response).getBytes();
		}
		return encrypt;
	}

}
