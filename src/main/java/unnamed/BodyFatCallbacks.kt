/*
 * Declares body-fat callbacks as a RepositoryCallback that adds no members.
 */
package unnamed

interface BodyFatCallbacks : RepositoryCallback
