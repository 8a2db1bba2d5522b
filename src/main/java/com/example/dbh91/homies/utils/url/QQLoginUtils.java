/*
 * Runs a QQ sign-in chain in steps. A login-result JSON string sets the Tencent session, then the
 * QQ profile is fetched and posted to the app's server along with location values. The server's
 * reply is then stored and the app restarts on the main screen. Each step starts the next from its
 * callback, and qqUserInfoMap carries values between them, so initOpenidAndToken must come first.
 * A JSONException at any step stops the chain with only a stack trace.
 */
package com.example.dbh91.homies.utils.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QQLoginUtils {
    private Context context;
    private Tencent mTencent;

    /**
     * Shared by the steps; keys written here are later read back by exact name, such as "openid"
     * and "nickname" in httpSenQQInfo.
     */
    private HashMap<String, String> qqUserInfoMap = new HashMap<>();

    public QQLoginUtils(Context context, Tencent mTencent) {
        this.context = context;
        this.mTencent = mTencent;
    }

    /**
     * Expects the keys openid, access_token and expires_in; getString throws if any is missing, so
     * nothing is set and getUserInfo is never reached.
     */
    public void initOpenidAndToken(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String openid = jsonObject.getString("openid");
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            // The token must be on mTencent before getUserInfo runs, because that method builds
            // its request from mTencent.getQQToken().
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openid);
            qqUserInfoMap.put("token", token);
            qqUserInfoMap.put("expires", expires);
            qqUserInfoMap.put("openid", openid);
            getUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserInfo() {
        QQToken mQQToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(context, mQQToken);
        // The request is asynchronous; this method returns at once and the chain goes on only
        // inside onComplete.
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject userInfoJson = (JSONObject) o;
                try {
                    String nickname = userInfoJson.getString("nickname");
                    String figureurl_qq_1 = userInfoJson.getString("figureurl_qq_1");
                    String province = userInfoJson.getString("province");
                    String city = userInfoJson.getString("city");
                    String gender = userInfoJson.getString("gender");
                    // All five getString calls run before any put, so a missing field leaves only
                    // the session values in the map and skips the server post.
                    qqUserInfoMap.put("nickname", nickname);
                    qqUserInfoMap.put("figureurl_qq_1", figureurl_qq_1);
                    qqUserInfoMap.put("province", province);
                    qqUserInfoMap.put("gender", gender);
                    qqUserInfoMap.put("city", city);

                    httpSenQQInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                // The error is only shown as a toast; the chain ends here, as it also does on
                // cancel.
                ToastUtils.showShortToast(context, "连接腾讯服务器失败!" + uiError.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reads the map filled by the two earlier steps; HashMap.get returns null for any key not yet
     * stored, so calling this alone posts incomplete data.
     */
    public void httpSenQQInfo() {
        RequestParams params = new RequestParams(HttpUrlUtils.QQ_LOGIN);
        params.addBodyParameter("openId", qqUserInfoMap.get("openid"));
        params.addBodyParameter("name", qqUserInfoMap.get("nickname"));
        params.addBodyParameter("picture", qqUserInfoMap.get("figureurl_qq_1"));
        // Location values come from new utils UserInfo instances built on the context, not from
        // the QQ profile.
        params.addBodyParameter("city", new com.example.dbh91.homies.utils.UserInfo(context).getGaodeCity());
        params.addBodyParameter("lon", new com.example.dbh91.homies.utils.UserInfo(context).getLon());
        params.addBodyParameter("lat", new com.example.dbh91.homies.utils.UserInfo(context).getLat());
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only a non-null reply is parsed; a failed request goes to onError, which just
                // defers to MyCallBack.
                if (result != null) {
                    saveUserInfo(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * Acts only when status equals "ok"; any other status changes nothing and leaves the user on
     * the current screen.
     */
    private void saveUserInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("status").equals("ok")) {
                JSONObject user = jsonObject.getJSONObject("attribute").getJSONObject("user");
                new com.example.dbh91.homies.utils.UserInfo(context).setId(user.getString("id"));
                new com.example.dbh91.homies.utils.UserInfo(context).setNickName(user.getString("nickName"));
                new com.example.dbh91.homies.utils.UserInfo(context).setHeadUrl(user.getString("headUrl"));
                new com.example.dbh91.homies.utils.UserInfo(context).setSex("0");
                new com.example.dbh91.homies.utils.UserInfo(context).setLoginInfo("ok");
                // The cast requires the constructor's context to be an Activity; otherwise a
                // ClassCastException is thrown after the user fields have already been written.
                Activity activity = (Activity) context;
                List<Activity> activities = MyApplication.activities;
                // Every activity in MyApplication.activities is finished first; the current
                // activity then starts MainActivity and finishes itself as well.
                for (int i = 0; i < activities.size(); i++) {
                    activities.get(i).finish();
                }
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
