/*
 * Builds the address of each server request as a string constant, nearly all by appending a path
 * to BASE. The constants are grouped by area: account, file upload, posts, likes and follows,
 * comments, notices and the square. Callers pick a constant and send their parameters with it.
 */
package com.example.dbh91.homies.utils.url;

import com.example.dbh91.homies.model.bean.HomiesUrl;

/**
 * The URL of every request the app makes to its server, built on {@link HomiesUrl#HOMIES_URL}.
 */
public class HttpUrlUtils {

    /**
     * Plain string concatenation, so HOMIES_URL must carry its own trailing separator; every BASE
     * constant below becomes HOMIES_URL followed by "FreeStyle/" and its path.
     */
    private static final String BASE = HomiesUrl.HOMIES_URL + "FreeStyle/";

    // 账号
    public static final String GET_PHONE_CODE = BASE + "user/getPhoneCode";
    /**
     * The only account address not built on BASE; it comes straight from HomiesUrl, so changing
     * BASE does not move it.
     */
    public static final String REGISTER = HomiesUrl.REGISTER_USER_URL;
    public static final String PHONE_NUMBER_LOGIN = BASE + "user/phoneLogin";
    public static final String PASSWORD_LOGIN = BASE + "user/passwordLogin";
    public static final String QQ_LOGIN = BASE + "user/qqLogin";
    public static final String LOG_OFF = BASE + "user/logOff";
    /** 用户id直接接在后面 */
    public static final String GET_USER_INFO = BASE + "user/getUserInfo?id=";
    public static final String GET_OTHER_USERINFO = BASE + "user/getOtherUserInfo";
    public static final String EDIT_USER_INFO = BASE + "user/editUserInfo";
    public static final String GET_RONG_TOKEN = BASE + "user/getRongToken";
    public static final String FORGET_PASSWORD = BASE + "user/forgetPassword";
    public static final String FEEDBACK = BASE + "user/feedback";

    // 文件
    public static final String PICTURE_SERVICER = BASE + "file/picture";
    public static final String AUDIO_SERVICER = BASE + "file/audio";
    public static final String VIDEO_SERVICER = BASE + "file/video";

    // 帖子
    public static final String RELEASE_POST = BASE + "post/release";
    public static final String HOME_PAGE_RECOMMEND = BASE + "post/recommend";
    public static final String HOME_PAGE_ATTENTION = BASE + "post/attention";
    public static final String HOME_PAGE_NEARBY = BASE + "post/nearby";
    public static final String HOME_PAGE_DETAILS = BASE + "post/details";
    public static final String HOME_PAGE_SEARCH = BASE + "post/search";
    public static final String RE_MEN_TISHI = BASE + "post/hotKeyWords";
    public static final String SQUARE_BY_LABLE = BASE + "post/byLabel";
    public static final String MY_RELEASE = BASE + "post/myRelease";
    /**
     * Despite its name, this points at post/myCollection.
     */
    public static final String MY_ATTENTION_POST = BASE + "post/myCollection";

    // 点赞、收藏、关注、举报
    public static final String ADD_LIKE = BASE + "like/add";
    /**
     * The like, collect and attention addresses come in add/cancel pairs that differ only in the
     * last path segment; JU_BAO sits under post/ rather than a group of its own.
     */
    public static final String CANCLE_LIKE = BASE + "like/cancel";
    public static final String ADD_COLLECT = BASE + "collect/add";
    public static final String CANCLE_COLLECT = BASE + "collect/cancel";
    public static final String ADD_ATTENTION = BASE + "attention/add";
    public static final String CANCLE_ATTENTION = BASE + "attention/cancel";
    public static final String JU_BAO = BASE + "post/report";

    // 评论与回复
    public static final String STAIR_RECOMMEND = BASE + "comment/list";
    public static final String POST_RECOMMEND = BASE + "comment/add";
    public static final String HUIFU_PINGLUN = BASE + "reply/list";
    public static final String HUI_FU_PINGKUN = BASE + "reply/add";

    // 通知与用户
    public static final String TONG_ZHI_LIEBIAO = BASE + "notice/list";
    public static final String MY_LIKE_LIST = BASE + "notice/likes";
    public static final String TONGZHI_ZHI_PINGLUN = BASE + "notice/comments";
    /**
     * Both follower lists live under attention/, beside the add and cancel addresses above.
     */
    public static final String FANS_LIST = BASE + "attention/fans";
    public static final String ATTENTION_LIST = BASE + "attention/following";
    public static final String DISCOVER_RECOMMEND = BASE + "discover/recommend";
    public static final String DISCOVER_FRIEND = BASE + "discover/friend";
    public static final String DISCOVER_WEIBO = BASE + "discover/weibo";
    public static final String MESSAGR_LIST = BASE + "message/list";

    // 广场
    public static final String MY_SQUARE = BASE + "square/main";
    public static final String MORE_POPULARITY = BASE + "square/popularity";
    public static final String MORE_NEARBY = BASE + "square/nearby";
    public static final String RU_ZHU_YONG_HU = BASE + "square/settledIn";
}
