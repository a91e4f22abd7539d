package unnamed;

/**
 * Adds bar-specific drawing switches and typed BarData access to the chart provider.
 */
import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends ChartDataProvider {

    boolean isDrawBarShadowEnabled();

    boolean isHighlightFullBarEnabled();

    boolean isDrawValueAboveBar();

    /**
     *
     * @return the BarData that this provider holds.
     */
    BarData getBarData();
}
