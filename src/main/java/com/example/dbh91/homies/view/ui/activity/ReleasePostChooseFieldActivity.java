/*
 * Lets the user pick a post field from a list and returns the choice to the calling screen as an
 * activity result. The rows come from SquareForFieldPresenter and are shown in a vertical
 * RecyclerView. Each row's button either returns that row's title at once or opens a bottom picker
 * of rap subclasses read from R.array.RapSubclass. Both paths end with the same result code and a
 * "fieldName" extra, and the subclass path may also add "fieldSubclassName". The screen registers
 * with MyApplication when created and unregisters when destroyed.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.IntentResultCodeBean;
import com.example.dbh91.homies.model.bean.SquareForFieldBean;
import com.example.dbh91.homies.presenter.SquareForFieldPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.adapter.ReleasePostChooseFieldAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 发布帖子选择领域页面
 */

public class ReleasePostChooseFieldActivity extends DarkStatusBarActivity {

    private Context mContext;
    private AutoRelativeLayout arlClose;
    private RecyclerView rvFieldList;
    private ReleasePostChooseFieldAdapter adapter;
    /**
     * Rows currently shown by the adapter; click positions index straight into this list, so it
     * must be the same list passed to setNewData.
     */
    private ArrayList<SquareForFieldBean> dataList;
    /**
     * Built on the first rap pick and reused for every later open.
     */
    private Dialog rapSubclassDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_post_choose_field);
        MyApplication.addActivity(this);
        // getData uses adapter, rvFieldList and mContext, so it relies on initView having set them
        // before this call.
        getData();
    }

    @Override
    protected void initView() {
        mContext = this;
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        adapter = new ReleasePostChooseFieldAdapter(mContext);
        // Placeholder only; getData replaces it with the presenter's list.
        dataList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only clicks on the btnSelect child view are handled; any other child id falls through
        // the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnSelect:
                        // The button's own label decides the path: "选择" returns the row's title
                        // directly, and any other label opens the rap subclass picker.
                        Button button = (Button) view;
                        //选择
                        if (button.getText().equals("选择")) {
                            Intent intent = new Intent();
                            intent.putExtra("fieldName", dataList.get(position).getFieldTitle());
                            // The release code is what ReleaseTextActivity expects; it reads the
                            // "fieldName" extra from this intent.
                            setResult(IntentResultCodeBean.INTENT_RELEASE_CODE, intent);
                            finish();
                        } else {
                            showRapSubclassDialog();
                        }

                        break;
                }
            }
        });
    }

    /**
     * 获取数据并显示
     */
    private void getData() {
        // The presenter's list becomes both dataList and the adapter data, so a clicked position
        // maps one to one onto a row here.
        dataList = SquareForFieldPresenter.setData();
        adapter.setNewData(dataList);
        rvFieldList.setAdapter(adapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        rvFieldList.setLayoutManager(manager);
    }

    /**
     * 显示选择说唱分类器Dialog
     */
    private void showRapSubclassDialog() {
        // Creating the dialog once means the same picker view is shown each time, so it keeps its
        // last scrolled position between opens.
        if (rapSubclassDialog == null) {
            initRapSubclassDialog();
        }
        rapSubclassDialog.show();
    }

    /**
     * 初始化选择说唱分类器Dialog
     */
    private void initRapSubclassDialog() {
        //声明Dialog变量
        rapSubclassDialog = new Dialog(mContext, R.style.rap_subclass_dialog_bottom_full);
        //点击Dialog外可消失
        rapSubclassDialog.setCanceledOnTouchOutside(true);
        //可以取消
        rapSubclassDialog.setCancelable(true);
        Window window = rapSubclassDialog.getWindow();

        window.setGravity(Gravity.getAbsoluteGravity(Gravity.BOTTOM, Gravity.FILL_VERTICAL));

        window.setWindowAnimations(R.style.rap_subclass_dialog_animation);
        //给Dialog填充一个view
        View conentView = View.inflate(mContext, R.layout.rap_subclass_dialog_layout, null);
        //获取存放选项的NumberPickViewView
        final NumberPickerView npvRapSubclass = (NumberPickerView) conentView.findViewById(R.id.npvRapSubclass);
        // The picker's choices are the entries of R.array.RapSubclass, in array order.
        final String[] rapSubclass = mContext.getResources().getStringArray(R.array.RapSubclass);
        npvRapSubclass.refreshByNewDisplayedValues(rapSubclass);
        //获取取消按钮
        TextView tvCancelSelect = (TextView) conentView.findViewById(R.id.tvCancelSelect);
        tvCancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消按钮,退出Dialog
                if (rapSubclassDialog != null && rapSubclassDialog.isShowing()) {
                    rapSubclassDialog.dismiss();
                }
            }
        });
        //获取确定选择按钮
        TextView tvChoose = (TextView) conentView.findViewById(R.id.tvChoose);
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择完后数据
                String selectRapSubclass = npvRapSubclass.getContentByCurrValue();
                Intent intent = new Intent();
                // "综合" maps to the bare rap field with no subclass extra; any other entry X
                // becomes "说唱-X" plus fieldSubclassName X, e.g. choosing "中文说唱" returns "说唱-中文说唱".
                if (selectRapSubclass.equals("综合")) {
                    intent.putExtra("fieldName", "说唱");
                } else {
                    intent.putExtra("fieldName", "说唱" + "-" + selectRapSubclass);
                    intent.putExtra("fieldSubclassName", selectRapSubclass);
                }
                setResult(IntentResultCodeBean.INTENT_RELEASE_CODE, intent);
                // The dialog is dismissed before finish so its window closes while the activity
                // still exists.
                rapSubclassDialog.dismiss();
                finish();
            }
        });
        //设置包含内容的view
        window.setContentView(conentView);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width and content height, applied to the window through setLayout below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyApplication.removeActivity(this);
    }
}
