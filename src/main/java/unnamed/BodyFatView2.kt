/*
 * Empty view contract that only inherits the RepositoryCallback methods.
 */
package unnamed

interface BodyFatView2 : RepositoryCallback{

}
