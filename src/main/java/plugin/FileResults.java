/*
 * Sends a file path to the channel as a successful result.
 */
package plugin;

public final class FileResults {
  public static void deliver(String path, ResultChannel channel) {
    channel.success(path);
  }
}
