/*
 * Inflates the take-a-photo layout and sets up its SurfaceView holder with push buffers, a fixed
 * 150 by 150 pixel buffer and the screen kept on while the surface is shown; no camera is attached
 * in this code.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.example.dbh91.homies.R;

public class ReleaseTakeAPhotoFragment extends Fragment {

    private View root;
    private SurfaceView svTakeAPhotoView;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_release_take_a_photo, null);
        mContext = getActivity();
        initView();
        return root;
    }

    private void initView() {
        svTakeAPhotoView = root.findViewById(R.id.svTakeAPhotoView);
        svTakeAPhotoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixes the surface buffer at 150 by 150 pixels whatever the view's size; the system
        // scales the buffer to fit the view.
        svTakeAPhotoView.getHolder().setFixedSize(150,150);
        svTakeAPhotoView.getHolder().setKeepScreenOn(true);
    }
}
