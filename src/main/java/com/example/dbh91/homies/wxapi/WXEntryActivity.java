/*
 * Handles WeChat sign-in. loginWeiXin sends an authorization request with the snsapi_userinfo
 * scope and a fixed state. When WeChat calls back, this activity passes its intent to the shared
 * MyApplication.iwxapi, which dispatches to onReq or onResp, and both of them close the screen.
 */
package com.example.dbh91.homies.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.utils.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录: loginWeiXin发出授权请求; 微信的回调也回到这个Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public void loginWeiXin(Context context, IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "homies_wx_login";
        // A null api and a refused sendReq both end in the same install prompt.
        if (api == null || !api.sendReq(req)) {
            ToastUtils.showShortToast(context, "请先安装微信客户端");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than ERR_OK, including a user cancel, shows 授权失败.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShortToast(this, "授权失败");
        }
        finish();
    }
}
