/*
 * The picker that ImageSelectorUtils.openPhoto opens: the device's images (MediaStore), newest
 * first. Single: a tap returns that image. Several: taps select up to the count (0 or less: no
 * limit) and 确定 returns them. The paths go back with RESULT_OK in the ArrayList extra
 * "select_result"; leaving returns no data.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.constant.Constants;
import com.example.dbh91.homies.utils.ImageSelectorUtils;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;

/**
 * Picker state: images holds every path the query returned, and selected holds the picked paths in
 * tap order, which is the order handed back to the caller.
 */
public class ImageSelectorActivity extends DarkStatusBarActivity {
    private Context mContext;
    private ImageView ivReturn;
    private TextView tvConfirm;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Read from the intent in initView; a missing IS_SINGLE extra means multi-select, and a
     * missing MAX_SELECT_COUNT means 0.
     */
    private boolean isSingle;
    private int maxCount;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // loadImages calls adapter.notifyDataSetChanged, and only initView creates adapter, so
        // initView must have run by the time this line is reached.
        loadImages();
    }

    @Override
    protected void initView() {
        mContext = this;
        isSingle = getIntent().getBooleanExtra(Constants.IS_SINGLE, false);
        maxCount = getIntent().getIntExtra(Constants.MAX_SELECT_COUNT, 0);
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        // In single mode the first tap already returns a result, so the confirm button is hidden.
        tvConfirm.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        RecyclerView rvImages = (RecyclerView) findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_image_selector, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The click listener is set again on every bind so a recycled row always reports
                // the path it now shows; the tick icon is likewise recomputed from selected each
                // time.
                final String path = images.get(position);
                Glide.with(mContext).load(path).into((ImageView) holder.itemView.findViewById(R.id.ivImage));
                ((ImageView) holder.itemView.findViewById(R.id.ivSelect)).setImageResource(
                        selected.contains(path) ? R.mipmap.ic_album_select : R.mipmap.ic_album_un_select);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(path);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        };
        rvImages.setAdapter(adapter);
        showCount();
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    ToastUtils.showShortToast(mContext, "请选择图片");
                } else {
                    confirm();
                }
            }
        });
    }

    private void loadImages() {
        // Only the DATA column is projected, so column 0 is the file path, and rows come sorted by
        // DATE_ADDED descending. A null cursor leaves images empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void select(String path) {
        if (isSingle) {
            selected.add(path);
            confirm();
            return;
        }
        // Removal is checked before the limit, so a selected image can still be unticked at the
        // cap. With maxCount 3 and three picked, tapping a fourth shows 最多只能选3张 and changes
        // nothing, while tapping one of the three frees a slot.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxCount > 0 && selected.size() >= maxCount) {
            ToastUtils.showShortToast(mContext, "最多只能选" + maxCount + "张");
            return;
        } else {
            selected.add(path);
        }
        // Redraws the whole grid because only the path, not the row position, is known here.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // With maxCount 9 and two picked, the button reads 确定(2/9); with no limit, it reads 确定(2).
        tvConfirm.setText(maxCount > 0 ? "确定(" + selected.size() + "/" + maxCount + ")" : "确定(" + selected.size() + ")");
    }

    private void confirm() {
        // In multi mode the confirm listener never reaches here with an empty list; in single mode
        // selected holds exactly the one tapped path.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, selected));
        finish();
    }
}
