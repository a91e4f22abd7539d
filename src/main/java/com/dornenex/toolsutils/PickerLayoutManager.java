package com.dornenex.toolsutils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical wheel picker for a RecyclerView: shows maxItem rows, snaps a row to the centre, dims
 * and shrinks the rows away from it, and reports the centred row as the picked position.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    private final int mMaxItem;
    private final float mScale;
    private final float mAlpha;
    private RecyclerView mRecyclerView;
    /** The row that scrollToPosition asked for, centred at each layout until the user scrolls. */
    private int mCentredPosition = RecyclerView.NO_POSITION;

    /**
     * Made only through Builder, which keeps maxItem odd.
     */
    private PickerLayoutManager(Context context, int maxItem, float scale, float alpha) {
        super(context, VERTICAL, false);
        mMaxItem = maxItem;
        mScale = scale;
        mAlpha = alpha;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Rows in the top and bottom padding must still be drawn.
        mRecyclerView.setClipToPadding(false);
        // attachToRecyclerView throws if a fling listener is already set, so an existing one is
        // kept.
        if (view.getOnFlingListener() == null) new LinearSnapHelper().attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    /** The height is this manager's own (below), not the rows' wrap-around that auto-measure gives. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /** The list is maxItem rows high, padded so that the first and last rows can reach the centre. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no rows, or in the pre-layout pass, the usual measuring applies.
        if (getItemCount() == 0 || state.getItemCount() == 0 || state.isPreLayout()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Every row is taken to be as high as row 0.
        View item = recycler.getViewForPosition(0);
        measureChildWithMargins(item, 0, 0);
        int itemHeight = getDecoratedMeasuredHeight(item);
        recycler.recycleView(item);
        // The padding above and below is half the shown rows, rounded down. With maxItem 5 and
        // rows 40 px high, that gives 80 px of padding and a 200 px list, so row 0 can sit in the
        // centre.
        int padding = itemHeight * (mMaxItem / 2);
        // setPadding asks for a new layout, so it is called only when the padding changes.
        if (mRecyclerView != null && mRecyclerView.getPaddingTop() != padding) {
            mRecyclerView.setPadding(0, padding, 0, padding);
        }
        // The width is taken from the spec whatever its mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), itemHeight * mMaxItem);
    }

    /** Brings the row to the centre, where the picked row is read, rather than to the top. */
    @Override
    public void scrollToPosition(int position) {
        mCentredPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A drag by the user ends the centring of the requested row.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) mCentredPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Not in pre-layout, and only while the row is laid out.
        View centred = mCentredPosition == RecyclerView.NO_POSITION || state.isPreLayout()
                ? null : findViewByPosition(mCentredPosition);
        if (centred != null) {
            // Row centre minus list centre. A row from 120 to 160 in a 200 px list gives 140 - 100
            // = 40, which moves the content up 40 px.
            int dy = (getDecoratedTop(centred) + getDecoratedBottom(centred)) / 2 - getHeight() / 2;
            // Uses super's scroll, since shape() runs just below.
            if (dy != 0) super.scrollVerticallyBy(dy, recycler, state);
        }
        shape();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        shape();
        return scrolled;
    }

    private void shape() {
        float center = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 0 at the centre and 1 at the edge or beyond; max(1, center) keeps a zero height from
            // dividing by zero. With distance 0.5 and the defaults, scale is 1 - 0.4 × 0.5 = 0.8
            // and alpha is 1 - 0.6 × 0.5 = 0.7.
            float distance = Math.min(1f, Math.abs(center - (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f) / Math.max(1f, center));
            float scale = 1f - (1f - mScale) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - mAlpha) * distance);
        }
    }

    /** The adapter position of the row nearest the centre, or 0 while nothing is laid out. */
    public int getPickedPosition() {
        float center = getHeight() / 2f;
        View picked = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(center - (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f);
            if (distance < best) {
                best = distance;
                picked = child;
            }
        }
        return picked == null ? 0 : getPosition(picked);
    }

    public static final class Builder {
        private final Context mContext;
        private int mMaxItem = 3;
        private float mScale = 0.6f;
        private float mAlpha = 0.4f;

        public Builder(Context context) {
            mContext = context;
        }

        /** Rows shown at once; made odd so that one sits in the centre. */
        public Builder setMaxItem(int maxItem) {
            // An even count gets one more: 4 becomes 5.
            mMaxItem = maxItem % 2 == 0 ? maxItem + 1 : maxItem;
            return this;
        }

        public Builder setScale(float scale) {
            mScale = scale;
            return this;
        }

        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext, mMaxItem, mScale, mAlpha);
        }
    }
}
