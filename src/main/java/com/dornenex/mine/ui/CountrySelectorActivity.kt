/*
 * Country selection screen. It only supplies its layout and a factory that builds a presenter
 * bound to this activity as its view; initView and initData add nothing.
 */
package com.dornenex.mine.ui

import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import unnamed.CountrySelectorPresenter
import unnamed.CountrySelectorView

class CountrySelectorActivity : BaseActivityWithPresenter<CountrySelectorPresenter, CountrySelectorView>(),
    CountrySelectorView {

    override fun getCreatePresenter(): (() -> CountrySelectorPresenter) = {
        CountrySelectorPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_country_selector_layout

    override fun initView() {

    }

    override fun initData() {

    }
}
