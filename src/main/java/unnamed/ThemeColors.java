/*
 * Holds five theme colors: a primary spec of its own type and secondary through quinary ColorSpec
 * values, each with a getter. The fields are final and stored as given, with no null checks.
 */
package unnamed;

public class ThemeColors {

  public final PrimaryColorSpec primary;
  public final ColorSpec secondary;
  public final ColorSpec tertiary;
  public final ColorSpec quaternary;
  public final ColorSpec quinary;

  public ThemeColors(PrimaryColorSpec primary, ColorSpec secondary, ColorSpec tertiary,
      ColorSpec quaternary, ColorSpec quinary) {
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quaternary = quaternary;
    this.quinary = quinary;
  }

  public PrimaryColorSpec getPrimary() {
    return primary;
  }

  public ColorSpec getTertiary() {
    return tertiary;
  }

  public ColorSpec getQuaternary() {
    return quaternary;
  }

  public ColorSpec getSecondary() {
    return secondary;
  }

  public ColorSpec getQuinary() {
    return quinary;
  }
}
