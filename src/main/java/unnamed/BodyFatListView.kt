/*
 * Declares a view contract that adds no members beyond RepositoryCallback.
 */
package unnamed

interface BodyFatListView : RepositoryCallback
