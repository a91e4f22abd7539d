/*
 * Stand-in for MPAndroidChart's data set interface, under the name unnamed.CandleStyleSet extends: the
 * entries are of type T; no caller reads a member of it.
 */
package unnamed;

public interface DataSet2<T> {
}
