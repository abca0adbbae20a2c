/*
 * Wraps calls to the Weixin HTTP API rooted at WXConstant.apiUrl(): fetching an access token and a
 * jsapi ticket, and reading, deleting and creating the custom menu. Each call builds a URL, sends
 * it through a new HttpUtil, and parses the JSON reply with fastjson. Errors are printed, and the
 * call then falls back to an empty string, null or false. Callers pass tokens in as arguments;
 * main fetches one into the shared APP_ACCESS_TOKEN, builds a three-group menu and posts it.
 * getSign makes an upper-case MD5 signature from a map, and toMap collects an object's non-null
 * field values.
 */
package com.evlavik.common.weixin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.common.weixin.entity.request.ButtonsRequestEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

public class WeixinHelper
{
    
    /**
     * Public shared token holder that starts empty; within this class only main assigns it, and
     * the other methods take the token as an argument instead.
     */
    public static String APP_ACCESS_TOKEN = "";
    
    /**
     * Not assigned within this class; getJspAPITicket returns its ticket rather than storing it
     * here.
     */
    public static String JSAPI_TICKET = "";
    
    /**
     * Asks for a client-credential token and returns the reply's access_token. An IOException
     * leaves the empty string, and a reply without that field gives null from getString.
     */
    public static String getAppToken(){
    	HttpUtil hUtil = new HttpUtil();
    	String url = WXConstant.apiUrl()+"/cgi-bin/token?grant_type=client_credential&appid=YOUR_APP_ID&secret=YOUR_APP_SECRET";
    	byte[] requestBody = buildRequestBody();
    	String token = "";
    	try {
    		String content = hUtil.postRequestConn(url, requestBody , "GET" );
    		token =  JSONObject.parseObject(content).getString("access_token");
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return token;
    }
    
    public static String getJspAPITicket(String accessToken){
    	HttpUtil hUtil = new HttpUtil();
    	// A null, empty or whitespace-only accessToken triggers a nested getAppToken request while
    	// the URL is built, so such calls make two HTTP requests.
    	String url = WXConstant.apiUrl()+"/cgi-bin/ticket/getticket?access_token="+(StringUtils.isBlank(accessToken)?getAppToken():accessToken)+"&type=jsapi";
    	byte[] requestBody = buildRequestBody();
    	String ticket = "";
    	try {
    		String content = hUtil.postRequestConn(url, requestBody , "GET" );
    		JSONObject jsonObject = JSONObject.parseObject(content); 
    		// getString renders a numeric errcode as text, so an errcode of 0 matches "0". A
    		// missing errcode gives null and takes the failure branch, leaving ticket empty.
    		if(StringUtils.equals(jsonObject.getString("errcode"),"0")){
    			ticket =  jsonObject.getString("ticket");
    			System.err.println("-------------获取jsapi票据成功---------"+ jsonObject.getString("errmsg"));
    		}else{
    			System.err.println("--------------获取jsapi票据失败---------"+ jsonObject.getString("errmsg"));
    		}
    		
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return ticket;
    }
    
    /**
     * Returns the "menu" object as an entity. It returns null on any failure, including a reply
     * without "menu".
     */
    public static ButtonsRequestEntity getMenus(String accessToken){
    		// Sends an empty UTF-8 body with GET, then casts the reply's "menu" value to a
    		// JSONObject before mapping it onto the entity.
    		HttpUtil hUtil = new HttpUtil();
        	String url = WXConstant.apiUrl()+"/cgi-bin/menu/get?access_token="+accessToken;
        	byte[] requestBody ;
        	try {
        		requestBody = "".getBytes("UTF-8");
        		String result = hUtil.postRequestConn(url,requestBody,"GET");
        		JSONObject menus = (JSONObject)JSONObject.parseObject(result).get("menu");
        		return JSONObject.toJavaObject(menus, ButtonsRequestEntity.class);
        	} catch (UnsupportedEncodingException e) {
        		e.printStackTrace();
        	} catch (IOException e) {
        		e.printStackTrace();
        	} catch (Exception e){
        		e.printStackTrace();
        	}
        	return null;
    }
    
    /**
     * Returns true only when the reply's errcode reads "0". Any exception from the request or from
     * parsing is printed and leaves the result false.
     */
    public static boolean deleteMenus(String accessToken){
    	boolean success = false;
		HttpUtil hUtil = new HttpUtil();
    	String url = WXConstant.apiUrl()+"/cgi-bin/menu/delete?access_token="+accessToken;
    	byte[] requestBody ;
    	try {
    		requestBody = "".getBytes("UTF-8");
    		String result = hUtil.postRequestConn(url,requestBody,"GET");
    		JSONObject jsonObject = JSONObject.parseObject(result); 
    		if(StringUtils.equals(jsonObject.getString("errcode"),"0")){
    			System.err.println("-------------删除菜单成功---------"+ jsonObject.getString("errmsg"));
    			success = true;
    		}else{
    			System.err.println("-------------删除菜单失败---------"+ jsonObject.getString("errmsg"));
    		}
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    	return success;
    }
    
    
    /**
     * Serialises the given JSON tree to UTF-8 and POSTs it as the menu definition. The reply is
     * judged by the same errcode "0" rule as deleteMenus, and any exception gives false.
     */
    public static boolean createMenus(String accessToken,JSONObject buttons){
    	boolean success = false;
		HttpUtil hUtil = new HttpUtil();
    	String url = WXConstant.apiUrl()+"/cgi-bin/menu/create?access_token="+accessToken;
    	byte[] requestBody ;
    	try {
    		requestBody = JSON.toJSONString(buttons).getBytes("UTF-8");
    		String result = hUtil.postRequestConn(url,requestBody,"POST");
    		JSONObject jsonObject = JSONObject.parseObject(result); 
    		if(StringUtils.equals(jsonObject.getString("errcode"),"0")){
    			System.err.println("-------------创建菜单成功---------"+ jsonObject.getString("errmsg"));
    			success = true;
    		}else{
    			System.err.println("-------------创建菜单失败---------"+ jsonObject.getString("errmsg"));
    		}
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    	return success;
    }
    
    
    /**
     * Supplies the body that getAppToken and getJspAPITicket hand to HttpUtil together with the
     * GET method.
     */
    private static byte[] buildRequestBody()
    {
        byte[] requestStringBytes = null;
        
        // fastjson writes a Java string as a quoted JSON string, so the result is the text {}
        // wrapped in double quotes, four characters in all.
        String json = JSON.toJSONString("{}");
        
        try
        {
            requestStringBytes = json.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        
        // Null only if UTF-8 encoding is unsupported.
        return requestStringBytes;
    }
    
    
    /**
     * Fetches a token first, because createMenus at the end needs it, then builds three parent
     * entries holding five, three and three view buttons.
     */
    public static void main(String[] args){
    	APP_ACCESS_TOKEN = getAppToken();
    	ButtonsRequestEntity sub_b1 =new ButtonsRequestEntity();
    	sub_b1.setName("消费宝");
    	sub_b1.setType("view");
    	String temp = "http://www.mall.example/weixin/viewUrl.do";
		// 网页授权的回调地址需经过urlEncode处理
    	String tempStr = "";
		try {
			tempStr = URLEncoder.encode(temp,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	// The encoded callback becomes redirect_uri; the text ?action=viewtest is appended after
    	// encoding. This same authorize URL is reused for the first entry of the second group.
    	String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_APP_ID&redirect_uri="+tempStr+"?action=viewtest&response_type=code&scope="+"snsapi_base"+"&state=1#wechat_redirect";
    	sub_b1.setUrl(url);
    	ButtonsRequestEntity sub_b2 =new ButtonsRequestEntity();
    	sub_b2.setName("最新动态");
    	sub_b2.setType("view");
    	sub_b2.setUrl("http://www.mall.example/view/web/xiaofeibao/latest.html");
    	ButtonsRequestEntity sub_b3 =new ButtonsRequestEntity();
    	sub_b3.setName("商业模式");
    	sub_b3.setType("view");
    	sub_b3.setUrl("http://www.mall.example/view/web/xiaofeibao/model.html");
    	ButtonsRequestEntity sub_b4 =new ButtonsRequestEntity();
    	sub_b4.setName("招商加盟");
    	sub_b4.setType("view");
    	sub_b4.setUrl("http://www.mall.example/view/web/xiaofeibao/promotion.html");
    	ButtonsRequestEntity sub_b5 =new ButtonsRequestEntity();
    	sub_b5.setName("新手指南");
    	sub_b5.setType("view");
    	sub_b5.setUrl("http://www.mall.example/view/web/xiaofeibao/guide.html");
    	List<ButtonsRequestEntity> subs = new ArrayList<ButtonsRequestEntity>();
    	subs.add(sub_b1);subs.add(sub_b2);subs.add(sub_b3);subs.add(sub_b4);subs.add(sub_b5);
    	
    	ButtonsRequestEntity b0 =new ButtonsRequestEntity();
    	b0.setName("消费生活");
    	// Parent entries set only name and sub_button; type and url stay unset.
    	b0.setSub_button(subs);
    	
    	ButtonsRequestEntity s01 =new ButtonsRequestEntity();
    	s01.setName("合伙人登陆");
    	s01.setType("view");
    	s01.setUrl(url);
    	ButtonsRequestEntity s02 =new ButtonsRequestEntity();
    	s02.setName("三级分润");
    	s02.setType("view");
    	s02.setUrl("http://www.mall.example/view/web/xiaofeibao/level.html");
    	ButtonsRequestEntity s03 =new ButtonsRequestEntity();
    	s03.setName("合伙人权益");
    	s03.setType("view");
    	s03.setUrl("http://www.mall.example/view/web/xiaofeibao/equity.html");
    	List<ButtonsRequestEntity> subs1 = new ArrayList<ButtonsRequestEntity>();
    	subs1.add(s01);subs1.add(s02);subs1.add(s03);

    	ButtonsRequestEntity b1 =new ButtonsRequestEntity();
    	b1.setName("合伙人");
    	b1.setSub_button(subs1);

    	ButtonsRequestEntity sb01 =new ButtonsRequestEntity();
    	sb01.setName("企业资料");
    	sb01.setType("view");
    	sb01.setUrl("http://www.mall.example/view/web/xiaofeibao/company.html");
    	ButtonsRequestEntity sb02 =new ButtonsRequestEntity();
    	sb02.setName("公司资质");
    	sb02.setType("view");
    	sb02.setUrl("http://www.mall.example/view/web/xiaofeibao/qualification.html");
    	ButtonsRequestEntity sb03 =new ButtonsRequestEntity();
    	sb03.setName("视频专区");
    	sb03.setType("view");
    	sb03.setUrl("http://v.youku.com/v_show/id_XMTQ0NzAzMzY1Mg==.html");
        	List<ButtonsRequestEntity> subs2 = new ArrayList<ButtonsRequestEntity>();
        	subs2.add(sb01);subs2.add(sb02);subs2.add(sb03);
    	ButtonsRequestEntity b2 =new ButtonsRequestEntity();
    	b2.setName("关于我们");
    	b2.setSub_button(subs2);
    	
    	List<ButtonsRequestEntity> buttons = new ArrayList<ButtonsRequestEntity>();
    	buttons.add(b0);buttons.add(b1);buttons.add(b2);
    	ButtonsRequestEntity buttonsEntity = new ButtonsRequestEntity();
    	buttonsEntity.setButton(buttons);
    	// Converts the entity tree into a JSONObject, which createMenus then serialises again to
    	// send.
    	JSONObject buttonObj = (JSONObject)JSONObject.toJSON(buttonsEntity);
    	
    	// The boolean result is discarded, so a failure shows only in the stderr log.
    	createMenus(APP_ACCESS_TOKEN, buttonObj);
    }



    /** 
     * 把一个普通java bean的属性名和属性值放入一个Map中 
     */  
    public Map toMap() {  
        // Reads only the fields declared by the runtime class, not inherited ones, and static
        // fields are included. Null values are left out, and a field that cannot be read is
        // printed and skipped.
        Map map = new HashMap();  
        // 获取当前类的所有字段，返回Field 数组  
        Field[] fields = this.getClass().getDeclaredFields();  
        for (Field field : fields) {  
            try {
				// 获取字段的值
				Object obj = field.get(this);
				if (obj != null)
				{
				    map.put(field.getName(), obj);
				} 
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}  
        }

        return map;
    }

    /**
     * 根据sign的生成规则，得到sign
     *
     * @param map
     * @param key
     * @return 符合条件的sign
     */
    public static String getSign(Map map,String key)
    {
        // Each entry is collected as "name=value&" so that sorting and joining produce the
        // query-style string to be hashed.
        ArrayList<String> list = new ArrayList<String>();
        Set set = map.keySet();
        Iterator it = set.iterator();
        while (it.hasNext())
        {
            String keyStr = (String)it.next();
            // Concatenating with "" turns a null value into the text "null", which is kept; only
            // values whose text is empty are dropped, along with the "sign" key itself.
            String value = map.get(keyStr) + "";
            if (StringUtils.isNotEmpty(value) && !StringUtils.equals(keyStr,"sign"))
            {
                list.add(keyStr + "=" + value + "&");
            }
        }
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        // Whole entries are sorted case-insensitively, so the name and the "=" decide the order.
        // For example, {b=2, a=1, sign=x} becomes "a=1&b=2&".
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < size; i++)
        {
            sb.append(arrayToSort[i]);
        }
        String result = sb.toString();
        //~ 最后加上安全校验码
        if(StringUtils.isNotBlank(key))
        result = result + "key=" + key;
        // md5Hex gives 32 lower-case hex digits, which are upper-cased here.
        return DigestUtils.md5Hex(result).toUpperCase();
    }
}
