/*
 * Operations for managing post detail comments: adding a bean or a count of entries, removing by
 * index, and reading the list.
 */
package com.example.dbh91.homies.pact;

import com.example.dbh91.homies.model.bean.PostDetailsCommentBean;

import java.util.ArrayList;

public interface PostDetailsPresenterInterface {

    void addData(PostDetailsCommentBean dataBean);

    void addData(int counts);

    void addForData(int counts);

    void removeData(int index);

    ArrayList<PostDetailsCommentBean> getDataList();

}
