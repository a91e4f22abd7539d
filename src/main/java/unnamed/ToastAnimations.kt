/*
 * Declares nothing to implement; its companion only supplies animation style ids.
 */
package unnamed

import com.dornenex.mvpbase.R

/**
 * 此接口用于表示一组动画资源
 */
interface ToastAnimations {

    /**
     * The first two are plain codes. toastStyle is the platform style, and the rest are ordinary
     * vals read from the module's R class rather than const values.
     */
    companion object {

        /**
         * 这里没有动画
         */
        const val noneStyle = -1

        /**
         * 默认动画
         */
        const val defaultStyle = 0

        /**
         * 吐司动画由系统提供
         */
        const val toastStyle = android.R.style.Animation_Toast

        /**
         * 缩放动画
         */
        val scaleStyle = R.style.ScaleAnimStyle

        /**
         * iOS 风格动画
         */
        val iosStyle = R.style.IOSAnimStyle

        /**
         * 从上至下
         */
        val topStyle = R.style.TopAnimStyle

        /**
         * 从下至上
         */
        val bottomStyle = R.style.BottomAnimStyle

        /**
         * 从左到右
         */
        val leftStyle = R.style.LeftAnimStyle

        /**
         * 从右到左
         */
        val rightStyle = R.style.RightAnimStyle
    }
}
