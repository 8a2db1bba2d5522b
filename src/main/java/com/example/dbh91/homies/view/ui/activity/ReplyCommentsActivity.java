/*
 * Shows one comment, whose details arrive as Intent extras, together with the replies to it, and
 * lets the user post a new reply. initView fills the header from the extras, binds the adapter to
 * the shared list and starts httpGetDate. The fetched JSON is turned into maps by getDateList, and
 * setDate copies them into list. While the user types, the input switches between the collect bar
 * and the send bar. btSend calls httpSendReply, and a successful send clears the input and calls
 * httpGetDate again, so replies are always reloaded from the server rather than appended locally.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.ReplyCommentsListAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 回复评论页面
 */

public class ReplyCommentsActivity extends MyStatusBarActivity {
    private ImageView ivReturn;
    private CircleImageView civUserLogo;
    private TextView tvUserName;
    private TextView tvUserTime;
    private TextView tvCommentLikeNumber;
    private TextView tvCommentInfo;
    private EditText edit_text;
    private LinearLayout llCollect;
    private RelativeLayout rlSend;
    private Button btSend;
    private RecyclerView recyclerView;
    /**
     * Backing rows for the adapter; each map holds the keys id, uid, name, rname, times and
     * content written by getDateList. setDate refills this same instance in place; it is never
     * reassigned.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private ReplyCommentsListAdapter adapter;
    private Context mContext;
    private String postId;//帖子ID
    private String rid;//被回复人ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_comments_activity);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = findViewById(R.id.ivReturn);
        civUserLogo = findViewById(R.id.civUserLogo);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserTime = findViewById(R.id.tvUserTime);
        tvCommentLikeNumber = findViewById(R.id.tvCommentLikeNumber);
        tvCommentInfo = findViewById(R.id.tvCommentInfo);
        edit_text = findViewById(R.id.edit_text);
        llCollect = findViewById(R.id.llCollect);
        rlSend = findViewById(R.id.rlSend);
        btSend = findViewById(R.id.btSend);
        recyclerView = findViewById(R.id.recyclerView);
        // postId is sent as "id" when querying replies and as "pid" when posting one.
        postId = getIntent().getStringExtra("postId");
        // The "uid" extra becomes rid, the person being replied to, which httpSendReply sends as
        // "rid".
        rid = getIntent().getStringExtra("uid");

        NetWorkUtil.downloadHeadPicture(getIntent().getStringExtra("headPicture"),//头像
                civUserLogo, mContext);
        tvCommentLikeNumber.setText(getIntent().getStringExtra("number"));//点赞数量
        tvUserName.setText(getIntent().getStringExtra("nickName"));//昵称
        tvUserTime.setText(getIntent().getStringExtra("time"));//时间
        tvCommentInfo.setText(getIntent().getStringExtra("info"));//评论内容

        // The adapter receives the same list instance that setDate later clears and refills.
        adapter = new ReplyCommentsListAdapter(list, mContext);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        // First load; it is started after adapter is assigned because setDate calls
        // adapter.notifyDataSetChanged.
        httpGetDate();
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //输入框监听，有文字显示发送框，无文字显示收藏框
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input made only of spaces counts as empty and keeps the
                // collect bar shown; the two bars are always given opposite visibility.
                if (edit_text.getText().toString().trim().equals("")) {
                    llCollect.setVisibility(View.VISIBLE);
                    rlSend.setVisibility(View.GONE);
                } else {
                    llCollect.setVisibility(View.GONE);
                    rlSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //回复按钮
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed again here: rlSend only shows for non-blank text, but this check still
                // answers a blank reply with a toast instead of a request.
                String content = edit_text.getText().toString().trim();
                if (!content.equals("")) {//回复内容不为空
                    httpSendReply(content);
                } else {
                    ToastUtils.showShortToast(mContext, "说点什么吧...");
                }
            }
        });

    }

    /**
     * 更新数据
     */
    private void setDate(ArrayList<HashMap<String, String>> date) {
        // An empty result leaves the current rows untouched. Example: a date of 0 rows changes
        // nothing on screen, while a date of 3 rows makes list exactly those 3 rows.
        if (date.size() > 0) {
            list.clear();
            list.addAll(date);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 访问网络，请求数据
     */
    private void httpGetDate() {
        RequestParams params = new RequestParams(HttpUrlUtils.HUIFU_PINGLUN);//查询评论的回复
        params.addBodyParameter("id", postId);//帖子ID
        // Page 1 with a page size of 10000 asks for every reply in one request; no further pages
        // are ever requested.
        params.addBodyParameter("pageNo", "1");//页号
        params.addBodyParameter("pageCount", "10000");//每页显示数量
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Any status other than "ok", or a missing attribute or reps, leaves the list
                    // as it was; JSON errors are only printed.
                    if (status.equals("ok")) {
                        JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("reps");
                        ArrayList<HashMap<String, String>> date = getDateList(arr);
                        setDate(date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load shows nothing to the user and keeps the rows already displayed.
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 向网络发送回复内容
     */
    private void httpSendReply(String content) {
        RequestParams params = new RequestParams(HttpUrlUtils.HUI_FU_PINGKUN);//发送回复评论
        // rid comes from the launching Intent's "uid" extra, while "uid" below is the logged-in
        // user read from UserInfo.
        params.addBodyParameter("rid", rid);//回复ID
        params.addBodyParameter("pid", postId);//帖子ID
        params.addBodyParameter("uid", new UserInfo(mContext).getId());//发送人ID
        params.addBodyParameter("content", content);//发送内容
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only status "ok" is a posted reply; any other reply keeps the typed text.
                String status = "";
                try {
                    status = new JSONObject(result).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!status.equals("ok")) {
                    ToastUtils.showShortToast(mContext, "回复失败!");
                    return;
                }
                ToastUtils.showShortToast(mContext, "回复成功!");
                // Setting empty text also fires the TextWatcher, which already swaps the bars; the
                // explicit visibility calls below set the same final state.
                edit_text.setText("");//清空输入框
                NetWorkUtil.closeKeyBoard(ReplyCommentsActivity.this);//关闭虚拟键盘
                rlSend.setVisibility(View.GONE);
                llCollect.setVisibility(View.VISIBLE);
                // Reloads the whole list from the server so the new reply appears in the server's
                // order, replacing all rows.
                httpGetDate();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "回复失败!" + ex.toString());
            }
        });
    }

    /**
     * 数组转集合
     */
    public ArrayList<HashMap<String, String>> getDateList(JSONArray arr) {
        ArrayList<HashMap<String, String>> date = new ArrayList<>();
        date.clear();
        if (arr != null & arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                // The try wraps each element separately: if one object lacks any of the six keys,
                // getString throws before the map is added, so only that element is dropped.
                // Example: 3 objects where the second has no "rname" give a 2-item list.
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", obj.getString("id"));//主评论ID
                    map.put("uid", obj.getString("uid"));//主评论作者UID
                    map.put("name", obj.getString("name"));//主评论人称呼
                    map.put("rname", obj.getString("rname"));//回复人称呼
                    map.put("times", obj.getString("times"));//回复时间
                    map.put("content", obj.getString("content"));//回复内容
                    date.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }
}
