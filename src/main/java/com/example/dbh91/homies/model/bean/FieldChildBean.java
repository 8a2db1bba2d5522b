/*
 * Plain holder for one name string, null until set, with a getter and setter and no validation.
 */
package com.example.dbh91.homies.model.bean;

public class FieldChildBean {

    /**
     * fieldChildName : 1
     */

    private String fieldChildName;

    public String getFieldChildName() {
        return fieldChildName;
    }

    public void setFieldChildName(String fieldChildName) {
        this.fieldChildName = fieldChildName;
    }

}
