/*
 * Draws a full-width rounded track in the line colour and, over it, a rounded fill whose width is
 * the progress share of the view width. The setters store a value, clamped for progress, and call
 * invalidate to redraw.
 */
package com.dornenex.layout.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornenex.layout.widget.R;

/**
 * A rounded horizontal bar filled to the progress, 0 to 100, in the colour set.
 */
public class CustomProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mProgressColor;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill uses the theme green resource until setProgressColor is called.
        mProgressColor = ContextCompat.getColor(context, R.color.ui_theme_green);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The colour (a colour value, not a resource) of the filled part. */
    public int getProgressColor() {
        return mProgressColor;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height turns both ends into semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        // The track colour is read from resources on every draw, not stored.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ui_line));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mProgress > 0) {
            // Reuses the track rectangle with only its right edge moved. A width of 400 at
            // progress 25 ends the fill at x 100.
            mRect.right = getWidth() * mProgress / 100f;
            mPaint.setColor(mProgressColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
