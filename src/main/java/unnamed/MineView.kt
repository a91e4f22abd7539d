package unnamed

/**
 * The Mine tab's view: it takes the user-info results of RepositoryCallback.
 */
interface MineView : RepositoryCallback
