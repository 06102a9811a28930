/*
 * Forwards an error code and message, with a null third argument, to the task's result.
 */
package compress;

public final class Replies {
  public static void error(CompressTask task, String code, String message) {
    task.result.b(code, message, null);
  }
}
