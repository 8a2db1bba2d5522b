/*
 * Operations a chat presenter offers its view: adding a bean or a count of placeholders, removing
 * by index, and reading the list.
 */
package com.example.dbh91.homies.pact;

import com.example.dbh91.homies.model.bean.MessageChatBean;

import java.util.ArrayList;

public interface MessageChatPresenterInterface {

    void addData(MessageChatBean dataBean);

    void addData(int counts);

    void addForData(int counts);

    void removeData(int index);

    ArrayList<MessageChatBean> getDataList();

}
