/*
 * Binds home-feed posts into four row layouts (text, images, voice, video), chosen by each post's
 * item type, and wires the report and unfollow dialogs reached from each row. convert fills the
 * shared header, counters and like/collect icons for every type, then type-specific media, and
 * registers child clicks that the hosting screen handles by view id. Tapping a row's report area
 * opens a first dialog (unfollow, share, report, cancel). Its report choice opens a second dialog
 * of fixed reasons, and each reason posts a report request for that post. When selectTools is
 * "Nearby", every row also shows the poster's distance.
 */
package com.example.dbh91.homies.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;
import com.example.dbh91.homies.view.customize_view.SimpleImageBanner;
import com.flyco.banner.transform.ZoomOutSlideTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页帖子布局的Adapter
 */

public class HomePostAdapter extends BaseMultiItemQuickAdapter<HomePostBean, UniversalViewHolder> {
    /**
     * Used for image loading, building both dialogs, reading the current user's id and showing
     * result toasts.
     */
    private Context mContext;
    /**
     * Feed mode string set once at construction; it must not be null, because convert calls equals
     * on it for every row, and only the value "Nearby" switches on the distance display.
     */
    private String selectTools;

    /**
     * Item type values 0 to 3 must match what each HomePostBean reports as its item type, or a row
     * gets the wrong layout and the wrong switch branch in convert.
     */
    public HomePostAdapter(@Nullable List<HomePostBean> data, Context mContext, String selectTools) {
        super(data);
        this.mContext = mContext;
        this.selectTools = selectTools;
        //绑定布局
        addItemType(0, R.layout.item_home_text_layout);
        // Image posts use a banner layout.
        addItemType(1, R.layout.item_home_images_layout);
        // Voice posts use a layout with an audio block and a duration label.
        addItemType(2, R.layout.item_home_voice_layout);
        // Video posts use a layout with a cover image.
        addItemType(3, R.layout.item_home_video_layout);
    }

