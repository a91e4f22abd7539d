/*
 * Fills each body-index row with an icon, localized name, unit, value and grade taken from one
 * BodyFatItemVo. onBindView picks one of three display modes: "--" placeholders for a zero value,
 * grade-only text at 16sp for the health, body-type and obesity-level indices, or the number at
 * 24sp with its grade beside it. After that, the grade text is hidden for users who pass the
 * user-type check, and it is tinted when the item carries a usable hex colour.
 */
package com.dornenex.health.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.mvpbase.adapter.AppAdapter
import unnamed.ImageLoader
import unnamed.StringResources
import unnamed.UserInfoRepository

/***************************************************
 @Description 测量数据指标列表
 ****************************************************/
class MeasureBodyFatDataAdapter(context: Context): AppAdapter<BodyFatItemVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder: AppViewHolder(R.layout.adapter_measure_body_data_layout) {
        private val mBodyIndexImageACIV: AppCompatImageView? by lazy { findViewById(R.id.mBodyIndexImageACIV) }
        private val mBodyIndexNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyIndexNameACTV) }
        private val mBodyIndexValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyIndexValueACTV) }
        private val mBodyIndexUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyIndexUnitACTV) }
        private val mBodyIndexStandardACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyIndexStandardACTV) }
        override fun onBindView(position: Int) {
            val bodyFatItemVo = getItem(position)
            // A null item skips all binding.
            bodyFatItemVo?.run {
                mBodyIndexImageACIV?.let {
                    ImageLoader.with(getContext()).load(indexIconUrl).placeholder(indexIconId).into(it)
                }
                mBodyIndexNameACTV?.text = StringResources.getString(indexName)
                mBodyIndexUnitACTV?.text = valueUnit

                // Only the exact string "0" counts as no value, so "0.0" or "" fall through to the
                // branches below.
                if (value == "0") {
                    mBodyIndexValueACTV?.text = "--"
                    mBodyIndexStandardACTV?.text = "--"
                } else if (indexType == BodyFatItemType.BODY_HEALTH.type || indexType == BodyFatItemType.BODY_TYPE.type || indexType == BodyFatItemType.OBE_LEVEL.type) {
                    mBodyIndexValueACTV?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    mBodyIndexValueACTV?.text = StringResources.getString(indexGradeStr)
                    mBodyIndexStandardACTV?.text = ""
                } else {
                    mBodyIndexValueACTV?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                    mBodyIndexValueACTV?.text = this.value
                    mBodyIndexStandardACTV?.text = StringResources.getString(indexGradeStr)
                }
                // Comparing with true treats a null lookup result as false, so the standard text
                // stays visible in that case.
                if (UserInfoRepository.getInstance().isUserType2ByUid(StringResources.getUid()) == true)
                {
                    mBodyIndexStandardACTV?.visibility = View.GONE
                }
                // Color.parseColor throws IllegalArgumentException on strings it cannot parse.
                // This check admits only strings that contain '#' and have at least 7 characters,
                // such as "#FF8800", and otherwise leaves the current text colour.
                if (indexGradeColor16Str.isNotEmpty() && indexGradeColor16Str.contains("#") && indexGradeColor16Str.length >= 7)
                {
                    mBodyIndexStandardACTV?.setTextColor(Color.parseColor(indexGradeColor16Str))
                }
            }

        }

    }
}
