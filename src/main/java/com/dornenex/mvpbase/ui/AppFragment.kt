package com.dornenex.mvpbase.ui

import unnamed.ToastAction

/**
 *    desc   : 业务Fragment基类
 *
 */
abstract class AppFragment<A : AppActivity> : BaseFragment<A>(), ToastAction {

}
