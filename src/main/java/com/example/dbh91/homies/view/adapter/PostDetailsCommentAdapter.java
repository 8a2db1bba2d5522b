/*
 * Shows the comments of a post through BaseQuickAdapter, which calls convert for each
 * PostDetailsCommentBean in its data. convert looks up the row's views, attaches listeners, fills
 * in the commenter, time, like count and like icon, then parses the bean's rep JSON with getList
 * to show up to two reply previews and a "more replies" line depending on getCount. Tapping the
 * comment text, the row or the reply block opens ReplyCommentsActivity with the same set of extras
 * taken from the bean.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.PostDetailsCommentBean;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.ReplyCommentsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsCommentAdapter extends BaseQuickAdapter<PostDetailsCommentBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Only the row layout is given to the base adapter; the data list is supplied to it
     * separately.
     */
    public PostDetailsCommentAdapter(Context context) {
        super(R.layout.item_post_details_comment);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostDetailsCommentBean item) {
        CircleImageView civUserLogo = helper.getView(R.id.civUserLogo);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        TextView tvUserTime = helper.getView(R.id.tvUserTime);
        TextView tvCommentLikeNumber = helper.getView(R.id.tvCommentLikeNumber);
        ImageView ivLike = helper.getView(R.id.ivLike);
        TextView tvCommentInfo = helper.getView(R.id.tvCommentInfo);
        LinearLayout llItem = helper.getView(R.id.llItem);
        //评论
        LinearLayout linearMore = helper.getView(R.id.linearMore);
        RelativeLayout rlName1 = helper.getView(R.id.rlName1);
        TextView tvName1 = helper.getView(R.id.tvName1);
        TextView tvContent1 = helper.getView(R.id.tvContent1);
        RelativeLayout rlName2 = helper.getView(R.id.rlName2);
        TextView tvName2 = helper.getView(R.id.tvName2);
        TextView tvContent2 = helper.getView(R.id.tvContent2);
        RelativeLayout rlLookMore = helper.getView(R.id.rlLookMore);
        TextView tvLookMore = helper.getView(R.id.tvLookMore);

        //点击事件
        click(tvCommentInfo, llItem, linearMore, item);

        NetWorkUtil.downloadHeadPicture(item.getCommentUserLogo(), civUserLogo, mContext);
        String nameStr = item.getCommentUserNickname();
        // Names of 15 or more characters are cut to 14 characters plus "...", so a 20-character
        // name shows 14 characters and "...".
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        tvUserName.setText(nameStr);

        tvUserTime.setText(item.getCommentUserTime());
        // Concatenating with "" turns the like count into a String before it is displayed.
        tvCommentLikeNumber.setText(item.getCommentLikeNumber() + "");
        tvCommentInfo.setText(item.getCommentInfo());

        //点赞
        if (item.getIsLike().equals("1")) {
            // Only "1" shows the filled like icon; any other value shows the outline heart.
            ivLike.setImageResource(R.mipmap.ic_like);
        } else {
            ivLike.setImageResource(R.mipmap.ic_heart_post_details);
        }

        //评论
        //根据rep来展示评论有多少条
        ArrayList<HashMap<String, String>> list = getList(item.getRep());
        // An empty result, including rep that is not a valid JSON array, hides the whole reply
        // block; each branch below sets the visibility of the rows it uses so a recycled row does
        // not keep the previous comment's layout.
        if (list.size() == 0) {
            linearMore.setVisibility(View.GONE);
        } else {
            linearMore.setVisibility(View.VISIBLE);
            // A nonzero count shows both previews and "更多N条回复" with N = count + 1, so a count of
            // "3" reads 更多4条回复; this branch reads list.get(1), so it expects at least two parsed
            // replies, and the count must parse as an integer.
            if (!item.getCount().equals("0")) {
                rlName1.setVisibility(View.VISIBLE);
                rlName2.setVisibility(View.VISIBLE);
                rlLookMore.setVisibility(View.VISIBLE);

                tvName1.setText(list.get(0).get("name") + ":");
                tvContent1.setText(list.get(0).get("content"));
                tvName2.setText(list.get(1).get("name") + ":");
                tvContent2.setText(list.get(1).get("content"));
                int sum = Integer.parseInt(item.getCount()) + 1;
                tvLookMore.setText("更多" + sum + "条回复");
            } else {
                // With count "0", two or more replies show the first two previews and no "more"
                // line, while a single reply shows only the first preview.
                if (list.size() >= 2) {
                    rlName1.setVisibility(View.VISIBLE);
                    rlName2.setVisibility(View.VISIBLE);
                    rlLookMore.setVisibility(View.GONE);

                    tvName1.setText(list.get(0).get("name") + ":");
                    tvContent1.setText(list.get(0).get("content"));
                    tvName2.setText(list.get(1).get("name") + ":");
                    tvContent2.setText(list.get(1).get("content"));
                } else {
                    rlName1.setVisibility(View.VISIBLE);
                    rlName2.setVisibility(View.GONE);
                    rlLookMore.setVisibility(View.GONE);

                    tvName1.setText(list.get(0).get("name") + ":");
                    tvContent1.setText(list.get(0).get("content"));
                }
            }
        }
    }

    //点击事件
    private void click(TextView tvCommentInfo, LinearLayout llItem, LinearLayout linearMore, final PostDetailsCommentBean item) {
        //内容
        tvCommentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the comment's avatar, post id, text, nickname, time, like count and
                // commenter uid; the two listeners below send the same extras, so a change to one
                // intent belongs in all three.
                Intent intent = new Intent(mContext, ReplyCommentsActivity.class);
                intent.putExtra("headPicture", item.getCommentUserLogo());
                intent.putExtra("postId", item.getPostId());
                intent.putExtra("info", item.getCommentInfo());
                intent.putExtra("nickName", item.getCommentUserNickname());
                intent.putExtra("time", item.getCommentUserTime());
                // The like count is sent as a String extra, so the receiving activity has to read
                // it as a String.
                intent.putExtra("number", "" + item.getCommentLikeNumber());
                intent.putExtra("uid", item.getCommentUserId());
                mContext.startActivity(intent);
            }
        });

        //整个item的监听事件
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReplyCommentsActivity.class);
                intent.putExtra("headPicture", item.getCommentUserLogo());
                intent.putExtra("postId", item.getPostId());
                intent.putExtra("info", item.getCommentInfo());
                intent.putExtra("nickName", item.getCommentUserNickname());
                intent.putExtra("time", item.getCommentUserTime());
                intent.putExtra("number", "" + item.getCommentLikeNumber());
                intent.putExtra("uid", item.getCommentUserId());
                mContext.startActivity(intent);
            }
        });

        //评论
        linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReplyCommentsActivity.class);
                intent.putExtra("headPicture", item.getCommentUserLogo());
                intent.putExtra("postId", item.getPostId());
                intent.putExtra("info", item.getCommentInfo());
                intent.putExtra("nickName", item.getCommentUserNickname());
                intent.putExtra("time", item.getCommentUserTime());
                intent.putExtra("number", "" + item.getCommentLikeNumber());
                intent.putExtra("uid", item.getCommentUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Turns the rep JSON array into maps with the eight string keys shown; an empty array gives an
     * empty list.
     */
    private ArrayList<HashMap<String, String>> getList(String rep) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray arr = new JSONArray(rep);
            if (arr != null && arr.length() > 0) {
                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", obj.getString("id"));
                    map.put("uid", obj.getString("uid"));
                    map.put("name", obj.getString("name"));
                    map.put("rid", obj.getString("rid"));
                    map.put("rname", obj.getString("rname"));
                    map.put("pid", obj.getString("pid"));
                    map.put("content", obj.getString("content"));
                    map.put("times", obj.getString("times"));

                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // A malformed array or a missing key stops parsing at that point; replies already
            // parsed stay in the returned list and later ones are dropped.
            e.printStackTrace();
        }
        return list;
    }
}
