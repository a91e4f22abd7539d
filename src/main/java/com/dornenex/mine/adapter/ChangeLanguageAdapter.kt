/*
 * Binds each LanguageUtils.Language to a row and marks the row whose languageCode equals the saved
 * language code. The saved code is read again on every bind, so a newly saved choice appears only
 * on rows bound after it was saved.
 */
package com.dornenex.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mine.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.other.LanguageUtils

class ChangeLanguageAdapter @JvmOverloads constructor(context: Context) :
    AppAdapter<LanguageUtils.Language>(context) {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_select_language_item) {
        /**
         * Each view is looked up on first access and then kept for the holder's life; the nullable
         * types let a missing id skip that step instead of throwing.
         */
        private val mSelectLanguageLL: LinearLayout? by lazy {
            findViewById<LinearLayout>(R.id.mSelectLanguageLL)
        }
        private val mLanguageNameSTV: ShapeTextView? by lazy {
            findViewById<ShapeTextView>(R.id.mLanguageNameSTV)
        }
        private val mIsSelectLanguageIV: ImageView? by lazy {
            findViewById<ImageView>(R.id.mIsSelectLanguageIV)
        }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // Both branches set all three states because holders are reused, and a row that was
            // once selected must be cleared when it is bound to another language.
            if (item.languageCode == LanguageUtils.getSavedLanguageCode()) {
                mSelectLanguageLL?.isSelected = true
                mLanguageNameSTV?.isSelected = true
                mIsSelectLanguageIV?.visibility = View.VISIBLE
            } else {
                mSelectLanguageLL?.isSelected = false
                mLanguageNameSTV?.isSelected = false
                mIsSelectLanguageIV?.visibility = View.GONE
            }
            // The name is set after the selection state and in both cases, so the text always
            // matches the current item.
            mLanguageNameSTV?.text = item.languageName
        }
    }
}
