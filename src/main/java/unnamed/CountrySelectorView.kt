package unnamed

/**
 * The country selector screen as CountrySelectorPresenter sees it; it adds nothing to the
 * repository callbacks.
 */
interface CountrySelectorView : RepositoryCallback
