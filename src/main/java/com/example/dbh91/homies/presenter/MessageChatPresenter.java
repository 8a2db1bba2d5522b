/*
 * Presenter for a chat list that defers additions through a Handler, removes entries directly and
 * tells its view about each change. addData queues one message; when the Handler runs it, the
 * factory gains the bean or the placeholders and the view gets showData, then createData. While
 * one addition is still queued, a further addData is refused with loadError, so at most one
 * addition is pending.
 */
package com.example.dbh91.homies.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.example.dbh91.homies.model.bean.MessageChatBean;
import com.example.dbh91.homies.model.factory.MessageChatFactory;
import com.example.dbh91.homies.pact.MessageChatFragmentInterface;
import com.example.dbh91.homies.pact.MessageChatPresenterInterface;

import java.util.ArrayList;

public class MessageChatPresenter implements MessageChatPresenterInterface {
    private static final int msgWhat = 0x103;
    //通过Handler添加数据并刷新界面。
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // obj is either a bean or an Integer boxed by addData(int), which is unboxed here.
            if (msg.obj instanceof MessageChatBean) {
                messageChatFactory.addCommentData((MessageChatBean) msg.obj);
            } else {
                messageChatFactory.addCommentData((int) msg.obj);
            }
            messageChatFragmentInterface.showData();
            messageChatFragmentInterface.createData();
        }
    };

    private MessageChatFragmentInterface messageChatFragmentInterface;
    private MessageChatFactory messageChatFactory;

    public MessageChatPresenter(@NonNull MessageChatFactory messageChatFactory, @NonNull MessageChatFragmentInterface messageChatFragmentInterface) {
        this.messageChatFactory = messageChatFactory;
        this.messageChatFragmentInterface = messageChatFragmentInterface;
    }

    public MessageChatPresenter(@NonNull MessageChatFragmentInterface messageChatFragmentInterface) {
        this.messageChatFactory = new MessageChatFactory();
        this.messageChatFragmentInterface = messageChatFragmentInterface;
    }

    public void addData(MessageChatBean dataBean) {
        // createData is called before the check, so the view is told to refresh even when the
        // addition is refused.
        messageChatFragmentInterface.createData();
        if (mHandler.hasMessages(msgWhat)) {
            messageChatFragmentInterface.loadError();
        } else {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = dataBean;
            mHandler.sendMessage(message);
            // When called on the Handler's own thread, the message runs after the current task, so
            // loadingData reaches the view before showData.
            messageChatFragmentInterface.loadingData();
        }
    }

    public void addData(int Count) {
        messageChatFragmentInterface.createData();
        if (mHandler.hasMessages(msgWhat)) {
            messageChatFragmentInterface.loadError();
        } else {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = Count;
            mHandler.sendMessage(message);
            messageChatFragmentInterface.loadingData();
        }
    }

    public void removeData(int index) {

        messageChatFactory.removeComment(index);

        // showNoData fires whenever the list is empty after the call, including when the index was
        // out of range and nothing was removed.
        if (messageChatFactory.getCommentCounts() <= 0) {
            messageChatFragmentInterface.showNoData();
        }

        messageChatFragmentInterface.createData();
    }

    @Override
    public ArrayList<MessageChatBean> getDataList() {
        return messageChatFactory.getCommentList();
    }

    public void addForData(int i) {
        addData(i);
    }
}
