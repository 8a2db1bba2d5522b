package com.example.dbh91.homies.model.constant;

public interface Constants {
    int RESULT_CODE = 18;//requestCode
    String IS_SINGLE = "is_single";//single selection or multi selection
    String IS_CONFIRM = "is_confirm";//confirm button exists or not
    String MAX_SELECT_COUNT = "max_select_count";//max multi select count
    String POSITION = "position";//current position
}
