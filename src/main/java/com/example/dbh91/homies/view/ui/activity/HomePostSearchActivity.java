/*
 * Search entry screen: it shows hot keywords from the server and the locally stored search history
 * as grids of tags. It opens HomeSearchResultActivity with a keyword when a tag is tapped or Enter
 * is pressed in the search box. History is kept through UserInfo as a single JSON array string:
 * saveHistoryWorkds appends to it and getHistoryWords reads it back into PostSearchKeyWordsBean
 * objects. The history grid is rebuilt on every onResume, so a term saved just before opening
 * results is visible on return. The index counter allows Enter to launch results once until the
 * activity pauses.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.PostSearchKeyWordsBean;
import com.example.dbh91.homies.presenter.PostSearchKeyWordsPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.RecyclerViewClickListener;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.adapter.PostSearchKeyWordsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.ProEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePostSearchActivity extends DarkStatusBarActivity {
    private TextView tvCancelSearch;
    private RecyclerView rvHotSearchList;
    private RecyclerView rvHistorySearchList;
    private PostSearchKeyWordsAdapter hotAdapter;
    private PostSearchKeyWordsAdapter historyAdapter;
    private Context mContext;
    /**
     * Created in initView and only ever appended to by getHotKeyWordsData; the hot adapter and the
     * span lookup both read this same list.
     */
    private ArrayList<PostSearchKeyWordsBean> hotKeyWordsList;
    /**
     * Shared by reference with historyAdapter and with the history span lookup, so it is cleared
     * and refilled in place instead of being replaced.
     */
    private ArrayList<PostSearchKeyWordsBean> historyWordsList = new ArrayList<>();
    private TextView tvNoHistory;
    private AutoRelativeLayout arlClearHistory;
    private AutoLinearLayout allSearchData;
    private AutoLinearLayout allNoSearchData;
    private ViewPager vpSearchList;
    private ProEditText etSearch;
    private SlidingTabLayout tabLayoutSearchData;
    private  MainFragmentsAdapter fragmentsAdapter;
    private  String []  tabTitles = {"综合","用户","帖子"};
    private String searchKey = "";
    /**
     * Counts result screens opened from the Enter key since the last pause; startIntent only
     * launches while it is 0.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_post_search);
        // Registers the activity with MyApplication; onDestroy removes it again.
        MyApplication.addActivity(this);
        MyApplication.setHomePostSearchActivity(this);

        // onResume also runs right after onCreate, so the history is loaded twice on start, and
        // the clear in onResume keeps the entries from doubling.
        getData();
        // Hot keywords are requested once per creation; resuming does not fetch them again.
        httpGetHotSearch();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared list before getData refills it. Without this step each resume would
        // append the whole stored history again.
        if (historyWordsList != null && historyWordsList.size() > 0 ){
            historyWordsList.clear();
        }
        getData();
    }

    @Override
    protected void initView() {
        mContext = this;
        tvCancelSearch = (TextView) findViewById(R.id.tvCancelSearch);
        //热搜列表
        rvHotSearchList = (RecyclerView) findViewById(R.id.rvHotSearchList);
        //历史搜索列表
        rvHistorySearchList = (RecyclerView) findViewById(R.id.rvHistorySearchList);
        // Both adapters start empty; lists and grid layout managers are attached only once data is
        // available.
        hotAdapter = new PostSearchKeyWordsAdapter(mContext);
        hotKeyWordsList = new ArrayList<>();
        historyAdapter = new PostSearchKeyWordsAdapter(mContext);
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        arlClearHistory = (AutoRelativeLayout) findViewById(R.id.arlClearHistory);
        allSearchData = (AutoLinearLayout) findViewById(R.id.allSearchData);
        allNoSearchData = (AutoLinearLayout) findViewById(R.id.allNoSearchData);
        vpSearchList = (ViewPager) findViewById(R.id.vpSearchList);
        etSearch = (ProEditText) findViewById(R.id.etSearch);
        tabLayoutSearchData = (SlidingTabLayout) findViewById(R.id.tabLayoutSearchData);

    }

    @Override
    protected void initListener() {
        tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arlClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "" marks the stored history as empty, which getHistoryWords reads as no
                // entries. Nothing happens when the list is already empty.
                if (historyWordsList != null && historyWordsList.size() != 0 ){
                    historyWordsList.clear();
                    new UserInfo(mContext).setHistoryKeyWords("");
                    tvNoHistory.setVisibility(View.VISIBLE);
                    rvHistorySearchList.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //隐藏键盘
                    ((InputMethodManager) HomePostSearchActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            HomePostSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning false lets the edit text still handle the key. The listener can be
                    // called for both the press and the release of Enter, and the index check in
                    // startIntent keeps that to one launch.
                    startIntent();
                }
                return false;
            }
        });

        //搜索框右侧图标点击清空
        etSearch.setRightPicOnclickListener(new ProEditText.RightPicOnclickListener() {
            @Override
            public void rightPicClick() {
                // Clearing the text swaps the results area for the no-data area.
                etSearch.setText("");
                allNoSearchData.setVisibility(View.VISIBLE);
                allSearchData.setVisibility(View.GONE);

            }
        });
//---------热门标签搜索题点击事件-----------------------------------------------------------------------------------
        rvHotSearchList.addOnItemTouchListener(new RecyclerViewClickListener(mContext, rvHotSearchList, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //热门标签文字
                String key = hotKeyWordsList.get(position).getKeyWordsTitle();

                Intent intent = new Intent(mContext,HomeSearchResultActivity.class);
                intent.putExtra("key",key);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
//---------历史搜索记录点击事件-----------------------------------------------------------------------------------

        rvHistorySearchList.addOnItemTouchListener(new RecyclerViewClickListener(mContext, rvHistorySearchList, new RecyclerViewClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                //历史搜索记录的文字
                String key = historyWordsList.get(position).getKeyWordsTitle();

                Intent intent = new Intent(mContext,HomeSearchResultActivity.class);
                intent.putExtra("key",key);
                startActivity(intent);

            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * 加载历史搜索记录数据
     */
    private void getData(){
        //将获取到集合设置到适配器中
        ArrayList<PostSearchKeyWordsBean> date = getHistoryWords();
        setHistoryKeyWordsData(date);
    }

    /**
     * 搜索内容填入弹出搜索结果界面
     */
    private void startIntent(){
        // Input is trimmed, so text made only of spaces counts as empty and only shows the toast.
        String searchContext = etSearch.getText().toString().trim();
        if (searchContext.equals("")){
            ToastUtils.showShortToast(mContext,"输入框为空，请输入");
        }else {
            //在输入框非空的情况下
            if (index <1){
                //跳转
                Intent intent = new Intent(mContext,HomeSearchResultActivity.class);
                intent.putExtra("key",searchContext);
                startActivity(intent);
                // Blocks further Enter launches until onPause sets index back to 0.
                index ++;
                //本地化存储数据
                saveHistoryWorkds(searchContext);
            }
        }
    }
    /**
     * 保存历史搜索记录
     * @param key 输入的搜索内容
     */
    private void saveHistoryWorkds(String key){

        try {
            // An empty stored string means no history yet, so a new one-element array is written.
            // Otherwise the stored string is parsed and extended, for example ["a"] plus "b"
            // becomes ["a","b"]. A stored value that is not a JSON array throws, is caught, and
            // nothing is saved.
            if (!new UserInfo(mContext).getHistoryKeyWords().equals("")){
                JSONArray array = new JSONArray(new UserInfo(mContext).getHistoryKeyWords());
                array.put(key);
                new UserInfo(mContext).setHistoryKeyWords(array.toString()) ;
            }else{
                JSONArray array = new JSONArray();
                array.put(key);
                new UserInfo(mContext).setHistoryKeyWords(array.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史搜索记录内容
     * @return  历史搜索记录内容集合
     */
    private ArrayList<PostSearchKeyWordsBean> getHistoryWords(){
        ArrayList<PostSearchKeyWordsBean> list = new ArrayList<>() ;
        String obj = new UserInfo(mContext).getHistoryKeyWords();
        try {
            // An empty stored string gives an empty list. On a parse error the list built so far
            // is returned.
            if (!obj.equals("")){
                JSONArray jsonArray = new JSONArray(obj);
                for (int i= 0 ; i<jsonArray.length();i++){
                    String str = jsonArray.getString(i);
                    PostSearchKeyWordsBean bean = new PostSearchKeyWordsBean();
                    bean.setKeyWordsTitle(str);
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 封装数据集合
     * @param date 热门搜索关键词集合
     */
    private void getHotKeyWordsData(ArrayList<PostSearchKeyWordsBean> date){

        // Appends to the existing list. It is only reached from the single request made in
        // onCreate, so the hot tags are not duplicated.
        hotKeyWordsList.addAll(date);
        hotAdapter.setList(hotKeyWordsList);
        rvHotSearchList.setAdapter(hotAdapter);
        // Four-column grid where PostSearchKeyWordsPresenter.setSpanSize decides from the shared
        // list how many of the four spans each tag takes.
        GridLayoutManager hotManager = new GridLayoutManager(mContext, 4);
        hotManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return PostSearchKeyWordsPresenter.setSpanSize(position,hotKeyWordsList);
            }
        });
        rvHotSearchList.setLayoutManager(hotManager);
    }

    /**
     * 封装数据集合
     * @param date 历史搜索关键词集合
     */
    private void setHistoryKeyWordsData(ArrayList<PostSearchKeyWordsBean> date){
        // A null or empty result shows the no-history text and hides the grid; otherwise the
        // adapter and a new layout manager are attached on every call.
        if (date != null && date.size() != 0){
            tvNoHistory.setVisibility(View.GONE);
            rvHistorySearchList.setVisibility(View.VISIBLE);
            // Appends to the shared list, which is only correct because onResume cleared it first.
            historyWordsList.addAll(date);
            historyAdapter.setList(historyWordsList);
            rvHistorySearchList.setAdapter(historyAdapter);
            GridLayoutManager historyManager = new GridLayoutManager(mContext, 4);
            historyManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return PostSearchKeyWordsPresenter.setSpanSize(position,historyWordsList);
                }
            });
            rvHistorySearchList.setLayoutManager(historyManager);
        }else {
            tvNoHistory.setVisibility(View.VISIBLE);
            rvHistorySearchList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the Enter guard, so a search typed after coming back from the results screen can
        // launch again.
        index = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    private void httpGetHotSearch(){
        // The hot keyword request sends no parameters.
        RequestParams params = new RequestParams(HttpUrlUtils.RE_MEN_TISHI);

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("status").equals("ok")) {
                        JSONArray arr = obj.getJSONObject("attribute").getJSONArray("list");
                        // An empty or missing list leaves the hot grid without an adapter, so
                        // nothing is shown there.
                        if (arr != null && arr.length() > 0 ){
                            ArrayList<PostSearchKeyWordsBean> list = new ArrayList<>();
                            for (int i = 0 ; i< arr.length();i++){
                                PostSearchKeyWordsBean ben = new PostSearchKeyWordsBean();
                                // Each array element is read as a plain string and becomes the
                                // title of one bean.
                                ben.setKeyWordsTitle(arr.getString(i));
                                list.add(ben);
                            }
                            //将数据封装到集合中，并将集合设置到适配器中
                            getHotKeyWordsData(list);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only passed to MyCallBack; the hot grid stays empty.
                super.onError(ex, isOnCallback);
            }
        });
    }
}
