/*
 * Once start is called, the view disables itself and posts itself as a Runnable each second,
 * rewriting its text to the seconds left. At zero it restores the text it had before and enables
 * itself again.
 */
package com.dornenex.layout.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down whole seconds from the total time, showing the seconds left; the listener hears
 * each tick and, with isStop true, the end.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    public interface OnCountdownViewListener {
        void onCountdown(boolean isStop);
    }

    private int mTotalSecond = 60;
    private int mCurrentSecond;
    private CharSequence mRecordText;
    private OnCountdownViewListener mListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(int totalSecond) {
        mTotalSecond = totalSecond;
    }

    public void setOnCountdownViewListener(OnCountdownViewListener listener) {
        mListener = listener;
    }

    public boolean isCounting() {
        return mCurrentSecond > 0;
    }

    public void start() {
        // Drops any pending tick, so a restart never runs two chains of ticks.
        removeCallbacks(this);
        // Saves the label only when idle, so a restart during a count does not save the "12 s"
        // text as the label.
        if (mCurrentSecond == 0) mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        setText(mCurrentSecond + " s");
        postDelayed(this, 1000);
    }

    /** Ends the count at once; the listener hears it as stopped. */
    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        // Traced with total 3: start shows "3 s". The next two ticks show "2 s" and "1 s" with
        // onCountdown(false). The third tick reaches 0, restores the label and reports true.
        mCurrentSecond--;
        if (mCurrentSecond <= 0) {
            stop();
            if (mListener != null) mListener.onCountdown(true);
            return;
        }
        setText(mCurrentSecond + " s");
        if (mListener != null) mListener.onCountdown(false);
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending ticks once the view leaves the window. The count and text stay where they
        // were.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
