/*
 * Every user that the search finds for the keyword of the "key" extra, in HomeSearchUserAdapter.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.presenter.HomeForPostPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.HomeSearchUserAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MoreUserActivity extends DarkStatusBarActivity {
    private Context mContext;
    private ImageView ivReturn;
    private HomeSearchUserAdapter adapter;
    /**
     * Handed to HomeSearchUserAdapter in initView; the request refills this same instance instead
     * of assigning a new list.
     */
    private ArrayList<UserBean> users = new ArrayList<>();
    private String key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentiment_classification_list);
        // Registered in MyApplication's activity list here and removed again in onDestroy, so the
        // two calls stay paired.
        MyApplication.addActivity(this);
        // httpGetDate reads key and mContext, which are both set in initView, so initView must
        // already have run when this line is reached.
        httpGetDate();
    }

    @Override
    protected void initView() {
        mContext = this;
        key = getIntent().getStringExtra("key");
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ((TextView) findViewById(R.id.tvTitlePopularity)).setText("用户");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeSearchUserAdapter(mContext, users);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void httpGetDate() {
        // Sends the keyword as title and the current user's id as uid to the home-page search
        // endpoint; only the reply's attribute.user array feeds this screen.
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_SEARCH);
        params.addBodyParameter("title", key);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any status other than ok, and any JSONException, leaves the previous list on
                    // screen untouched.
                    if (jsonObject.getString("status").equals("ok")) {
                        users.clear();
                        // clear followed by addAll means the list shows exactly the users of this
                        // reply, with nothing kept from before.
                        users.addAll(HomeForPostPresenter.getUserBeenList(jsonObject.getJSONObject("attribute").getJSONArray("user"), "user"));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
