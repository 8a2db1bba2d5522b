/*
 * Shows a full-screen splash for about one second, then opens MainActivity if UserInfo's login
 * info equals "ok" and LoginAndRegisterActivity otherwise, finishing itself in both cases. A
 * worker thread sleeps and posts message 0 to a Handler created on the UI thread, which makes that
 * choice. Meanwhile it starts StatService and checks GPS. If GPS is on and permission is held, it
 * saves the located city, district, street and coordinates to UserInfo. If GPS is off, it opens
 * the location settings.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.LocationData;
import com.example.dbh91.homies.utils.LocationHelper;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.UserInfo;

public class StartActivity extends AppCompatActivity {
    private Handler mHandler;
    private Context mContext;
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);
        MyApplication.addActivity(this);
        mContext=this;
        // Created without a Looper on the UI thread, so message 0 from the worker thread is
        // handled on the UI thread.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // A splash screen left within the second opens nothing.
                        if (isFinishing()) {
                            break;
                        }
                        // Login state is read when the delay ends, not at launch.
                        if (new UserInfo(mContext).getLoginInfo().equals("ok")){ //如果登陆过
                            startActivity(new Intent(mContext,MainActivity.class));
                            finish();
                        }else { //如果没登陆过
                            startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            finish();
                        }
                        break;
                }
            }
        };
        StatService.start(mContext);
        getGPSPermissions();
        // mHandler is assigned above before this thread starts, because the thread sends to it.
        startMainActivity();
        initView();
    }
    /**
     * 权限问题
     */
    private void getGPSPermissions() {
        // Both location permissions are requested together, but only the fine one is checked when
        // deciding whether to ask.
        String[] PERMISSIONS_LOCATION={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        //检查是否open GPS
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Location is fetched at once only when GPS is on and fine location is already granted.
        // Otherwise this method only asks for permission (code 2) or opens settings (code 1315).
        if (ok) {
            //检查GPS权限
            int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, 2);
            } else {
                getGaodeIndo();
            }
        } else { //没打开GPS
            ToastUtils.showShortToast(mContext,"系统检测到未开启GPS定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1315);
        }
    }

    /**
     * 返回高德地图的结果
     */
    private void getGaodeIndo(){
        // On success every field is written through its own UserInfo, with the coordinates turned
        // into text by string concatenation. On failure nothing is written, so earlier saved
        // values stay.
        LocationHelper.startLocation(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocationComplete(LocationData lastKnownLocation) {
                new UserInfo(mContext).setGaodeCity(lastKnownLocation.city); //设置历史城市
                new UserInfo(mContext).setGaodeDistrict(lastKnownLocation.district); //设置历史区域
                new UserInfo(mContext).setGaodeStreet(lastKnownLocation.gAddress);//设置高德地图当前街道的信息
                new UserInfo(mContext).setLat(lastKnownLocation.gLat+"");  //纬度
                new UserInfo(mContext).setLon(lastKnownLocation.gLng+"");  //经度

            }
            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * 跳转到主界面
     */
    private void startMainActivity(){
        //开启线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, message 0 is never sent and the splash stays
                    // open.
                    Thread.sleep(1000); //启动页面加载1秒再进入
                    mHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    private void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        MyApplication.removeActivity(this);
    }
}
