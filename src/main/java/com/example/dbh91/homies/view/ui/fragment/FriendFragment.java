/*
 * Hosts a two-page pager of user-list fragments under a sliding tab strip, plus a search box above
 * it. onCreateView inflates the layout, then calls initView, initListener and initFragment in that
 * order. initView must come first because the other two use the fields it assigns. Each page is a
 * FriendFragmentForChildren whose "selectTitle" argument decides what it loads, while the tab
 * strip shows the tabTitles labels. Pressing Enter in the search box hides the keyboard and toasts
 * the trimmed query, or a prompt if it is empty.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.ProEditText;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 找基友界面
 */

public class FriendFragment extends Fragment {

    private SlidingTabLayout tabLayoutFriends;
    private ViewPager vpMyFriends;

    /**
     * Labels drawn on the tab strip; label i names page i, so there must be one per child fragment
     * (two here).
     */
    private String[] tabTitles = {"推荐", "好友"};
    private ArrayList<Fragment> fragments;
    private MainFragmentsAdapter fragmentsAdapter;
    private View view;


    private AutoRelativeLayout arlFindHomies;
    private AutoRelativeLayout arlSearch;
    private ProEditText proEditText;
    private AutoRelativeLayout arlTopTools;
    private AutoRelativeLayout arlSearchPosts;
    private TextView tvMyCancelSearch;

    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_friend, null);
        // The hosting activity, kept for the input-method service and for toasts.
        mContext = getActivity();
        initView();
        initListener();
        initFragment();

        return view;
    }


    private void initView() {
        tabLayoutFriends = (SlidingTabLayout) view.findViewById(R.id.tabLayoutFriends);
        tabLayoutFriends.setTabSpaceEqual(true);
        vpMyFriends = (ViewPager) view.findViewById(R.id.vpMyFriends);
        arlFindHomies = (AutoRelativeLayout) view.findViewById(R.id.arlFindHomies);
        arlSearch = (AutoRelativeLayout) view.findViewById(R.id.arlSearch);
        proEditText = (ProEditText) view.findViewById(R.id.etMySearch);
        arlTopTools = (AutoRelativeLayout) view.findViewById(R.id.arlTopTools);
        arlSearchPosts = (AutoRelativeLayout) view.findViewById(R.id.arlSearchPosts);
        tvMyCancelSearch = (TextView) view.findViewById(R.id.tvMyCancelSearch);
    }


    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        // These keys, not tabTitles, become each child's "selectTitle" argument; the child
        // compares them to exactly "Recommend" and "Friends" to pick its URL and empty-state text,
        // so the spellings must stay in step.
        String[] tabTitle = new String[]{"Recommend", "Friends"};
        for (int i = 0; i < tabTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle", tabTitle[i]);
            FriendFragmentForChildren friendFragmentForChildren = new FriendFragmentForChildren();
            friendFragmentForChildren.setArguments(bundle);
            fragments.add(friendFragmentForChildren);
        }

        // The child fragment manager ties the pages' lifecycle to this fragment.
        fragmentsAdapter = new MainFragmentsAdapter(getChildFragmentManager(), fragments);
        vpMyFriends.setAdapter(fragmentsAdapter);
        vpMyFriends.setCurrentItem(0);
        // Bound after setAdapter so the strip can read the pager's pages; for example, page 0
        // ("Recommend") is shown under 推荐.
        tabLayoutFriends.setViewPager(vpMyFriends, tabTitles);
    }

    private void initListener() {
        arlTopTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tvMyCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        proEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of ENTER searches, so one press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is hidden using the window token of the currently focused view,
                    // which is the search box while it is receiving keys.
                    InputMethodManager methodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    methodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.RESULT_SHOWN);
                    startSearch();
                }
                // Returning false leaves the event unconsumed, so the edit text still runs its own
                // Enter handling.
                return false;
            }
        });


        proEditText.setRightPicOnclickListener(new ProEditText.RightPicOnclickListener() {

            @Override
            public void rightPicClick() {
                // Tapping the right-hand icon of the custom edit text clears the query.
                proEditText.setText("");
            }
        });
    }

    private void startSearch() {

        // Trimming makes whitespace-only input count as empty; for example, "  " becomes "" and
        // shows the prompt toast.
        String searchContext = proEditText.getText().toString().trim();

        if (searchContext.equals("")) {
            ToastUtils.showShortToast(mContext, "输入框为空，请输入");
        } else {
            // Only echoes the query in a toast; no request is sent from here.
            ToastUtils.showShortToast(mContext, searchContext);
        }
    }
}
