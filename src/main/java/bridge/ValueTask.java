/*
 * One call that returns a value or throws a checked Exception.
 */
package bridge;

public interface ValueTask {
  Object call() throws Exception;
}
