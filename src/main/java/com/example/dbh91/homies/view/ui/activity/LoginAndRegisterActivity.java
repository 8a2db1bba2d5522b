/*
 * Entry screen that offers account login, phone registration and third-party sign-in. The
 * listeners set in initListener either start LoginActivity or RegisterForInputPhoneActivity, close
 * the screen, or hand off to the QQ, WeChat or Weibo flows. The QQ flow starts in qqLogin and
 * depends on onActivityResult passing each result back into the Tencent SDK. The Weibo listener
 * requests the user profile over HTTP once a valid token arrives. The activity adds itself to
 * MyApplication on creation and removes itself on destroy.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.url.LogInListener;
import com.example.dbh91.homies.utils.url.QQLoginUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;
import com.example.dbh91.homies.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginAndRegisterActivity extends LightStatusBarActivity{

	//上下文对象
	private Context mContext;
	//login btn
	private Button btnGoLogin;
	//register btn
	private Button btnGoRegister;
	//返回
	private ImageView ivReturn;
	
	//QQ登录
	private ImageView ivQQ;
	//微信登录
	private ImageView ivWeiXin;
	//微博登录
	private ImageView ivWeiBo;
	
	//QQ回调
	private LogInListener logInListener;
	
	//腾讯对象
	private Tencent mTencent;
	

    /** 微博 Web 授权类，提供登陆等功能  */
	private SsoHandler mSsoHandler;
	
	 /** 微博 Web 授权类，提供登陆等功能  */
    private AuthInfo mAuthInfo;

    /** 显示认证后的 Token 信息  */
    private TextView mTokenText;
    
    /** Token 信息类*/
    private Oauth2AccessToken mAccessToken;
	
	/**
	* 该方法会在创建时被调用
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_and_register);
		// Paired with removeActivity in onDestroy, so MyApplication holds this activity only while
		// it is alive.
		MyApplication.addActivity(this);
	}

	/**
	* 初始化控件
	*/
	@Override
	protected void initView() {
		mContext = this;
		// This listener is handed to Tencent.onActivityResultData in onActivityResult, while
		// qqLogin passes its own anonymous subclass to login.
		logInListener = new LogInListener();
		MyApplication myApplication = new MyApplication();
        // mTencent must be set here before the QQ button can be clicked, because qqLogin calls it
        // without a null check.
        mTencent = myApplication.getTencent(mContext);
		btnGoLogin = (Button) findViewById(R.id.btnGoLogin);
		btnGoRegister = (Button) findViewById(R.id.btnGoRegister);
		ivReturn = (ImageView) findViewById(R.id.ivReturn);
		ivQQ = (ImageView) findViewById(R.id.ivQQ);
		ivWeiXin = (ImageView) findViewById(R.id.ivWeiXin);
		ivWeiBo = (ImageView) findViewById(R.id.ivWeiBo);
	}

	/**
	* 初始化监听器
	*/
	@Override
	protected void initListener() {
		//登陆
		btnGoLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		});
		
		//注册
		btnGoRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RegisterForInputPhoneActivity.class);
				startActivity(intent);
			}
		});
		
		//返回
		ivReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//QQ登录
		ivQQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				qqLogin();
			}
		});
		
		//微信登录
		ivWeiXin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores this activity in MyApplication before WeChat authorisation starts.
				MyApplication.setLoginAndRegisterActivity(LoginAndRegisterActivity.this);
				// WXEntryActivity is constructed here only to call loginWeiXin with
				// MyApplication.iwxapi.
				new WXEntryActivity().loginWeiXin(mContext, MyApplication.iwxapi);
			}
		});
		
		//微博登录
		ivWeiBo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button does not start a Weibo sign-in; it only shows a short toast.
				ToastUtils.showShortToast(mContext, "微博登录功能审核中");
			}
		});
	}

	/**
	 * 微博登录回调
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Builds the token from the authorisation bundle. Only a valid session leads to the
			// profile request; otherwise a failure toast is shown.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if(mAccessToken.isSessionValid()){
				//获取用户信息接口  
				String strUrl = "https://api.weibo.com/2/users/show.json";  
				RequestParams params = new RequestParams(strUrl);
				params.addBodyParameter("access_token", mAccessToken.getToken());
				params.addBodyParameter("uid", mAccessToken.getUid());
			    // The GET is asynchronous: the token and uid go out as parameters, and the outcome
			    // arrives later in onSuccess or onError.
			    x.http().get(params, new MyCallBack() {
			    	@Override
			    	public void onSuccess(String result) {
			    		super.onSuccess(result);
			    		JSONTokener jsonParser = new JSONTokener(result);  
			    		try {
							// The response must parse to a JSON object holding name, id and
							// profile_image_url. If a field is missing, a JSONException is only
							// printed and no toast appears; otherwise the whole raw response is
							// shown.
							JSONObject person = (JSONObject) jsonParser.nextValue();
							String name = person.getString("name");
						    String openId = person.getString("id");
						    String img_url = person.getString("profile_image_url");  
						    ToastUtils.showShortToast(mContext, result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
			    	
			    	@Override
			    	public void onError(Throwable ex, boolean isOnCallback) {
			    		super.onError(ex, isOnCallback);
			    		Toast.makeText(mContext, ex.toString(), Toast.LENGTH_SHORT).show();
			    	}
			    	
				});
			}else{
				ToastUtils.showShortToast(mContext, "授权失败");
			}
			// finish() runs in every branch straight after the request starts, without waiting for
			// its callback.
			finish();
		}

		@Override
		public void onCancel() {
			//取消授权
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastUtils.showShortToast(mContext, "授权失败");
			finish();
		}
		
	}
	
	/**
	* 重写回调方法
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Tencent SDK sees every activity result first, so QQ login results reach their
		// listener. Weibo results are passed on only when an SsoHandler exists.
		Tencent.onActivityResultData(requestCode, resultCode, data, logInListener);
		if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	
	/**
	 * QQ登录
	 */
    public void qqLogin() {

        // Login starts only when there is no valid QQ session; with a valid session the click does
        // nothing.
        if (!mTencent.isSessionValid()) {
            // The "all" scope string is passed unchanged to Tencent.login.
            mTencent.login(this, "all", new LogInListener() {
            	
				@Override
				public void onComplete(Object o) {
					super.onComplete(o);
					JSONObject jsonObject = (JSONObject) o;
					QQLoginUtils qqLoginUtils = new QQLoginUtils(mContext, mTencent);
					// The JSON object from the SDK is turned back into text for
					// initOpenidAndToken. The utility also receives the context and the same
					// Tencent instance.
					qqLoginUtils.initOpenidAndToken(jsonObject.toString());
				}
            	
            	@Override
            	public void onCancel() {
            		super.onCancel();
            		// Cancel and error both call super first and then report with a short toast;
            		// no retry follows.
            		Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
            	}
            	
            	@Override
            	public void onError(UiError uiError) {
            		super.onError(uiError);
            		Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            	}
            });
        }
    }
	
	/**
	* 该方法会在销毁时被调用
	*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}

	
}
