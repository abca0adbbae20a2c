/*
 * Turns a flat XML message into JSON one level deep. Each direct child element becomes a key
 * holding its text, all wrapped under the root element's name.
 */
package com.evlavik.common;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.alibaba.fastjson.JSONObject;

/**
 * XML 报文转 JSON：根节点名为键，子节点的名与文本为其属性，如 {"xml":{"return_code":"SUCCESS",...}}
 */
public class Xml2JsonUtil {

	public static String xml2JSON(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Documents that declare a DOCTYPE are rejected with an exception instead of being parsed.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		// The ordered JSONObject keeps the children in document order.
		JSONObject body = new JSONObject(true);
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Text and whitespace nodes are skipped. A nested element is flattened to its combined
			// text, and a repeated name keeps the last value.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				body.put(child.getNodeName(), child.getTextContent());
			}
		}
		JSONObject json = new JSONObject(true);
		json.put(root.getNodeName(), body);
		return json.toJSONString();
	}
}
