/*
 * Switches its input type between the password and visible-password variants and keeps the cursor
 * where it was. A touch released within 48dp of the right edge flips between the two.
 */
package com.dornenex.layout.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * Password input whose text is hidden; a tap on its end toggles showing it.
 */
public class PasswordEditText extends AppCompatEditText {

    private boolean mVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept to one line. applyVisibility then hides the text, since mVisible starts false.
        setSingleLine(true);
        applyVisibility();
    }

    /** Adds the filters to those already set. */
    public void addFilters(InputFilter... filters) {
        // Existing filters stay first and the new ones follow in the order given. One existing
        // filter plus two passed gives three.
        InputFilter[] current = getFilters();
        InputFilter[] all = Arrays.copyOf(current, current.length + filters.length);
        System.arraycopy(filters, 0, all, current.length, filters.length);
        setFilters(all);
    }

    public void setPasswordVisible(boolean visible) {
        mVisible = visible;
        applyVisibility();
    }

    public boolean isPasswordVisible() {
        return mVisible;
    }

    private void applyVisibility() {
        // Read before setInputType so the cursor can be put back. It is -1 when there is no
        // selection, which skips the restore.
        int selection = getSelectionEnd();
        // Replaces the whole input type with the text class plus one variation, so other input
        // type flags set earlier do not survive.
        setInputType(InputType.TYPE_CLASS_TEXT | (mVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0 && getText() != null) setSelection(Math.min(selection, getText().length()));
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // The last 48dp at the end toggle the visibility.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP
                && event.getX() > getWidth() - 48 * getResources().getDisplayMetrics().density) {
            // 48dp is converted to pixels, so at density 2 it is 96 px, and on a 600 px field any
            // x above 504 toggles. The release is consumed.
            setPasswordVisible(!mVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
