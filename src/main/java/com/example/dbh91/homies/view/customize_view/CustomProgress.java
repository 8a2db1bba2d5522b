/*
 * Draws a ring: a light gray full circle with a red arc over it that starts at twelve o'clock and
 * runs clockwise in proportion to progress over totalProgress. Each setter stores its value and
 * calls invalidate so the ring is redrawn.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍摄按钮外的环形进度
 */
public class CustomProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalProgress = 100;
    private int progress;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6dp, so at density 2 it is 12px wide.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view: with a 12px stroke the oval
        // starts 6px from each edge.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        // A total of zero or less draws no arc instead of dividing by zero; progress 25 of 100
        // sweeps 90 degrees, from twelve to three o'clock.
        canvas.drawArc(oval, -90, totalProgress <= 0 ? 0 : 360f * progress / totalProgress, false, paint);
    }
}
