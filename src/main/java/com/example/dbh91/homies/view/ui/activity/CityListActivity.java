/*
 * The cities of CityListPresenter.getCityDate() under their letter headers; a tap on a city
 * returns result 10002 with "cityName".
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.presenter.CityListPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;

/**
 * Uses a flat list in which single-letter headers and city names are mixed in the order the
 * presenter returns them.
 */
public class CityListActivity extends DarkStatusBarActivity {
    private Context mContext;
    private ImageView ivReturn;
    private ArrayList<String> cities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentiment_classification_list);
        // Registered with MyApplication here and removed in onDestroy, so the two calls stay
        // paired.
        MyApplication.addActivity(this);
    }

    /** 字母标题是单个拉丁字母, 城市名是中文 */
    private static boolean isHeader(String item) {
        // A header is exactly one character A-Z, such as "B". Chinese city names fail the range
        // test. An empty string returns false because the length check short-circuits before
        // charAt.
        return item.length() == 1 && item.charAt(0) >= 'A' && item.charAt(0) <= 'Z';
    }

    @Override
    protected void initView() {
        mContext = this;
        cities = CityListPresenter.getCityDate();
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ((TextView) findViewById(R.id.tvTitlePopularity)).setText("选择城市");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because ViewHolder is abstract. Every row uses
                // the same item layout, and only binding tells a header from a city.
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.sentiment_classification_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String item = cities.get(position);
                TextView tvName = (TextView) holder.itemView.findViewById(R.id.tvName);
                tvName.setText(item);
                boolean header = isHeader(item);
                // Typeface and background are set in both branches because rows are recycled. A
                // row last bound as a bold gray header would otherwise keep that style when it
                // shows a city.
                tvName.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
                holder.itemView.setBackgroundColor(header ? Color.parseColor("#F2F2F2") : Color.WHITE);
                // Headers get a null listener, which also removes a listener left over from a
                // recycled city row.
                holder.itemView.setOnClickListener(header ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller reads result code 10002 and the "cityName" extra from its
                        // activity-result callback.
                        setResult(10002, new Intent().putExtra("cityName", item));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return cities.size();
            }
        });
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
