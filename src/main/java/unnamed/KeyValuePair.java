/*
 * Holds a PairKey and a value in final fields; neither is checked for null.
 */
package unnamed;

public final class KeyValuePair {
  public final PairKey key;
  public final Object value;

  public KeyValuePair(PairKey key, Object value) {
    this.key = key;
    this.value = value;
  }
}
