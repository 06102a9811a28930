/*
 * Holds one StateValue, fixed when the source is built.
 */
package core;

public class ConstantSource {
  public final StateValue valueFuture;

  public ConstantSource(StateValue valueFuture) {
    this.valueFuture = valueFuture;
  }
}
