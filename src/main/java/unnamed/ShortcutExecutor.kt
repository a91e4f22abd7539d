package unnamed

/** The settings screen's name for ActionExecutor. */
typealias ShortcutExecutor = ActionExecutor
