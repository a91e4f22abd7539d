package unnamed

/** Shared dialog settings of the app. */
object AppConfig {
    /** The window animation that the app's dialogs open with. */
    object DefaultAnimation {
        /**
         * Each call reads ToastAnimations.defaultStyle afresh instead of keeping a copy.
         */
        fun animStyle(): Int = ToastAnimations.defaultStyle
    }
}
