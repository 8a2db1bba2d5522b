/*
 * Lets the user pick one category from a fixed local list and returns the choice to the caller.
 * The "type" extra selects the list: "city" gives 34 entries headed by "全部", and any other value
 * gives the three popularity options. getDate fills dateList, which the inner adapter uses as its
 * own rows. Tapping a row reads dateList at that position, sends it back as the "name" extra with
 * result code 10003 and closes the screen.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.example.dbh91.homies.utils.RecyclerViewClickListener;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class SentimentClassificationActivity extends DarkStatusBarActivity {
    private ImageView ivReturn;
    private TextView tvTitlePopularity;
    private RecyclerView recyclerView;
    /**
     * The one list of labels; it is both the adapter's data and what the click handler indexes, so
     * a tapped position always maps to the label shown there.
     */
    private ArrayList<String> dateList = null;//类别集合
    private SentimentClasscationAdapter adapter;
    private Context mContext;
    /**
     * "city" selects the city list; every other value selects the popularity list. It is read in
     * initView and checked again in getDate.
     */
    private String type;//区分点击城市分类或人气分类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentiment_classification_list);

    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = findViewById(R.id.ivReturn);
        tvTitlePopularity = findViewById(R.id.tvTitlePopularity);
        tvTitlePopularity.setText("分类选择");
        recyclerView = findViewById(R.id.recyclerView);
        dateList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        if (type.equals("city")) {
            //城市分类
            tvTitlePopularity.setText("选择城市分类");

        } else {
            //人气和原创的分类
            tvTitlePopularity.setText("选择人气分类");
        }
        // getDate runs before the adapter is built, so the first layout already has every row. It
        // only appends, so a second call would duplicate the entries.
        getDate();
        adapter = new SentimentClasscationAdapter(mContext, dateList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Because dateList is the adapter's list, in city mode position 0 returns "全部" and
                // position 1 returns "北京".
                String str = dateList.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", str);
                // The caller reads "name" under result code 10003; no other result is set here, so
                // leaving with the return icon passes back no data.
                setResult(10003, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //    模拟数据
    private void getDate() {
        // The data is hard-coded with no network call; the order of these adds is the order shown
        // and the index used by the click handler.
        if (type.equals("city")) {
            //城市分类
            dateList.add("全部");
            dateList.add("北京");
            dateList.add("上海");
            dateList.add("广州");
            dateList.add("深圳");
            dateList.add("杭州");
            dateList.add("武汉");
            dateList.add("重庆");
            dateList.add("郑州");
            dateList.add("长沙");
            dateList.add("南京");
            dateList.add("成都");
            dateList.add("济南");
            dateList.add("石家庄");
            dateList.add("长春");
            dateList.add("哈尔滨");
            dateList.add("沈阳");
            dateList.add("呼和浩特");
            dateList.add("乌鲁木齐");
            dateList.add("兰州");
            dateList.add("银川");
            dateList.add("太原");
            dateList.add("西安");
            dateList.add("合肥");
            dateList.add("南昌");
            dateList.add("海口");
            dateList.add("南宁");
            dateList.add("贵阳");
            dateList.add("昆明");
            dateList.add("拉萨");
            dateList.add("西宁");
            dateList.add("台北");
            dateList.add("香港");
            dateList.add("澳门");
        } else {
            //人气和原创的分类
            dateList.add("人气最多");
            dateList.add("粉丝最多");
            dateList.add("原创最多");
        }
    }

    private class SentimentClasscationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * The empty list created here is replaced in the constructor, so the adapter ends up using
         * the caller's dateList.
         */
        private ArrayList<String> list = new ArrayList<>();

        public SentimentClasscationAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, and AutoUtils.autoSize is applied to it
            // before it is wrapped in a holder.
            View view = LayoutInflater.from(context).inflate(R.layout.sentiment_classification_list_item, null);
            AutoUtils.autoSize(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // onCreateViewHolder only ever creates MyViewHolder, so this cast always matches.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tvName.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        //布局对象转换
        private class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }
}
