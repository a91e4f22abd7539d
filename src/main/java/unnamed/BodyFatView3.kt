/*
 * Marker view type that adds no members of its own to RepositoryCallback.
 */
package unnamed

interface BodyFatView3 : RepositoryCallback
