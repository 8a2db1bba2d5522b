/*
 * Keeps an in-memory list of chat message beans that callers grow one at a time or in batches of
 * placeholder entries, shrink by index or object, and read back through the same list reference.
 */
package com.example.dbh91.homies.model.factory;

import com.example.dbh91.homies.model.bean.MessageChatBean;
import com.example.dbh91.homies.model.bean.PostDetailsCommentBean;

import java.util.ArrayList;

public class MessageChatFactory {

    private ArrayList<MessageChatBean> dataList = new ArrayList<>();

    public MessageChatFactory() {

    }

    public void addCommentData(MessageChatBean dataBean) {
        dataList.add(dataBean);
    }

    public void addCommentData(int Counts) {
        for (int i = 0; i < Counts; i++) {
            MessageChatBean dataBean = new MessageChatBean();
            // Placeholder nicknames are numbered from one, so a count of 3 gives suffixes 1, 2 and
            // 3.
            dataBean.setUserNickName("Dawn No." + (i + 1));
            dataList.add(dataBean);
        }
    }

    public void removeComment(PostDetailsCommentBean dataBean) {
        dataList.remove(dataBean);
    }

    public void removeComment(int index) {
        // An index outside 0 to size minus one is ignored without error.
        if (index >= 0 && index < dataList.size()) {
            dataList.remove(index);
        }
    }

    public ArrayList getCommentList() {
        return dataList;
    }

    public int getCommentCounts() {
        return dataList.size();
    }


}
