/*
 * Binds one conversation per row in the private-message list, using a single layout and
 * UniversalViewHolder. For each item it loads the avatar through NetWorkUtil, shortens the
 * nickname and shows the message text. It registers the row body and the delete button as child
 * clicks, which the host handles through the library's child-click listener.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.MessageChatBean;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 私信（聊天）Fragment的适配器
 */

public class MessageChildrenChatAdapter extends BaseQuickAdapter<MessageChatBean, UniversalViewHolder> {

    private Context mContext;

    public MessageChildrenChatAdapter(Context context) {
        super(R.layout.item_message_chat_layout);
        mContext = context;
    }

    @Override
    protected void convert(UniversalViewHolder helper, MessageChatBean item) {
        CircleImageView civLogo = helper.getView(R.id.civLogo);
        TextView tvCount = helper.getView(R.id.tvCount);

        //下载头像
        NetWorkUtil.downloadHeadPicture(item.getUserLogo(), civLogo, mContext);

        //姓名
        String nameStr = item.getUserNickName();
        // As in the other lists, a name over six characters keeps five plus "...". A null nickname
        // throws here.
        if (nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "...";
        }
        helper.setText(R.id.tvUserNickName, nameStr);

        //消息内容
        tvCount.setText(item.getChatInfo());

        //条目与删除按钮的点击事件
        helper.addOnClickListener(R.id.arlItemMain);
        helper.addOnClickListener(R.id.delete);
    }
}
