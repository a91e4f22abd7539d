/*
 * Interface adding no members of its own to RepositoryCallback.
 */
package unnamed

interface MeasureBodyDetailView : RepositoryCallback
