/*
 * Stand-in for MPAndroidChart's chart data provider, under the name unnamed.BarDataProvider extends:
 * no caller reads a member of it.
 */
package unnamed;

public interface ChartDataProvider {
}
