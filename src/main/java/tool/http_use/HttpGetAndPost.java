/*
 * Sends HTTP requests through one shared xUtils HttpUtils and reports the outcome to the caller's
 * Handler. On success, a Message whose what is the caller's code carries the response body. On
 * failure, a Message with what 99 carries the error text. A static failure counter is reset by any
 * success and incremented by each failure, after which FailedCallback may show a toast. Three of
 * the request methods append a vertype query parameter, while httpNoParams1 sends the URL exactly
 * as given.
 */
package tool.http_use;

import activity_login.Consts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalrevan.yourworld.AppWord;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import belvonor.Logl;

import tool.MyDialogStyle;

public class HttpGetAndPost {
	/**
	 * Shared by every request method, so it counts failures since the last success of any request,
	 * not per URL.
	 */
	private static int failcount=0;
	private static HttpUtils http = new HttpUtils();
	static{
		// A cache expiry of 0 keeps GET responses from being served from the cache. The socket
		// timeout is 60 000 ms.
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(1000*60);
	}
	private static String s ="";
	/**
	 * 该方法不传递任何参数
	 * @param url  请求网址
	 * @param hander  接收后的处理
	 * @param i  接收后的处理 该参数是hander的当值
	 */
	public static void httpNoParams(String url, final HttpMethod postorget,final Handler hander, final int i, final int columns){
		// The separator depends on whether a query already exists: "a.html" becomes
		// "a.html?vertype=" + code, and "a.html?x=1" becomes "a.html?x=1&vertype=" + code.
		if(url.contains("?")){
			url+="&vertype="+Consts.VERTYPE_CODE;;
		}else{
			url = url+"?vertype="+Consts.VERTYPE_CODE;
		}
		Logl.e("TAG", "请求url:" + url);
		http.send(postorget, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                failcount=0;
				Message	msg = new Message();
				msg.what = i;
				// arg1 carries the caller's columns value back, so one handler can tell which
				// request answered.
				msg.arg1 = columns;
				msg.obj = responseInfo.result;
				hander.sendMessage(msg);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
                failcount++;
                FailedCallback();
				try{
				Message msgs = new Message();
				  // 99 is the failure code in every method, so callers should not pass 99 as their
				  // own success code or the two cases cannot be told apart.
				  msgs.what=99;
				  msgs.obj = msg;
				hander.sendMessage(msgs);
				}catch (Exception e){}
			}
		});
	}
	/**
	 * The toast appears once more than five failures have occurred since the last success, and
	 * only while MyDialogStyle.mbuilder is null.
	 */
	public static void  FailedCallback(){
        if(failcount>2&&failcount<2){
            MyDialogStyle.dialog_Second_Notarize(AppWord.MainActivity, "我们正在加紧修复，或检查您的网络是否正常？", "确认", "取消");
        }
        else if(failcount>5&&null==MyDialogStyle.mbuilder){
            Toast.makeText(AppWord.mContext, "您暂时没有网络", Toast.LENGTH_SHORT).show();
        }
    }
	/**
	 * 该方法不传递任何参数
	 * @param url  请求网址
	 * @param hander  接收后的处理
	 * @param i  接收后的处理 该参数是hander的当值
	 */
	public static void httpNoParams(String url, final HttpMethod postorget,final Handler hander, final int i){
		// Same as the overload with columns, except that arg1 stays at the Message default of 0.
		if(url.contains("?")){
			url+="&vertype="+Consts.VERTYPE_CODE;;
		}else{
			url = url+"?vertype="+Consts.VERTYPE_CODE;
		}
		Logl.e("TAG", "请求url:" + url);
		http.send(postorget, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) { 
				failcount=0;
				Message	msg = new Message();
				msg.what = i;
				msg.obj = responseInfo.result;
				hander.sendMessage(msg);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			  failcount++;
                FailedCallback();
				try{
				Message msgs = new Message();
				  msgs.what=99;
				  msgs.obj = msg;
				hander.sendMessage(msgs);
				}catch (Exception e){}
			}
		});
	}
	
	/**
	 * 该方法不传递任何参数
	 * @param url  请求网址
	 * @param hander  接收后的处理
	 * @param i  接收后的处理 该参数是hander的当值
	 */
	public static void httpNoParams1(String url, final HttpMethod postorget,final Handler hander, final int i){
		// No vertype parameter is added here; the URL is logged and sent unchanged.
		Logl.e("TAG", "请求url:" + url);
		http.send(postorget, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) { 
				failcount=0;
				Message	msg = new Message();
				msg.what = i;
				msg.obj = responseInfo.result;
				hander.sendMessage(msg);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
            failcount++;
                FailedCallback();
				try{
				Message msgs = new Message();
				  msgs.what=99;
				  msgs.obj = msg;
				hander.sendMessage(msgs);
				}catch (Exception e){}
			}
		});
	}
	/**
	 * 该方法传递任何参数
	 * @param url  请求网址
	 * @param params 请求的参数
	 * @param hander  接收后的处理
	 * @param i  接收后的处理 该参数是hander的当值
	 */
	public static void httpHasParams(String url, RequestParams params,final HttpMethod postorget,final Handler hander, final int i){
		// Logs the URL before vertype is appended, unlike the other methods. The params are handed
		// to send together with the chosen method.
		Logl.e("TAG", "请求url:" + url);
		if(url.contains("?")){
			url+="&vertype="+Consts.VERTYPE_CODE;;
		}else{
			url = url+"?vertype="+Consts.VERTYPE_CODE;
		}
		http.send(postorget, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) { 
				failcount=0;
				Message	msg = new Message();
				msg.what = i;
				msg.obj = responseInfo.result;
				hander.sendMessage(msg);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			      failcount++;
                     FailedCallback();
				try{
				Message msgs = new Message();
				  msgs.what=99;
				  msgs.obj = msg;
				hander.sendMessage(msgs);
				}catch (Exception e){}
			}
		});
		
	}
	/**
	 * Builds a TLS context that trusts only the certificate read from the asset "yw.cer". Any
	 * exception is printed and null is returned.
	 */
	private SSLContext getSSLContext(Context context) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream is = context.getAssets().open("yw.cer");
			Certificate ca;
			try {
				ca = cf.generateCertificate(is);
				Logl.e("TAG", ca.getPublicKey().toString());
			} finally {
				is.close();
			}
			
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null sets up an empty keystore, which is required before
			// setCertificateEntry can be called.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", ca);
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered; only the trust side is
			// configured.
			ctx.init(null, tmf.getTrustManagers(), new SecureRandom());
			return ctx;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
