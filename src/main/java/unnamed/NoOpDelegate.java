/*
 * RequestDelegate with no members of its own; both constructors do nothing, and the second ignores
 * its marker.
 */
package unnamed;

public final class NoOpDelegate implements RequestDelegate {
  public NoOpDelegate() {}

  public NoOpDelegate(ConstructorMarker marker) {}
}
