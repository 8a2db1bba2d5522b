/*
 * Converts home-screen JSON arrays into post beans and user beans, and builds a fixed sample list
 * of posts. The two parsers each clear and refill one static list and return that same object, so
 * a later call to the same parser changes what earlier callers hold. Post types are stored
 * zero-based while the server's type field is one-based, which is why the media branches compare
 * the raw strings "2" to "4".
 */
package com.example.dbh91.homies.presenter;

import android.content.Context;

import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.model.bean.HomePostChildForImages;
import com.example.dbh91.homies.model.bean.HomePostChildForVideo;
import com.example.dbh91.homies.model.bean.HomePostChildForVoice;
import com.example.dbh91.homies.model.bean.UserBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  HomeForPostPresenter {


    /**
     * Shared result of getRecommendDate; userBeenList below is the shared result of
     * getUserBeenList.
     */
    public static ArrayList<HomePostBean> recommendList = new ArrayList<>();
    public static ArrayList<UserBean> userBeenList = new ArrayList<>();


    /**
     * Builds a fresh list on each call with four beans whose post types equal their index, 0 to 3,
     * and no other fields set.
     */
    public static ArrayList<HomePostBean> setData() {
        ArrayList<HomePostBean> dataList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            HomePostBean dataBean = new HomePostBean();
            if (i == 0) {
                dataBean.setPostType(0);
            } else if (i == 1) {
                dataBean.setPostType(1);
            } else if (i == 2) {
                dataBean.setPostType(2);
            } else {
                dataBean.setPostType(3);
            }
            dataList.add(dataBean);
        }
        return dataList;
    }

    /**
     * The try sits inside the loop, so an element with a missing key is skipped and the rest are
     * still parsed.
     */
    public static ArrayList<HomePostBean> getRecommendDate(JSONArray arr, Context mContext,String selectTools) {
        recommendList.clear();
        if (arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);

                    HomePostBean homePostBean = new HomePostBean();
                    homePostBean.setPostId(obj.getString("id"));
                    homePostBean.setUserId(Integer.parseInt(obj.getString("tUserId")));
                    // The server type is one-based: "2" becomes post type 1, matching the 0 to 3
                    // range of setData.
                    homePostBean.setPostType((Integer.parseInt(obj.getString("type"))-1));
                    homePostBean.setPostTitle(obj.getString("title"));
                    homePostBean.setPostContent(obj.getString("content"));
                    homePostBean.setPostTime(obj.getString("times"));
                    homePostBean.setUserNickname(obj.getString("name"));
                    homePostBean.setUserImage(obj.getString("userUrl"));
                    homePostBean.setPostLikeNumber(Integer.parseInt(obj.getString("likeCount")));
                    // The comment number is read from the forwardCount field.
                    homePostBean.setPostCommentNumber(Integer.parseInt(obj.getString("forwardCount")));
                    homePostBean.setPostField(obj.getString("label"));

                    // Only "0" reads as false for both the like and collect flags; any other
                    // string reads as true.
                    if(obj.getString("isLike").equals("0")){
                        homePostBean.setUserIsLike(false);
                    }else{
                        homePostBean.setUserIsLike(true);
                    }

                    if(obj.getString("isCollection").equals("0")){
                        homePostBean.setUserIsCollect(false);
                    }else{
                        homePostBean.setUserIsCollect(true);
                    }

                    // Distance is read only for the Nearby selection, and "0.0" is normalised to
                    // "0"; other values such as "1.5" are kept as sent.
                    if(selectTools.equals("Nearby")){
                        if(obj.getString("distance").equals("0.0")){
                            homePostBean.setDistance("0");
                        }else{
                            homePostBean.setDistance(obj.getString("distance"));
                        }
                    }

                    // Type "2" carries an array of image URLs, and each string becomes one image
                    // child in array order.
                    if (obj.getString("type").equals("2")) {
                        JSONArray arrImg = obj.getJSONArray("pictureUrl");
                        ArrayList<HomePostChildForImages> list = new ArrayList<>();
                        for (int j = 0; j < arrImg.length(); j++) {
                            HomePostChildForImages img = new HomePostChildForImages();
                            img.setPostImageUrl(arrImg.getString(j));
                            list.add(img);
                        }
                        homePostBean.setPostImages(list);
                    }

                    // Type "3" carries a voice URL and a length string, which is stored as
                    // received.
                    if (obj.getString("type").equals("3")) {
                        HomePostChildForVoice voice = new HomePostChildForVoice();
                        voice.setPostVoiceUrl(obj.getString("voiceUrl"));
                        homePostBean.setPostVoice(voice);
                        homePostBean.setVoiceLong(obj.getString("voicetime"));
                    }

                    // Type "4" builds a video child that reuses the post's name and title as its
                    // author and title; type "1" gets no media child.
                    if (obj.getString("type").equals("4")) {
                        HomePostChildForVideo video = new HomePostChildForVideo();
                        video.setPostVideoAuthor(obj.getString("name"));
                        video.setPostVideoPictureUrl(obj.getString("picture"));
                        video.setPostVideoTitle(obj.getString("title"));
                        video.setPostVideoUrl(obj.getString("videoUrl"));
                        homePostBean.setPostVideo(video);
                    }

                    // Adding comes last, so a post whose fields fail to read is dropped whole
                    // rather than added half filled.
                    recommendList.add(homePostBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return recommendList;
    }


    /**
     * 获取userList的数据
     *
     * @return userList
     */
    public static ArrayList<UserBean> getUserBeenList(JSONArray arr,String type) {
        // Here one try wraps the whole loop: the first bad element stops parsing, and users added
        // before it are kept.
        userBeenList.clear();
        try {
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject list = arr.getJSONObject(i);
                    UserBean userBeen = new UserBean();

                    UserBean.Attribute attribute = new UserBean.Attribute();
                    UserBean.Attribute.User user = new UserBean.Attribute.User();

                    user.setId(Integer.parseInt(list.getString("id")));
                    user.setNickName(list.getString("nickName"));
                    user.setHeadUrl(list.getString("headUrl"));
                    user.setBackgroundUrl(list.getString("backgroundUrl"));
                    user.setCity(list.getString("city"));
                    user.setIntroduction(list.getString("introduction"));
                    user.setSex(Integer.parseInt(list.getString("sex")));
                    // isAttention is read only when type is "user"; for other types the attention
                    // field keeps the bean's default.
                    if(type.equals("user")){
                        if(list.getString("isAttention").equals("0")){
                            user.setAttention(false);
                        }else{
                            user.setAttention(true);
                        }
                    }
                    attribute.settUser(user);
                    userBeen.setAttribute(attribute);
                    userBeenList.add(userBeen);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userBeenList;
    }






}
