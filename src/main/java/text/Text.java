/*
 * Cuts a string to at most max characters; null passes through unchanged.
 */
package text;

public final class Text {
  public static String truncate(int max, String s) {
    return s == null || s.length() <= max ? s : s.substring(0, max);
  }
}
