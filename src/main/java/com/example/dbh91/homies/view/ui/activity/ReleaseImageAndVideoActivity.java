/*
 * A media-source screen with three fragments (album, take a photo, shoot) in a pager that cannot
 * be swiped. Three icon buttons switch pages, set the title and swap each icon between its
 * selected and unselected drawables. initView also launches the image picker with the album
 * request code and a limit of 9. onActivityResult only defers to super, so picker results are not
 * handled here.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.IntentResultCodeBean;
import com.example.dbh91.homies.utils.ImageSelectorUtils;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.NoScrollViewPager;
import com.example.dbh91.homies.view.ui.fragment.ReleaseAlbumFragment;
import com.example.dbh91.homies.view.ui.fragment.ReleaseShootFragment;
import com.example.dbh91.homies.view.ui.fragment.ReleaseTakeAPhotoFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

//显示相册里面图片的页面
public class ReleaseImageAndVideoActivity extends DarkStatusBarActivity implements View.OnClickListener {

    private ImageView ivAlbum,ivTakeAPhoto,ivShoot;
    private NoScrollViewPager nvpMediaViewPage;
    private Context mContext;
    private TextView tvTitle,tvNext;
    private AutoRelativeLayout arlReturn;

    //ViewPager相关
    private View view;
    private ArrayList<Fragment> fragmentList;
    private MainFragmentsAdapter fragmentsAdapter;
    private ReleaseAlbumFragment releaseAlbumFragment;
    private ReleaseTakeAPhotoFragment releaseTakeAPhotoFragment;
    private ReleaseShootFragment releaseShootFragment;

    /**
     * Indexed by page position: 0 album, 1 take a photo, 2 shoot. This is the same order the
     * fragments are added in initFragment.
     */
    private int[] toolsImageCheck = new int[]{R.mipmap.ic_album_select, R.mipmap.ic_take_a_photo_select, R.mipmap.ic_shoot_select};
    private int[] toolsImageUnCheck = new int[]{R.mipmap.ic_album_un_select, R.mipmap.ic_take_a_photo_un_select, R.mipmap.ic_shoot_un_select};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_image_and_video);
        MyApplication.addActivity(this);
        // initFragment uses nvpMediaViewPage, tvTitle and the icon views, so initView must already
        // have looked them up by this point.
        initFragment();
    }

    @Override
    protected void initView() {
        mContext = this;

        tvNext = (TextView) findViewById(R.id.tvNext);
        // The next button is not used on this screen.
        tvNext.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        arlReturn = (AutoRelativeLayout) findViewById(R.id.arlReturn);

        nvpMediaViewPage = (NoScrollViewPager) findViewById(R.id.nvpMediaViewPage);
        // With scrolling off, pages change only through the icon clicks in onClick.
        nvpMediaViewPage.setNoScroll(true);
        ivAlbum = (ImageView) findViewById(R.id.ivAlbum);
        ivTakeAPhoto = (ImageView) findViewById(R.id.ivTakeAPhoto);
        ivShoot = (ImageView) findViewById(R.id.ivShoot);

        //打开相册选择图片
        ImageSelectorUtils.openPhoto(this,IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE,false,9);
    }


    private void initFragment() {
        fragmentList = new ArrayList<>();
        //相簿
        releaseAlbumFragment = new ReleaseAlbumFragment();
        //拍照
        releaseTakeAPhotoFragment = new ReleaseTakeAPhotoFragment();
        //录像
        releaseShootFragment = new ReleaseShootFragment();
        //填充数据
        fragmentList.add(releaseAlbumFragment);
        fragmentList.add(releaseTakeAPhotoFragment);
        fragmentList.add(releaseShootFragment);
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(), fragmentList);
        nvpMediaViewPage.setAdapter(fragmentsAdapter);

        // Opens on the album page with its icon highlighted and its title set.
        nvpMediaViewPage.setCurrentItem(0);
        setImage(0);
        tvTitle.setText("相册");

    }

    @Override
    protected void initListener() {
        arlReturn.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivTakeAPhoto.setOnClickListener(this);
        ivShoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAlbum:
                nvpMediaViewPage.setCurrentItem(0);
                tvTitle.setText("相册");
                setImage(0);
                break;
            case R.id.ivTakeAPhoto:
                nvpMediaViewPage.setCurrentItem(1);
                tvTitle.setText("拍照");
                setImage(1);
                break;
            case R.id.ivShoot:
                nvpMediaViewPage.setCurrentItem(2);
                tvTitle.setText("摄影");
                setImage(2);
                break;
            case R.id.arlReturn:
                finish();
                break;
        }
    }
    /**
     * Resets all three icons to unselected, then highlights the one for the given page. An id
     * outside 0 to 2 leaves all three unselected.
     */
    private void setImage(int id) {
        ivAlbum.setImageResource(toolsImageUnCheck[0]);
        ivTakeAPhoto.setImageResource(toolsImageUnCheck[1]);
        ivShoot.setImageResource(toolsImageUnCheck[2]);
        switch (id) {
            case 0:
                ivAlbum.setImageResource(toolsImageCheck[0]);
                break;
            case 1:
                ivTakeAPhoto.setImageResource(toolsImageCheck[1]);
                break;
            case 2:
                ivShoot.setImageResource(toolsImageCheck[2]);
                break;

        }
    }


    /**
     * Picker results from initView reach only the default handling; nothing here reads them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
