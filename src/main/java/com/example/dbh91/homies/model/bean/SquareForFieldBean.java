/*
 * Holds one field entry: an int id, an icon URL and a title string. The int defaults to 0 and the
 * strings to null, and nothing ties the id to the URL.
 */
package com.example.dbh91.homies.model.bean;

public class SquareForFieldBean {

    /**
     * fieldIcUrlForId : 1
     * fieldIcUrl : 1
     * fieldTitle : play
     */

    private int fieldIcUrlForId;
    private String fieldIcUrl;
    private String fieldTitle;

    public int getFieldIcUrlForId() {
        return fieldIcUrlForId;
    }

    public void setFieldIcUrlForId(int fieldIcUrlForId) {
        this.fieldIcUrlForId = fieldIcUrlForId;
    }

    public String getFieldIcUrl() {
        return fieldIcUrl;
    }

    public void setFieldIcUrl(String fieldIcUrl) {
        this.fieldIcUrl = fieldIcUrl;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }
}
