/*
 * Builder collects the settings and the content view. build creates the BaseDialog once and copies
 * them onto its window. After that, build returns the same dialog, and the size, gravity, offset,
 * animation and dim setters no longer reach the window, since only build writes its attributes.
 * setContentView, setPadding and setBackgroundColor act on the views directly and so still take
 * effect. Subclasses supply their dialog through createDialog and handle clicks by overriding
 * onClick, which setOnClickListener routes views to. Show and dismiss listeners are kept in lists
 * and fanned out by one listener each set on the dialog.
 */
package com.dornenex.mvpbase.basedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.dornenex.mvpbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that the builders below configure: content view, gravity, size, offsets, animation and
 * dim are applied to its window when it is built.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Base of every dialog builder. B is the concrete builder, so chained setters return it.
     * Views of the content are looked up with findViewById once setContentView has run.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {
        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        /**
         * With NO_GRAVITY and mAnimStyle 0, animStyleFor falls through to ScaleAnimStyle.
         */
        private int mGravity = Gravity.NO_GRAVITY;
        /** A style resource; 0 picks one by gravity, -1 none (ToastAnimations' defaultStyle and noneStyle). */
        private int mAnimStyle = 0;
        /**
         * Passed unchanged to the window's layout params, so pixel sizes and the MATCH_PARENT or
         * WRAP_CONTENT constants all work.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mXOffset = 0;
        private int mYOffset = 0;
        /**
         * When false, build also turns off canceling on a touch outside, whatever
         * mCanceledOnTouchOutside holds.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mDimEnabled = true;
        private float mDimAmount = 0.5f;
        /**
         * Each dispatch iterates over a copy, so a listener may add or remove listeners while it
         * runs.
         */
        private final List<DialogInterface.OnDismissListener> mDismissListeners = new ArrayList<>();
        private final List<DialogInterface.OnShowListener> mShowListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public B setContentView(@LayoutRes int id) {
            // The temporary FrameLayout only lends parent layout params to the inflated root; the
            // view is not attached to it.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // A layout whose root asks for match_parent keeps that size unless set later.
            ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
            if (params != null) {
                // Only MATCH_PARENT is copied. Example: a root of match_parent by wrap_content
                // sets mWidth to MATCH_PARENT and leaves mHeight as WRAP_CONTENT, and a fixed dp
                // size in the XML changes neither.
                if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) mWidth = params.width;
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) mHeight = params.height;
            }
            // After build this swaps the dialog's content, but the window size and gravity stay as
            // build set them.
            if (mDialog != null && view != null) mDialog.setContentView(view);
            applyLook();
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView == null ? null : (V) mContentView.findViewById(id);
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            // A sheet at the bottom or top spans the width.
            if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return (B) this;
        }

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setDimAmountEnabled(boolean enabled) {
            mDimEnabled = enabled;
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            mDimAmount = amount;
            return (B) this;
        }

        public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // Replaces every earlier dismiss listener, while addOnDismissListener appends one.
            mDismissListeners.clear();
            if (listener != null) mDismissListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public B addOnShowListener(DialogInterface.OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        /**
         * Clicks on these views reach this builder's onClick; null entries are skipped.
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) view.setOnClickListener(this);
            }
        }

        public void setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) view.setOnClickListener(this);
            }
        }

        /**
         * Does nothing here; builders override it to react to the views registered through
         * setOnClickListener.
         */
        @Override
        public void onClick(View view) {
        }

        /**
         * Subclasses override this to build their own dialog type; build then configures it the
         * same way.
         */
        protected BaseDialog createDialog(Context context) {
            return new BaseDialog(context);
        }

        /** Builds the dialog once; later calls return the same one. */
        public BaseDialog build() {
            if (mDialog != null) return mDialog;
            // Builds only once content exists; otherwise it throws before any dialog is created.
            if (mContentView == null) throw new IllegalArgumentException("setContentView must be called before build");
            BaseDialog dialog = createDialog(mContext);
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // A touch outside cancels only when both flags are true. Example: setCancelable(false)
            // disables it even if setCanceledOnTouchOutside(true) was called.
            dialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the content view's own background and
                // shape show without the default window frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                params.x = mXOffset;
                params.y = mYOffset;
                params.windowAnimations = animStyleFor(mAnimStyle, mGravity);
                if (mDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    params.dimAmount = mDimAmount;
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                window.setAttributes(params);
            }
            // Dialog keeps a single dismiss listener, so a direct setOnDismissListener on the
            // dialog would replace this fan-out.
            dialog.setOnDismissListener(d -> {
                for (DialogInterface.OnDismissListener l : new ArrayList<>(mDismissListeners)) l.onDismiss(d);
            });
            dialog.setOnShowListener(d -> {
                for (DialogInterface.OnShowListener l : new ArrayList<>(mShowListeners)) l.onShow(d);
            });
            mDialog = dialog;
            return dialog;
        }

        private static int animStyleFor(int style, int gravity) {
            // Examples: a positive style id is used as is; -1 gives max(-1, 0) = 0, meaning no
            // window animation; 0 selects a style from the gravity.
            if (style != 0) return Math.max(style, 0);
            // Matches exact gravity values only; combined or centred values get ScaleAnimStyle.
            switch (gravity) {
                case Gravity.BOTTOM: return R.style.BottomAnimStyle;
                case Gravity.TOP: return R.style.TopAnimStyle;
                case Gravity.LEFT: return R.style.LeftAnimStyle;
                case Gravity.RIGHT: return R.style.RightAnimStyle;
                default: return R.style.ScaleAnimStyle;
            }
        }

        public BaseDialog create() {
            return build();
        }

        public BaseDialog show() {
            // Builds on first use, so settings changed after an earlier build do not reach the
            // window.
            BaseDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            if (mDialog != null) mDialog.dismiss();
        }

        public boolean post(Runnable action) {
            // Runs the action on the content view's message queue; false when there is no content
            // or the post fails.
            return mContentView != null && mContentView.post(action);
        }

        public boolean postDelayed(Runnable action, long delayMillis) {
            return mContentView != null && mContentView.postDelayed(action, delayMillis);
        }

        /**
         * -1 leaves padding alone; 0 clears the padding on every side.
         */
        private int mPadding = -1;
        private Integer mBackgroundColor;

        /** Pads the content view on every side (px), also one set later. */
        public B setPadding(int padding) {
            mPadding = padding;
            applyLook();
            return (B) this;
        }

        /** Colours the content view's background, also one set later. */
        public B setBackgroundColor(int color) {
            mBackgroundColor = color;
            applyLook();
            return (B) this;
        }

        private void applyLook() {
            if (mContentView == null) return;
            // Runs from setContentView as well as from the setters, so the order of calls does not
            // matter.
            if (mPadding >= 0) mContentView.setPadding(mPadding, mPadding, mPadding, mPadding);
            if (mBackgroundColor != null) mContentView.setBackgroundColor(mBackgroundColor);
        }
    }
}
