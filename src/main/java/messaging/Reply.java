/*
 * Accepts one Object value through its single send method.
 */
package messaging;

public interface Reply {
  void send(Object value);
}
