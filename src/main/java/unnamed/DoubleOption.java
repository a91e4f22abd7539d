/*
 * A configuration flag whose raw value is parsed as a double, returning a boxed Double or null
 * when the text is not a valid number.
 */
package unnamed;

import javax.annotation.Nullable;

public final class DoubleOption extends ConfigFlag {

    @Override
    @Nullable
    public final Object parse(Object obj) {
        try {
            // parseDouble ignores leading and trailing whitespace. A null argument throws
            // NullPointerException and a non-String fails the cast; neither is caught.
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException e) {
            String key = super.getKey();
            String str = (String) obj;
            new StringBuilder().append("Invalid double value for ").append(key).append(": ").append(str);
            return null;
        }
    }

    public DoubleOption(FlagSource source, String name, Double defaultValue, boolean flag) {
        super(source, name, defaultValue, true, null);
    }
}
