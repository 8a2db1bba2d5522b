/*
 * About: the app's name and version.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.BuildConfig;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

/**
 * initView and initListener override hooks of DarkStatusBarActivity. They look up views in the
 * layout set in onCreate, so they depend on running after setContentView.
 */
public class AsRegardsActivity extends DarkStatusBarActivity {
    private ImageView ivReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_regards);
    }

    @Override
    protected void initView() {
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only closes the screen and sets no result.
                finish();
            }
        });
    }
}