    /**
     * Runs for each row that is bound or rebound with a recycled holder, so every view must be set
     * on every call. Values left over from a previous post would otherwise stay on screen.
     */
    @Override
    protected void convert(UniversalViewHolder helper, HomePostBean homePostBean) {
        //根据条件判断是否使用定位功能，若使用则显示坐标等
        if (selectTools.equals("Nearby")) {
            // In Nearby mode the flag is true and the coordinate icon and text stay visible. The
            // distance text is filled only in this mode further down, so in other modes the views
            // are hidden instead of showing stale text.
            helper.setGone(R.id.ivCoordinate, true);
            helper.setGone(R.id.tvCoordinate, true);
        } else {
            helper.setGone(R.id.ivCoordinate, false);
            helper.setGone(R.id.tvCoordinate, false);
        }
        //根据条目类型分别设置内容详情
        switch (helper.getItemViewType()) {
            // Text-only post: header, title, body, counters and field label, with no media.
            case 0:
                CircleImageView civUserLogo = helper.getView(R.id.civUserLogo);
                TextView tvUserNickName = helper.getView(R.id.tvUserNickName);
                TextView tvPostTitle = helper.getView(R.id.tvPostTitle);
                TextView tvPostContent = helper.getView(R.id.tvPostContent);
                TextView tvCoordinate = helper.getView(R.id.tvCoordinate);
                TextView tvReleaseTime = helper.getView(R.id.tvReleaseTime);
                ImageView ivPraise = helper.getView(R.id.ivPraise);
                TextView tvPraiseNumber = helper.getView(R.id.tvPraiseNumber);
                ImageView ivComment = helper.getView(R.id.ivComment);
                TextView tvCommentNumber = helper.getView(R.id.tvCommentNumber);
                ImageView ivCollect = helper.getView(R.id.ivCollect);
                TextView tvPostField = helper.getView(R.id.tvPostField);
                RelativeLayout rlReport = helper.getView(R.id.rlReport);
                //举报
                reportClick(rlReport, homePostBean);
                //头像
                NetWorkUtil.downloadHeadPicture(homePostBean.getUserImage(), civUserLogo, mContext);
                String nameStr = homePostBean.getUserNickname();
                // Names of 15 or more characters are cut to their first 14 plus "...". A
                // 20-character name shows 14 characters and an ellipsis (17 in all), and a
                // 14-character name is shown whole. A null nickname would throw here.
                if (nameStr.length() >= 15) {
                    nameStr = nameStr.substring(0, 14) + "...";
                }
                tvUserNickName.setText(nameStr);
                tvPostTitle.setText(homePostBean.getPostTitle());
                tvPostContent.setText(homePostBean.getPostContent());
                tvReleaseTime.setText(homePostBean.getPostTime());
                if (selectTools.equals("Nearby")) {
                    // Appends the unit to the raw distance value, so 2.3 shows as "2.3km".
                    tvCoordinate.setText(homePostBean.getDistance()+"km");
                }
                // The icon shows whether the current user has already liked the post, as flagged
                // in the bean.
                if (homePostBean.isUserIsLike()) {
                    ivPraise.setImageResource(R.mipmap.ic_like);
                } else {
                    ivPraise.setImageResource(R.mipmap.ic_unlike);
                }
                // Appending "" turns the count into a String, so TextView does not take a number
                // as a resource id. For example, 7 shows as "7".
                tvPraiseNumber.setText(homePostBean.getPostLikeNumber() + "");
                tvCommentNumber.setText(homePostBean.getPostCommentNumber() + "");
                if (homePostBean.isUserIsCollect()) {
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                } else {
                    ivCollect.setImageResource(R.mipmap.ic_uncollect);
                }
                tvPostField.setText(homePostBean.getPostField());

                //设置监听
                helper.addOnClickListener(R.id.civUserLogo);
                helper.addOnClickListener(R.id.tvUserNickName);
                helper.addOnClickListener(R.id.tvPostTitle);
                helper.addOnClickListener(R.id.tvPostContent);
                helper.addOnClickListener(R.id.tvReleaseTime);
                helper.addOnClickListener(R.id.ivPraise);
                helper.addOnClickListener(R.id.tvPraiseNumber);
                helper.addOnClickListener(R.id.ivComment);
                helper.addOnClickListener(R.id.tvCommentNumber);
                helper.addOnClickListener(R.id.ivCollect);
                helper.addOnClickListener(R.id.tvPostField);

                break;
            // Image post: same header and counters as the text post, plus a scrolling image banner
            // and an overlay for opening the full picture.
            case 1:
                CircleImageView civUserLogo2 = helper.getView(R.id.civUserLogo);
                TextView tvUserNickName2 = helper.getView(R.id.tvUserNickName);
                TextView tvCoordinate2 = helper.getView(R.id.tvCoordinate);
                TextView tvReleaseTime2 = helper.getView(R.id.tvReleaseTime);
                TextView tvPostTitle2 = helper.getView(R.id.tvPostTitle);
                TextView tvContent = helper.getView(R.id.tvContent);
                SimpleImageBanner sibPostImages = helper.getView(R.id.sibPostImages);
                ImageView ivLike = helper.getView(R.id.ivLike);
                TextView tvLikeNumber = helper.getView(R.id.tvLikeNumber);
                ImageView ivComment2 = helper.getView(R.id.ivComment);
                TextView tvCommentNumber2 = helper.getView(R.id.tvCommentNumber);
                ImageView ivCollect2 = helper.getView(R.id.ivCollect);
                TextView tvPostField2 = helper.getView(R.id.tvPostField);
                LinearLayout linear = helper.getView(R.id.linear);
                RelativeLayout rlLookBigPicture = helper.getView(R.id.rlLookBigPicture);
                // Makes the overlay's background fully transparent. The overlay stays clickable,
                // since it is registered for child clicks below.
                rlLookBigPicture.getBackground().setAlpha(0);
                RelativeLayout rlReport2 = helper.getView(R.id.rlReport);
                //举报
                reportClick(rlReport2, homePostBean);
                //头像
                NetWorkUtil.downloadHeadPicture(homePostBean.getUserImage(), civUserLogo2, mContext);
                String nameStr2 = homePostBean.getUserNickname();
                if (nameStr2.length() >= 15) {
                    nameStr2 = nameStr2.substring(0, 14) + "...";
                }
                tvUserNickName2.setText(nameStr2);
                tvReleaseTime2.setText(homePostBean.getPostTime());
                tvPostTitle2.setText(homePostBean.getPostTitle());
                tvContent.setText(homePostBean.getPostContent());
                if (selectTools.equals("Nearby")) {
                    tvCoordinate2.setText(homePostBean.getDistance()+"km");
                }
                if (homePostBean.isUserIsLike()) {
                    ivLike.setImageResource(R.mipmap.ic_like);
                } else {
                    ivLike.setImageResource(R.mipmap.ic_unlike);
                }
                tvLikeNumber.setText(homePostBean.getPostLikeNumber() + "");
                tvCommentNumber2.setText(homePostBean.getPostCommentNumber() + "");
                if (homePostBean.isUserIsCollect()) {
                    ivCollect2.setImageResource(R.mipmap.ic_collect);
                } else {
                    ivCollect2.setImageResource(R.mipmap.ic_uncollect);
                }
                tvPostField2.setText(homePostBean.getPostField());
                //设置图片
                sibPostImages.setSource(homePostBean.getPostImages()).setTransformerClass(ZoomOutSlideTransformer.class).startScroll();
                //设置监听
                helper.addOnClickListener(R.id.civUserLogo);
                helper.addOnClickListener(R.id.tvUserNickName);
                helper.addOnClickListener(R.id.tvCoordinate);
                helper.addOnClickListener(R.id.tvReleaseTime);
                helper.addOnClickListener(R.id.tvPostTitle);
                helper.addOnClickListener(R.id.tvContent);
                // The banner and the full-picture overlay both report taps through the child-click
                // listener, like the text fields.
                helper.addOnClickListener(R.id.sibPostImages);
                helper.addOnClickListener(R.id.ivLike);
                helper.addOnClickListener(R.id.tvLikeNumber);
                helper.addOnClickListener(R.id.ivComment);
                helper.addOnClickListener(R.id.tvCommentNumber);
                helper.addOnClickListener(R.id.ivCollect);
                helper.addOnClickListener(R.id.tvPostField);
                helper.addOnClickListener(R.id.linear);
                helper.addOnClickListener(R.id.rlLookBigPicture);

                break;
            // Voice post: the media area is an audio block with a duration label and no image
            // loading.
            case 2:
                CircleImageView civUserLogo3 = helper.getView(R.id.civUserLogo);
                TextView tvUserNickName3 = helper.getView(R.id.tvUserNickName);
                TextView tvCoordinate3 = helper.getView(R.id.tvCoordinate);
                TextView tvReleaseTime3 = helper.getView(R.id.tvReleaseTime);
                TextView tvPostTitle3 = helper.getView(R.id.tvPostTitle);
                TextView tvContent3 = helper.getView(R.id.tvContent);
                LinearLayout arlPostVoice = helper.getView(R.id.arlPostVoice);
                TextView tvAudioLong = helper.getView(R.id.tvAudioLong);
                ImageView ivLike3 = helper.getView(R.id.ivLike);
                TextView tvLikeNumber3 = helper.getView(R.id.tvLikeNumber);
                ImageView ivComment3 = helper.getView(R.id.ivComment);
                TextView tvCommentNumber3 = helper.getView(R.id.tvCommentNumber);
                ImageView ivCollect3 = helper.getView(R.id.ivCollect);
                TextView tvPostField3 = helper.getView(R.id.tvPostField);
                RelativeLayout rlReport3 = helper.getView(R.id.rlReport);
                //举报
                reportClick(rlReport3, homePostBean);
                //头像
                NetWorkUtil.downloadHeadPicture(homePostBean.getUserImage(), civUserLogo3, mContext);
                String nameStr3 = homePostBean.getUserNickname();
                if (nameStr3.length() >= 15) {
                    nameStr3 = nameStr3.substring(0, 14) + "...";
                }
                tvUserNickName3.setText(nameStr3);
                tvReleaseTime3.setText(homePostBean.getPostTime());
                tvPostTitle3.setText(homePostBean.getPostTitle());
                tvContent3.setText(homePostBean.getPostContent());
                // Shows the voice length followed by two single quotes, so 12 becomes "12''".
                tvAudioLong.setText(homePostBean.getVoiceLong() + "''");
                if (selectTools.equals("Nearby")) {
                    tvCoordinate3.setText(homePostBean.getDistance()+"km");
                }
                if (homePostBean.isUserIsLike()) {
                    ivLike3.setImageResource(R.mipmap.ic_like);
                } else {
                    ivLike3.setImageResource(R.mipmap.ic_unlike);
                }
                tvLikeNumber3.setText(homePostBean.getPostLikeNumber() + "");
                tvCommentNumber3.setText(homePostBean.getPostCommentNumber() + "");
                if (homePostBean.isUserIsCollect()) {
                    ivCollect3.setImageResource(R.mipmap.ic_collect);
                } else {
                    ivCollect3.setImageResource(R.mipmap.ic_uncollect);
                }
                tvPostField3.setText(homePostBean.getPostField());
                //设置监听
                helper.addOnClickListener(R.id.civUserLogo);
                helper.addOnClickListener(R.id.tvUserNickName);
                helper.addOnClickListener(R.id.tvCoordinate);
                helper.addOnClickListener(R.id.tvReleaseTime);
                helper.addOnClickListener(R.id.tvPostTitle);
                helper.addOnClickListener(R.id.tvContent);
                // The audio block and its duration label are both registered, so a tap on either
                // reaches the same child-click handler.
                helper.addOnClickListener(R.id.arlPostVoice);
                helper.addOnClickListener(R.id.tvAudioLong);
                helper.addOnClickListener(R.id.ivLike);
                helper.addOnClickListener(R.id.tvLikeNumber);
                helper.addOnClickListener(R.id.ivComment);
                helper.addOnClickListener(R.id.tvCommentNumber);
                helper.addOnClickListener(R.id.ivCollect);
                helper.addOnClickListener(R.id.tvPostField);

                break;
            // Video post: the media area is a cover image loaded from the post's video data.
            case 3:
                CircleImageView civUserLogo4 = helper.getView(R.id.civUserLogo);
                TextView tvUserNickName4 = helper.getView(R.id.tvUserNickName);
                TextView tvCoordinate4 = helper.getView(R.id.tvCoordinate);
                TextView tvReleaseTime4 = helper.getView(R.id.tvReleaseTime);
                TextView tvPostTitle4 = helper.getView(R.id.tvPostTitle);
                TextView tvPostContent4 = helper.getView(R.id.tvPostContent);
                ImageView ivVideoImg = helper.getView(R.id.ivVideoImg);
                ImageView ivLike4 = helper.getView(R.id.ivLike);
                TextView tvLikeNumber4 = helper.getView(R.id.tvLikeNumber);
                ImageView ivComment4 = helper.getView(R.id.ivComment);
                TextView tvCommentNumber4 = helper.getView(R.id.tvCommentNumber);
                ImageView ivCollect4 = helper.getView(R.id.ivCollect);
                TextView tvPostField4 = helper.getView(R.id.tvPostField);
                RelativeLayout rlReport4 = helper.getView(R.id.rlReport);
                //举报
                reportClick(rlReport4, homePostBean);
                //头像
                NetWorkUtil.downloadHeadPicture(homePostBean.getUserImage(), civUserLogo4, mContext);
                //视频图片
                NetWorkUtil.downloadPicture(homePostBean.getPostVideo().getPostVideoPictureUrl(),
                        ivVideoImg, mContext);
                String nameStr4 = homePostBean.getUserNickname();
                if (nameStr4.length() >= 15) {
                    nameStr4 = nameStr4.substring(0, 14) + "...";
                }
                tvUserNickName4.setText(nameStr4);
                tvReleaseTime4.setText(homePostBean.getPostTime());
                tvPostTitle4.setText(homePostBean.getPostTitle());
                tvPostContent4.setText(homePostBean.getPostContent());
                if (selectTools.equals("Nearby")) {
                    tvCoordinate4.setText(homePostBean.getDistance()+"km");
                }
                if (homePostBean.isUserIsLike()) {
                    ivLike4.setImageResource(R.mipmap.ic_like);
                } else {
                    ivLike4.setImageResource(R.mipmap.ic_unlike);
                }
                tvLikeNumber4.setText(homePostBean.getPostLikeNumber() + "");
                tvCommentNumber4.setText(homePostBean.getPostCommentNumber() + "");
                if (homePostBean.isUserIsCollect()) {
                    ivCollect4.setImageResource(R.mipmap.ic_collect);
                } else {
                    ivCollect4.setImageResource(R.mipmap.ic_uncollect);
                }
                tvPostField4.setText(homePostBean.getPostField());
                //设置监听
                helper.addOnClickListener(R.id.civUserLogo);
                helper.addOnClickListener(R.id.tvUserNickName);
                helper.addOnClickListener(R.id.tvCoordinate);
                helper.addOnClickListener(R.id.tvReleaseTime);
                helper.addOnClickListener(R.id.tvPostTitle);
                helper.addOnClickListener(R.id.tvPostContent);
                // Taps on the cover are passed to the hosting screen like the other child views,
                // which is where playback would be started.
                helper.addOnClickListener(R.id.ivVideoImg);
                helper.addOnClickListener(R.id.ivLike);
                helper.addOnClickListener(R.id.tvLikeNumber);
                helper.addOnClickListener(R.id.ivComment);
                helper.addOnClickListener(R.id.tvCommentNumber);
                helper.addOnClickListener(R.id.ivCollect);
                helper.addOnClickListener(R.id.tvPostField);
                break;
            // Types other than 0 to 3 bind nothing beyond the coordinate visibility set above.
            default:
                break;
        }
    }

