/*
 * Shows one field's posts as sliding tabs over a ViewPager, with one SquareFieldPostsFragment for
 * each subcategory title. The "FieldName" intent extra picks a string array of titles. Those
 * titles become the tab labels and each fragment's "selectTitle" argument. initView must fill the
 * views and subclass before initFragment reads them. Page changes keep selectTitle on the visible
 * tab, and the search icon sends that title to LableActivity; the label it returns is handed to
 * MyApplication.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.ui.fragment.SquareFieldPostsFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 广场页的领域二级页
 */
public class SquareFieldPostsActivity extends DarkStatusBarActivity {
    private Context                    mContext;
    private ImageView                  ivReturn;
    private ImageView                  ivSearch;
    private TextView                   tvTitlePopularity;////名字
    private ViewPager                  vpSubclass; //展示
    private SlidingTabLayout           tlSubclass; //下标
    private ArrayList<Fragment>        fragments; //存放fragment
    private ArrayList<String>          subclassData;
    private MainFragmentsAdapter       fragmentsAdapter;
    /**
     * selectTitle starts as "综合" and changes only when the pager reports a newly selected page, so
     * it stands for the first page until the user moves.
     */
    private String                     fieldName,selectTitle = "综合";  //当前页面的领域名称,当前页面的子领域名称
    /**
     * Subcategory titles in tab order: index i is both tab i and fragment i.
     */
    private String[]                   subclass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_post_details);
        MyApplication.addActivity(this);
        initFragment();
    }

    @Override
    protected void initView() {
        mContext=this;
        // Must be present and one of the six names in setSubclassData, because the equals call and
        // subclass.length below both need a value.
        fieldName=getIntent().getStringExtra("FieldName");

        tvTitlePopularity=findViewById(R.id.tvTitlePopularity);
        tvTitlePopularity.setText(fieldName);

        ivReturn=findViewById(R.id.ivReturn);
        ivSearch=findViewById(R.id.ivSearch);


        tlSubclass=findViewById(R.id.tlSubclass);
        vpSubclass=findViewById(R.id.vpSubclass);
        subclassData=new ArrayList<>();

        setSubclassData(fieldName);

        // Only the "说唱" field shows the search icon, so the listener on it can only fire there.
        if (fieldName.equals("说唱")){
            ivSearch.setVisibility(View.VISIBLE);
        }else {
            ivSearch.setVisibility(View.GONE);
        }
        // With four or fewer titles the tabs share the width equally; five or more keep their own
        // widths.
        if (subclass.length<=4){
            tlSubclass.setTabSpaceEqual(true);
        }else {
            tlSubclass.setTabSpaceEqual(false);
        }
    }

    /**
     * Maps the field name to its subcategory array, and only these six names assign subclass.
     */
    private void setSubclassData(String fieldName){
        switch (fieldName){
            case "街舞":
                subclass=getResources().getStringArray(R.array.StreetDanceSubclass);
                break;
            case "说唱":
                subclass=getResources().getStringArray(R.array.RapSubclass);
                break;
            case "DJ":
                subclass=getResources().getStringArray(R.array.DJSubclass);
                break;
            case "涂鸦":
                subclass=getResources().getStringArray(R.array.GraffitiSubclass);
                break;
            case "滑板":
                subclass=getResources().getStringArray(R.array.SkateboardSubclass);
                break;
            case "B-Box":
                subclass=getResources().getStringArray(R.array.BBoxSubclass);
                break;
        }
    }
    /**
     * Builds one fragment per title with arguments "selectTitle" and "label". It then binds the
     * pager and the tab strip to the same array so that tab i shows page i. It reads subclass and
     * vpSubclass, which only initView assigns.
     */
    private void initFragment() {

        fragments = new ArrayList<>();
        for (int i = 0; i <subclass.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle",subclass[i]);
            bundle.putString("label",fieldName);
            SquareFieldPostsFragment squareFieldPostsFragment = new SquareFieldPostsFragment();
            squareFieldPostsFragment.setArguments(bundle);
            fragments.add(squareFieldPostsFragment);
        }
        //关键实例化
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(),
                fragments);
        vpSubclass.setAdapter(fragmentsAdapter);
        vpSubclass.setCurrentItem(0);
        tlSubclass.setViewPager(vpSubclass, subclass);

    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开标签页选择当前子分类的标签
                if (selectTitle.equals("综合") ||selectTitle.equals("中文说唱")){
                    ToastUtils.showShortToast(mContext,"暂无该分类");
                }else {
                    Intent intent=new Intent(mContext, LableActivity.class);
                    intent.putExtra("title",selectTitle);
                    startActivityForResult(intent,10001);
                }
            }
        });

        vpSubclass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) { //滑动监听，返回当前位置
                // Swiping to page 2, for example, sets selectTitle to subclass[2].
                selectTitle=subclass[position];
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            // Only a reply to request 10001 with result code 10002 and non-null data is used. Its
            // "index" extra is stored as the label, with setIsErJi set to true.
            if (resultCode == 10002 && requestCode == 10001) { //拿回来的结果
                String indexStr = data.getStringExtra("index");
                new MyApplication().setIsErJi(true);
                new MyApplication().setLable(indexStr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyApplication.removeActivity(this);
    }

}
