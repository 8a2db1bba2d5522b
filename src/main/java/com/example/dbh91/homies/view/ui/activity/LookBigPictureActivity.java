/*
 * Full-screen viewer that pages through image URLs handed over in the launching intent. initView
 * reads the list and calls setDate, which inflates one page per URL, loads each image through
 * xUtils and feeds the pages to a ViewPager adapter. A row of dots tracks the current page, and
 * setDotIndicator rebuilds it from addChildSize on every page selection. Tapping any image closes
 * the screen.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.adapter.PictureDetailsViewPageAdaptr;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class LookBigPictureActivity extends DarkStatusBarActivity{
	private LookBigPictureActivity context;
	private LinearLayout addChild;//添加显示点
	private int num;
	private ViewPager  viewPager;//图片的滑动
	private ImageView image;
	private int addChildSize;
	private ArrayList<HashMap<String,String>> dataList=new ArrayList<HashMap<String,String>>();
	private List<View> list =new ArrayList<View>();
	private 	ArrayList<String> imgs = new ArrayList<>();
	private String mid;
	private String index;
	private String id;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_big_picture_activity);

	}

	/**
	 *	init view
	 */
	@Override
	protected void initView() {
		context=this;
		// Requires a string list extra under "imgs"; without it imgs is null and the size call
		// throws.
		imgs  = getIntent().getStringArrayListExtra("imgs");
		num=imgs.size();
		addChild=(LinearLayout)findViewById(R.id.addChild);
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		// setDate must run after both views are found, since it fills viewPager and addChild.
		setDate();
	}



	/**
	 *	init listener
	 */
	@Override
	protected void initListener() {

	}

	/**
	 * 1、将下载的网络图片加载到view上
	 * 2、添加图片显示的个数
	 * 3、添加小圆点
	 */
	private void setDate() {
		for(int j=0;j<imgs.size();j++)
		{
			View  view	=LayoutInflater.from(LookBigPictureActivity.this).inflate(R.layout.look_big_picture,null);

			// image is overwritten on every pass, so after the loop the field points at the last
			// page's ImageView. Each click listener is attached before the next pass overwrites
			// it.
			image=(ImageView) view.findViewById(R.id.iv_image);

            // Loading is asynchronous, so each page is added to the pager before its picture
            // arrives.
            x.image().bind(image,imgs.get(j));


			list.add(view);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		PictureDetailsViewPageAdaptr pagerAdapter = new PictureDetailsViewPageAdaptr(list);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to seven pages alive on each side of the current one, so a gallery of up to
		// fifteen images is never recreated while swiping.
		viewPager.setOffscreenPageLimit(7);
		viewPager.setCurrentItem(0);//设置viewpager当前位置
		// addChildSize must be set before setDotIndicator runs, because that method loops over it
		// rather than over list.
		addChildSize=list.size();
		//添加可移动的小圆点
		setDotIndicator(list.size());
		// The call above passes list.size(), a position that no dot matches. With 3 images it
		// draws three xiao_bai_yuan dots; a single image hides the row entirely.
		if(list.size()==1){
			addChild.setVisibility(View.GONE);
		}
		// The dots are then redrawn with position 0 highlighted, matching setCurrentItem(0). With
		// no images addChildSize is 0 and the row stays empty.
		pagerAdapter.notifyDataSetChanged();
		//根据viewpager的滑动位置设置小圆点的显示
		setDotIndicator(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each page selection redraws the whole row, so only the selected page's dot uses
				// xiao_lan_yuan.
				setDotIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}


	private void setDotIndicator(int position) {
		// Removing all children first keeps the row at exactly addChildSize dots, however often it
		// is redrawn.
		addChild.removeAllViews();
		for(int j=0;j<addChildSize;j++)
		{
			if(position==j) {
				View dot = new View(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Both branches build the same 20 by 20 pixel view with a 20 pixel left margin;
				// only the background drawable differs.
				layoutParams.setMargins(20, 0, 0, 0);//设置间距
				layoutParams.width = 20;  //定义该小圆点的宽度
				layoutParams.height = 20; //定义该小圆点的高度
				dot.setLayoutParams(layoutParams);
				dot.setBackgroundResource(R.drawable.xiao_lan_yuan);
				addChild.addView(dot);

			}else {
				View dot = new View(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(20, 0, 0, 0);//设置间距
				layoutParams.width = 20;  //定义该小圆点的宽度
				layoutParams.height = 20; //定义该小圆点的高度
				dot.setLayoutParams(layoutParams);
				dot.setBackgroundResource(R.drawable.xiao_bai_yuan);
				addChild.addView(dot);
			}
		}
	}
}
