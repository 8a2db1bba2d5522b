/*
 * Supplies a fixed list of suggested search keywords and decides how many grid columns each
 * keyword cell spans, based on the length of its title. setList builds the list, and setSpanSize
 * is then called for each position with that list.
 */
package com.example.dbh91.homies.presenter;

import com.example.dbh91.homies.model.bean.PostSearchKeyWordsBean;

import java.util.ArrayList;

public class PostSearchKeyWordsPresenter {

    /**
     * Titles this long or longer take the widest span, 4.
     */
    private static final int MAX = 20;

    public static ArrayList<PostSearchKeyWordsBean> setList() {
        // Seven beans with hard-coded titles, added in the order they are declared; a new list is
        // built on each call.
        ArrayList<PostSearchKeyWordsBean> keyWordsBeanArrayList = new ArrayList<>();
        PostSearchKeyWordsBean keyWordsBean1 = new PostSearchKeyWordsBean();
        PostSearchKeyWordsBean keyWordsBean2 = new PostSearchKeyWordsBean();
        PostSearchKeyWordsBean keyWordsBean3 = new PostSearchKeyWordsBean();

        PostSearchKeyWordsBean keyWordsBean4 = new PostSearchKeyWordsBean();
        PostSearchKeyWordsBean keyWordsBean5 = new PostSearchKeyWordsBean();
        PostSearchKeyWordsBean keyWordsBean6 = new PostSearchKeyWordsBean();
        PostSearchKeyWordsBean keyWordsBean7 = new PostSearchKeyWordsBean();

        keyWordsBean1.setKeyWordsTitle("陈冠希");
        keyWordsBean2.setKeyWordsTitle("2017年度 世界红牛街舞大赛");
        keyWordsBean3.setKeyWordsTitle("BBox");

        keyWordsBean4.setKeyWordsTitle("BBox世界比赛");
        keyWordsBean5.setKeyWordsTitle("埃米纳姆");
        keyWordsBean6.setKeyWordsTitle("saber北京演唱会");
        keyWordsBean7.setKeyWordsTitle("龙井成员");

        keyWordsBeanArrayList.add(keyWordsBean1);
        keyWordsBeanArrayList.add(keyWordsBean2);
        keyWordsBeanArrayList.add(keyWordsBean3);

        keyWordsBeanArrayList.add(keyWordsBean4);
        keyWordsBeanArrayList.add(keyWordsBean5);
        keyWordsBeanArrayList.add(keyWordsBean6);
        keyWordsBeanArrayList.add(keyWordsBean7);

        return keyWordsBeanArrayList;
    }

    /**
     * 设置网格布局不同的占用位置
     */
    public static int setSpanSize(int position, ArrayList<PostSearchKeyWordsBean> keyWordsBeanArrayList) {
        // position must be a valid index into the list; length counts characters, and each Chinese
        // character here counts as one.
        int keyWordsTitleLength = keyWordsBeanArrayList.get(position).getKeyWordsTitle().length();
        int spanSize;
        // Example: "BBox" has 4 characters and spans 1, "BBox世界比赛" has 8 and spans 2, and the
        // 15-character second title in setList spans 3.
        if (keyWordsTitleLength >= MAX) {
            spanSize = 4;
        } else if (keyWordsTitleLength < MAX && keyWordsTitleLength >= 15) {
            spanSize = 3;
        } else if (keyWordsTitleLength < 15 && keyWordsTitleLength >= 6) {
            spanSize = 2;
        } else {
            spanSize =  1;
        }
        return spanSize;
    }
}
