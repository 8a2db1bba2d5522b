/*
 * Presenter for a post's detail screen: it forwards comment additions and removals to a
 * PostDetailsCommentFactory and tells the view which state to show. It also has static parsers
 * that turn a server JSON reply into the post's field map or its comment list. Additions are not
 * applied at once: addData queues one message on mHandler, and the factory changes only when the
 * handler runs, after which the view is refreshed. The static parsers write into shared static
 * collections and return those same collections.
 */
package com.example.dbh91.homies.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.example.dbh91.homies.model.bean.PostDetailsCommentBean;
import com.example.dbh91.homies.model.factory.PostDetailsCommentFactory;
import com.example.dbh91.homies.pact.PostDetailsActivityInterface;
import com.example.dbh91.homies.pact.PostDetailsPresenterInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsPresenter implements PostDetailsPresenterInterface {

    /**
     * Tag for the add-comment message; addData looks for a pending message with this tag so that
     * only one addition is queued at a time.
     */
    private static final int msgWhat = 0X102;
    //定义公告map
    public static HashMap<String, String> postMap = new HashMap<>();
    /**
     * Filled by getDateComment, which clears it at the start of every call and returns it, so a
     * list a caller got earlier changes when another reply is parsed.
     */
    public static ArrayList<PostDetailsCommentBean> commentList = new ArrayList<>();
    //工厂接口-添加评论
    private PostDetailsCommentFactory commentFactory;
    //实例化接口-添加数据
    private PostDetailsActivityInterface detailsActivityInterface;

    /*
    * 使用Handler处理添加评论数据
    */
    private Handler mHandler = new Handler() {
        // Runs later on the thread whose Looper the Handler took when the presenter was built, so
        // the factory change and both view callbacks happen there, in this order: factory,
        // showData, createData.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // addData(PostDetailsCommentBean) puts the bean there, addData(int) a boxed Integer.
            if (msg.obj instanceof PostDetailsCommentBean) {
                commentFactory.addCommentData((PostDetailsCommentBean) msg.obj);
            } else {
                // Unboxes the Integer that addData(int) stored; addData(3), for example, arrives
                // here as Integer 3 and reaches the factory as int 3.
                commentFactory.addCommentData((int) msg.obj);
            }
            detailsActivityInterface.showData();
            detailsActivityInterface.createData();
        }
    };

    /**
     * 构造方法初始化&赋值
     *
     * @param detailsActivityInterface
     * @param commentFactory
     */
    public PostDetailsPresenter(@NonNull PostDetailsCommentFactory commentFactory, @NonNull PostDetailsActivityInterface detailsActivityInterface) {
        // Lets a caller supply its own factory; the one-argument constructor creates a fresh one
        // instead.
        this.commentFactory = commentFactory;
        this.detailsActivityInterface = detailsActivityInterface;

    }

    /**
     * 构造方法只初始化赋值
     *
     * @param detailsActivityInterface
     */
    public PostDetailsPresenter(@NonNull PostDetailsActivityInterface detailsActivityInterface) {
        //添加评论
        commentFactory = new PostDetailsCommentFactory();
        //实例化接口
        this.detailsActivityInterface = detailsActivityInterface;
    }

    @Override
    public void addData(PostDetailsCommentBean dataBean) {
        // createData is called whether or not the addition is accepted.
        detailsActivityInterface.createData();
        // If an earlier addition is still queued, this one is dropped and the view gets loadError;
        // two quick calls therefore give one added comment and one error.
        if (mHandler.hasMessages(msgWhat)) {
            detailsActivityInterface.loadError();
        } else {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = dataBean;
            mHandler.sendMessage(message);
            // loadingData runs right after queuing, before the handler has touched the factory.
            detailsActivityInterface.loadingData();
        }
    }

    @Override
    public void addData(int Count) {
        // Same flow as the bean overload, but the message carries the count boxed as an Integer.
        detailsActivityInterface.createData();
        if (mHandler.hasMessages(msgWhat)) {
            detailsActivityInterface.loadError();
        } else {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = Count;
            mHandler.sendMessage(message);
            detailsActivityInterface.loadingData();
        }
    }

    @Override
    public void removeData(int index) {
        commentFactory.removeComment(index);
        // Checked after removal, so taking away the last comment shows the empty state; createData
        // follows in every case.
        if (commentFactory.getCommentCounts() <= 0) {
            detailsActivityInterface.showNoData();
        }
        detailsActivityInterface.createData();
    }

    @Override
    public ArrayList<PostDetailsCommentBean> getDataList() {
        // Returns the list the factory keeps; the static commentList is not involved.
        return commentFactory.getCommentList();
    }

    @Override
    public void addForData(int i) {
        // Goes through the same one-pending-message check as addData(int).
        addData(i);
    }

    /**
     * @param result
     * @param type
     * @return HashMap
     */
    public static HashMap<String, String> getPostMap(String result, String type) {
        // Cleared first so that keys from a previous post of another type, such as videoUrl, do
        // not remain.
        postMap.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject attribute = jsonObject.getJSONObject("attribute");
            JSONObject jsonPost = attribute.getJSONObject("post");
            // getString throws when a key is missing, and the catch below then ends the copy, so
            // the map keeps only the keys put before that field.
            postMap.put("tUserId", jsonPost.getString("tUserId"));
            postMap.put("content", jsonPost.getString("content"));
            postMap.put("title", jsonPost.getString("title"));
            postMap.put("forwardCount", jsonPost.getString("forwardCount"));
            postMap.put("likeCount", jsonPost.getString("likeCount"));
            postMap.put("isCollection", jsonPost.getString("isCollection"));
            postMap.put("label", jsonPost.getString("label"));
            postMap.put("name", jsonPost.getString("name"));
            postMap.put("userUrl", jsonPost.getString("userUrl"));
            postMap.put("times", jsonPost.getString("times"));
            postMap.put("isLike", jsonPost.getString("isLike"));
            postMap.put("views", jsonPost.getString("views"));
            postMap.put("voicetime", jsonPost.getString("voicetime"));
            postMap.put("isAttention", jsonPost.getString("isAttention"));
            /*根据公告类型增加map值*/
            //type:图文
            if (type.equals("2"))
                postMap.put("pictures", jsonPost.getString("pictureUrl"));
            //type:语音
            if (type.equals("3"))
                postMap.put("voiceUrl", jsonPost.getString("voiceUrl"));
            //type:视频
            if (type.equals("4")) {
                // Type "4" adds two keys, the video address and a picture; types "2" and "3" add
                // one each, and "2" is stored under pictures although it is read from pictureUrl.
                postMap.put("videoUrl", jsonPost.getString("videoUrl"));
                postMap.put("picture", jsonPost.getString("picture"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the same static postMap object on every call, not a copy.
        return postMap;
    }

    public static ArrayList<PostDetailsCommentBean> getDateComment(String result) {
        commentList.clear();
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            JSONObject att = obj.getJSONObject("attribute");
            JSONArray jsonArray = att.getJSONArray("pubs");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PostDetailsCommentBean bean = new PostDetailsCommentBean();
                    // Each element of the pubs array becomes one bean, in array order.
                    bean.setPostId(jsonObject.getString("id"));
                    bean.setCommentUserId(jsonObject.getString("uid"));
                    bean.setCommentUserNickname(jsonObject.getString("name"));
                    bean.setCommentUserLogo(jsonObject.getString("picture"));
                    bean.setCommentInfo(jsonObject.getString("content"));
                    bean.setCommentUserTime(jsonObject.getString("times"));
                    // likeNum is read as a string and then parsed to an int, so "12" becomes 12.
                    bean.setCommentLikeNumber(Integer.parseInt(jsonObject.getString("likeNum")));
                    bean.setIsLike(jsonObject.getString("isLike"));
                    bean.setRep(jsonObject.getString("rep"));
                    bean.setCount(jsonObject.getString("count"));
                    commentList.add(bean);
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the beans built before the failing element stay in the list.
            e.printStackTrace();
        }
        return commentList;
    }


}
