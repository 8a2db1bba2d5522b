/*
 * View callbacks a chat presenter uses to report loading, failure, data, an empty list and
 * refresh.
 */
package com.example.dbh91.homies.pact;

public interface MessageChatFragmentInterface {
    void loadingData();

    void loadError();

    void showData();

    void showNoData();

    void createData();
}
