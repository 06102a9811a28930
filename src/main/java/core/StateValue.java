/*
 * Holds one value in a final field; it may be null.
 */
package core;

public class StateValue {
  public final Object value;

  public StateValue(Object value) {
    this.value = value;
  }
}
