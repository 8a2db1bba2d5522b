/*
 * Shows all labels of one category in a grid and returns the label the user picks to the caller.
 * initView reads the category name from the "title" extra, and getSringArr copies that category's
 * string-array resource into list. Each entry then becomes a PostSearchKeyWordsBean, and
 * getHotKeyWordsData binds those beans to a four-column grid. Tapping a cell sets result code
 * 10002 with the label under "index", then finishes.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.PostSearchKeyWordsBean;
import com.example.dbh91.homies.presenter.PostSearchKeyWordsPresenter;
import com.example.dbh91.homies.utils.RecyclerViewClickListener;
import com.example.dbh91.homies.view.adapter.PostSearchKeyWordsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;

/**
 * 查看所有标签类
 */

public class LableActivity extends DarkStatusBarActivity {

    /**
     * Label text filled by getSringArr; a click position is used as an index into it, so it must
     * stay in the same order as hotKeyWordsList.
     */
    private ArrayList<String> list = new ArrayList<>();
    private PostSearchKeyWordsAdapter hotAdapter;
    /**
     * One bean per entry of list, built in the same order, which is what makes grid positions and
     * list indexes agree.
     */
    private ArrayList<PostSearchKeyWordsBean> hotKeyWordsList;
    private Context mContext;
    private RecyclerView rvHotSearchList;
    private TextView tvTitlePopularity;
    private String title;
    private ImageView ivReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lable_activity);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        // The title must be present, because getSringArr switches on it and a switch on a null
        // String throws NullPointerException.
        title = getIntent().getStringExtra("title");
        // 获取数据
        getSringArr(title);
        // 标题
        tvTitlePopularity = (TextView) findViewById(R.id.tvTitlePopularity);
        // 设置显示标题
        tvTitlePopularity.setText(title);
        rvHotSearchList = (RecyclerView) findViewById(R.id.rvHotSearchList);
        // The adapter is created here but gets its data and layout manager in getHotKeyWordsData.
        hotAdapter = new PostSearchKeyWordsAdapter(mContext);
        hotKeyWordsList = new ArrayList<>();
        // 实体化数据
        for (int i = 0; i < list.size(); i++) {
            // Wraps each label in a bean for the adapter; when the category adds no labels, the
            // loop does not run and the grid stays empty.
            PostSearchKeyWordsBean keyWords = new PostSearchKeyWordsBean();
            keyWords.setKeyWordsTitle(list.get(i));
            hotKeyWordsList.add(keyWords);
        }
        // Runs only after hotKeyWordsList is complete, because both the adapter and the span
        // lookup read that list.
        getHotKeyWordsData();

    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // RecyclerViewClickListener turns touches on the grid into item clicks with their adapter
        // position.
        rvHotSearchList.addOnItemTouchListener(new RecyclerViewClickListener(mContext, rvHotSearchList, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Because the beans mirror list, grid position 3 is list.get(3), the label shown
                // in that cell.
                intent.putExtra("index", list.get(position));
                // The caller reads the chosen label from the "index" extra when it receives result
                // code 10002.
                setResult(10002, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * 根据用户选中的标题显示对应类
     */
    private ArrayList<String> getSringArr(String lable) {
        // Only the area, time and style categories load labels; "综合", "中文说唱" and any unknown title
        // add nothing to list.
        switch (lable) {
            case "综合":

                break;
            case "地域分类":
                // 标签数据
                String[] areaLabels = getResources().getStringArray(R.array.RapSortForAreaSort);
                // Copies the resource entries onto list in resource order, which fixes the order
                // of the cells in the grid.
                for (int i = 0; i < areaLabels.length; i++) {
                    list.add(areaLabels[i]);
                }
                break;
            case "时间分类":
                // 标签数据
                String[] timeLabels = getResources().getStringArray(R.array.RapSortForTimeSort);
                for (int i = 0; i < timeLabels.length; i++) {
                    list.add(timeLabels[i]);
                }
                break;
            case "风格分类":
                // 标签数据
                String[] styleLabels = getResources().getStringArray(R.array.RapSortForMusicStyleSort);
                for (int i = 0; i < styleLabels.length; i++) {
                    list.add(styleLabels[i]);
                }
                break;
            case "中文说唱":

                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Hands the beans to the adapter and lays them out on a grid four spans wide, where each
     * cell's width is a number of those spans.
     */
    private void getHotKeyWordsData() {
        hotAdapter.setList(hotKeyWordsList);
        rvHotSearchList.setAdapter(hotAdapter);
        GridLayoutManager hotManager = new GridLayoutManager(mContext, 4);
        hotManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The span count per item comes from PostSearchKeyWordsPresenter.setSpanSize, given
            // the position and the full bean list; cells in a row share the four spans.
            @Override
            public int getSpanSize(int position) {
                // 调整宽度
                return PostSearchKeyWordsPresenter.setSpanSize(position, hotKeyWordsList);
            }
        });
        rvHotSearchList.setLayoutManager(hotManager);
    }
}
