/*
 * One global mutable debug flag, false until something sets it.
 */
package config;

public final class Settings {
  public static boolean debug;
}
