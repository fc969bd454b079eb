/*
 * Builds xUtils RequestParams form bodies for the start-ad, third-party login and phone login
 * requests. Each call returns a fresh object that the caller hands to its request.
 */
package tool.http_use.httpurl;

import activity_login.Consts;

import com.lidroid.xutils.http.RequestParams;

/**
 * 请求参数
 */
public class HttpParms {

	/**
	 * 得到请求参数
	 */
	public static RequestParams getStartAdparams(){
		
		
		RequestParams param = new RequestParams();
		// The body is always the constant pair num=num; nothing varies per call.
		param.addBodyParameter("num", "num");
		return param;
	}
	
	/**
	 * 得到登录的参数
	 */
	public static RequestParams loginParams(String nick_name, String sex, String avatar,String device,String system,String type,String openid){

		RequestParams params = new RequestParams();

		params.addBodyParameter("nick_name", nick_name);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("avatar", avatar);
	
		if (device ==null) {
			device ="";
		}
		if (device.contains("-")) {
			device.replaceAll(" ", "");
		}
		
		params.addBodyParameter("device", "");
		params.addBodyParameter("system", "Android");
		
		params.addBodyParameter("type", type);
		params.addBodyParameter("openid", openid);
		
		return params;
	}
	/**
	 * 登陆参数
	 */
	
	public static RequestParams phoneLoginParams(String mobile,String passwd){

		RequestParams params = new RequestParams();
		
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("passwd", passwd);
		
		params.addBodyParameter("vertype", Consts.VERTYPE_CODE);
		// Type is fixed at "10", the value saveUserNoTiao requires before it records an openId.
		params.addBodyParameter("type", "10");
		
		return params;
	}
	/**
	 * 登陆参数2
	 */
	public static RequestParams phoneLoginParams1(String mobile,String key){

		RequestParams params = new RequestParams();
		
		params.addBodyParameter("mobile", mobile);
		// Sends a verification code in place of passwd; vertype and type match phoneLoginParams.
		params.addBodyParameter("code", key);
		
		params.addBodyParameter("vertype", Consts.VERTYPE_CODE);
		
		
		params.addBodyParameter("type", "10");
		
		return params;
	}
	
}