    /**
     * 创建自定义举报对话框
     *
     * @param rlReport
     * @param homePostBean
     */
    private void reportClick(RelativeLayout rlReport, final HomePostBean homePostBean) {
        // A new first-level dialog is built on each tap, so no dialog is shared between rows or
        // taps.
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned list is read by position in click: index 0 is the Dialog and
                // indexes 1 to 4 are the unfollow, share, report and cancel rows.
                ArrayList<Object> objects = NetWorkUtil.creatReportDialog(mContext);
                click(objects, homePostBean);
            }
        });
    }


    /**
     * Casts each entry by position, so the list order from creatReportDialog is a hard contract. A
     * different order or type raises ClassCastException when the dialog opens.
     */
    private void click(ArrayList<Object> objects, final HomePostBean homePostBean) {
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlCancleAttention = (RelativeLayout) objects.get(1);
        RelativeLayout rlShare = (RelativeLayout) objects.get(2);
        RelativeLayout rlReport = (RelativeLayout) objects.get(3);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(4);
        rlCancleAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before sending, so the dialog closes at once and the result arrives
                // later as a toast.
                dialog.dismiss();
                // The post author's id is turned into a String and sent as the account to unfollow
                // on behalf of the current user.
                httpCancleAttention(homePostBean.getUserId() + "");


            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the first dialog before building the reason dialog, so only one is on
                // screen at a time.
                dialog.dismiss();
                getCretaeDialogReportConten(homePostBean);
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog and sends nothing.
                dialog.dismiss();
            }
        });
    }


    /**
     * 创建举报Dialog
     */
    private void getCretaeDialogReportConten(final HomePostBean homePostBean) {
        // This list has six entries: the Dialog at index 0, then four reason rows and a cancel
        // row, read by position in click2.
        ArrayList<Object> objects = NetWorkUtil.creatReportContentDialog(mContext);
        click2(objects, homePostBean);
    }

    /**
     * 点击监听事件
     */
    private void click2(ArrayList<Object> objects, final HomePostBean homePostBean) {
        // Same positional contract as click, but with five views after the dialog instead of four.
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlSalacity = (RelativeLayout) objects.get(1);
        RelativeLayout rlAdvertising = (RelativeLayout) objects.get(2);
        RelativeLayout rlAbuse = (RelativeLayout) objects.get(3);
        RelativeLayout rlOther = (RelativeLayout) objects.get(4);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(5);
        rlSalacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is read when the user taps, from the bean captured when the row was
                // bound.
                String postId = homePostBean.getPostId();
                // Each reason row sends a fixed reason text as the report content, so the server
                // receives one of four set strings.
                httpReport(postId, "色情或违法信息");
                // The dialog closes right after the request is queued; success or failure is shown
                // later by a toast.
                dialog.dismiss();
            }
        });
        rlAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postId = homePostBean.getPostId();
                // Same flow as the first reason, with a different content string.
                httpReport(postId, "广告垃圾内容");
                dialog.dismiss();
            }
        });
        rlAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postId = homePostBean.getPostId();
                // Same flow, abuse reason.
                httpReport(postId, "骚扰谩骂");
                dialog.dismiss();
            }
        });
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postId = homePostBean.getPostId();
                // Catch-all reason; no free text is collected.
                httpReport(postId, "其它");
                dialog.dismiss();
            }
        });

        // Closes only the reason dialog; the first dialog was already dismissed before this one
        // opened.
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求网络提交举报信息
     *
     * @param zid     帖子Id
     * @param content 举报内容
     */
    private void httpReport(String zid, String content) {
        // The request carries three fields: the post id, the reason text and the current user's
        // id.
        RequestParams params = new RequestParams(HttpUrlUtils.JU_BAO);
        params.addBodyParameter("zid", zid);
        params.addBodyParameter("content", content);
        // A new UserInfo is built from the context on each report to read the logged-in user's id.
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        // xUtils runs the request asynchronously and calls these callbacks on the main thread,
        // which is why toasts can be shown directly from them.
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any successful response counts as a report sent; the body is not checked here.
                ToastUtils.showShortToast(mContext, "举报成功!");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network or server error only shows a failure toast, with no retry.
                ToastUtils.showShortToast(mContext, "举报失败!");
            }
        });
    }

    /**
     * Buid is the author to unfollow and uid is the current user; both are sent as body parameters
     * of a POST.
     */
    private void httpCancleAttention(String Buid) {
        RequestParams params = new RequestParams(HttpUrlUtils.CANCLE_ATTENTION);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("Buid", Buid);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Shows the cancelled toast for any successful response, without reading its
                // content.
                ToastUtils.showShortToast(mContext, "已取消!");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On error the follow state is left as it was, and only a toast tells the user.
                ToastUtils.showShortToast(mContext, "取消失败!");
            }
        });
    }
}
