package unnamed

/** The view of MyUserActivity: the presenter's user results of RepositoryCallback. */
interface MyUserView : RepositoryCallback
