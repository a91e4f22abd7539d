/*
 * Configuration contract made up only of int getters for layout, style and ordering values.
 * Implementers must supply every abstract getter. getXIndex and getUnits have defaults that return
 * 0, so an implementation may leave those two out and still compile.
 */
package unnamed;

public interface IntStyleConfig {

    int getIndex();

    int getOrientation();

    int getQuality();

    int getWidthHint();

    int getVariant();

    int getRank();

    int getKind();

    int getFlags();

    /**
     * Returns 0 unless an implementation overrides it.
     */
    default int getXIndex() {
        return 0;
    }

    int getZIndex();

    int getMaxHeight();

    int getTint();

    int getAlpha();

    int getWeight();

    int getMaxWidth();

    int getLevel();

    int getZone();

    int getPaddingStart();

    int getVersion();

    int getGroupId();

    int getPriority();

    int getPaddingTop();

    int getAnchor();

    int getType();

    int getScale();

    int getColor();

    int getElevation();

    int getCount();

    int getGravity();

    int getMode();

    /**
     * Like getXIndex, this falls back to 0 when an implementation does not override it.
     */
    default int getUnits() {
        return 0;
    }

    int getDefaultValue();

    int getPaddingEnd();

    int getSpacing();

    int getGutter();

    int getXOffset();

    int getMinWidth();

    int getEdgeSize();

    int getCornerRadius();

    int getPaddingBottom();

    int getMinHeight();

    int getShape();

    int getInset();

    int getDepth();
}
