/*
 * View callbacks for the post details screen: loading, failure, data, an empty list and refresh.
 */
package com.example.dbh91.homies.pact;

public interface PostDetailsActivityInterface {
    void loadingData();

    void loadError();

    void showData();

    void showNoData();

    void createData();
}
