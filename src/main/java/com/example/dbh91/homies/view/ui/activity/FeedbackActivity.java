/*
 * Sends the feedback text to FEEDBACK.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Feedback screen with a back button and a submit button. It is registered with MyApplication from
 * onCreate until onDestroy.
 */
public class FeedbackActivity extends DarkStatusBarActivity {
    private Context mContext;
    private ImageView ivReturn;
    private EditText etFeedback;
    private Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        etFeedback = (EditText) findViewById(R.id.etFeedback);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes whitespace-only input count as empty, so nothing is sent for it.
                // The text that is sent is the trimmed version.
                String content = etFeedback.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtils.showShortToast(mContext, "请输入反馈内容!");
                } else {
                    httpFeedback(content);
                }
            }
        });
    }

    private void httpFeedback(String content) {
        RequestParams params = new RequestParams(HttpUrlUtils.FEEDBACK);
        // The uid from the stored UserInfo identifies the sender of the feedback.
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("content", content);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // Only a status of "ok" thanks the user and closes the screen. Any other
                    // status leaves the screen and text as they are, with no message, so the user
                    // can submit again.
                    if (new JSONObject(result).getString("status").equals("ok")) {
                        ToastUtils.showShortToast(mContext, "感谢您的反馈!");
                        finish();
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error keeps the screen and the typed text so the feedback can be
                // resubmitted.
                ToastUtils.showShortToast(mContext, "提交失败!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyApplication.removeActivity(this);
    }
}
