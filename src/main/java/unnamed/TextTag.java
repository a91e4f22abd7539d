/*
 * A tag that holds a string and reports type code 3, printed in double quotes. Equality compares
 * only the text, hashCode also mixes in the type code, and ordering puts shorter texts first.
 */
package unnamed;

import java.util.Arrays;

public final class TextTag extends Tag {

  public final String text;

  public TextTag(String text) {
    this.text = text;
  }

  @Override
  public final String toString() {
    String text = this.text;
    return "\"" + text + "\"";
  }

  @Override
  public final int getTagType() {
    // This type code is also mixed into hashCode below.
    return 3;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{3, text});
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (TextTag.class != obj.getClass()) {
      return false;
    } else {
      TextTag text = (TextTag) obj;
      // Only exact TextTag instances can be equal, and text must be non-null here and in
      // compareTo.
      return this.text.equals(text.text);
    }
  }

  @Override
  public final int compareTo(Object obj) {
    Tag other = (Tag) obj;
    other.getTagType();
    TextTag text = (TextTag) other;
    String self = this.text;
    // For example, "ab" sorts before "abc" (length 2 against 3), and "b" sorts before "c" at equal
    // length. An argument that is not a TextTag fails the cast.
    return self.length() != text.text.length() ? self.length() - text.text.length()
        : self.compareTo(text.text);
  }
}
