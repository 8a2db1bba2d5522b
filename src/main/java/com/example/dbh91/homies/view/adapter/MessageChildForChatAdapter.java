/*
 * Binds chat messages to two row layouts, received and sent, through BaseMultiItemQuickAdapter.
 * The library picks each row's layout from the item type registered in the constructor. convert
 * first runs setData, which fills in the time and avatar and chooses the text, image or voice
 * form. For sent rows only, it then shows the progress or failure mark for the send state. The
 * avatar, image and voice areas are registered as child clicks, so the host reacts to them through
 * the library's child-click listener.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.MessageChatBean;
import com.example.dbh91.homies.utils.MyUtils;
import com.example.dbh91.homies.utils.message_utils.Constants;
import com.example.dbh91.homies.view.customize_view.GifTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 展示聊天的fragment适配器
 */
public class MessageChildForChatAdapter extends BaseMultiItemQuickAdapter<MessageChatBean, BaseViewHolder> {

    private Context mContext;
    /**
     * new Handler() binds to the Looper of the thread that builds the adapter, so that thread must
     * have one. The handler is passed to GifTextView for every text message.
     */
    public Handler handler;

    /**
     * Each view type, incoming or outgoing, maps to its own layout.
     */
    public MessageChildForChatAdapter(List<MessageChatBean> data, Context context) {
        super(data);
        mContext = context;
        addItemType(Constants.CHAT_ITEM_TYPE_LEFT, R.layout.item_chat_accept); //接受布局
        addItemType(Constants.CHAT_ITEM_TYPE_RIGHT, R.layout.item_chat_send);   //发送布局
        handler = new Handler();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageChatBean item) {
        setData(helper, item);
        switch (helper.getItemViewType()) {
            case Constants.CHAT_ITEM_TYPE_RIGHT: //发送布局的状态
                // Sending shows only the progress, an error only the fail mark, success neither;
                // any other state leaves the recycled row's previous indicators.
                switch (item.getSendState()) {
                    case Constants.CHAT_ITEM_SENDING:
                        helper.setGone(R.id.chat_item_progress, true);
                        helper.setGone(R.id.chat_item_fail, false);
                        break;
                    case Constants.CHAT_ITEM_SEND_ERROR:
                        helper.setGone(R.id.chat_item_progress, false);
                        helper.setGone(R.id.chat_item_fail, true);
                        break;
                    case Constants.CHAT_ITEM_SEND_SUCCESS:
                        helper.setGone(R.id.chat_item_progress, false);
                        helper.setGone(R.id.chat_item_fail, false);
                        break;
                }
                break;
            // Received rows need nothing beyond what setData already set.
            case Constants.CHAT_ITEM_TYPE_LEFT: //接受布局
                break;
        }
    }

    /**
     * 根据不同的信息,实现不同的显示效果
     */
    private void setData(BaseViewHolder helper, MessageChatBean item) {
        // A null time shows empty text, so a recycled row does not keep an old date.
        helper.setText(R.id.chat_item_date, item.getChatTime() != null ? item.getChatTime() : "");
        Glide.with(mContext).load(item.getUserLogo()).into((CircleImageView) helper.getView(R.id.chat_item_header));
        // The avatar is registered as a child click on every bind, for both layouts.
        helper.addOnClickListener(R.id.chat_item_header);

        // Text takes priority: a message with text is drawn as text even if it also has an image
        // URL or file path. Each branch sets the visibility of all five content views, so a reused
        // row drops its previous form. A message with none of the three changes no content
        // visibility and keeps what the last item left.
        if (!TextUtils.isEmpty(item.getChatInfo())) {
            GifTextView chatItemContentText = helper.getView(R.id.chat_item_content_text);
            chatItemContentText.setSpanText(handler, item.getChatInfo(), true);
            helper.setGone(R.id.chat_item_voice, false);
            helper.setGone(R.id.chat_item_content_text, true);
            helper.setGone(R.id.chat_item_layout_content, true);
            helper.setGone(R.id.chat_item_voice_time, false);
            helper.setGone(R.id.chat_item_content_image, false);
        } else if (item.getMessageImageUrl() != null) {
            helper.setGone(R.id.chat_item_voice, false);
            helper.setGone(R.id.chat_item_content_text, false);
            helper.setGone(R.id.chat_item_layout_content, false);
            helper.setGone(R.id.chat_item_voice_time, false);
            helper.setGone(R.id.chat_item_content_image, true);
            Glide.with(mContext).load(item.getMessageImageUrl()).into((ImageView) helper.getView(R.id.chat_item_content_image));
            helper.addOnClickListener(R.id.chat_item_content_image);
        } else if (item.getFilepath() != null) {
            helper.setGone(R.id.chat_item_voice, true);
            helper.setGone(R.id.chat_item_layout_content, true);
            helper.setGone(R.id.chat_item_content_text, false);
            helper.setGone(R.id.chat_item_voice_time, true);
            helper.setGone(R.id.chat_item_content_image, false);
            helper.setText(R.id.chat_item_voice_time, MyUtils.formatTime(Long.valueOf(item.getVoiceTime())));
            helper.addOnClickListener(R.id.chat_item_layout_content);
        }
    }
}
