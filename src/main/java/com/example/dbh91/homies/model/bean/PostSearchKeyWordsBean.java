/*
 * Holds one search keyword title string, null until set, with a plain getter and setter.
 */
package com.example.dbh91.homies.model.bean;

public class PostSearchKeyWordsBean {

    /**
     * keyWordsTitle : 1
     */

    private String keyWordsTitle;

    public String getKeyWordsTitle() {
        return keyWordsTitle;
    }

    public void setKeyWordsTitle(String keyWordsTitle) {
        this.keyWordsTitle = keyWordsTitle;
    }

}
