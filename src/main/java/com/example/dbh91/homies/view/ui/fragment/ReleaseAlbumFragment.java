/*
 * Inflates the album layout for the release screen and keeps the activity as its context; initView
 * has an empty body, so this fragment shows only what the layout defines.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dbh91.homies.R;

public class ReleaseAlbumFragment extends Fragment {

    private View root;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_release_album, null);
        mContext = getActivity();
        initView();

        return root;
    }

    private void initView() {
    }
}
