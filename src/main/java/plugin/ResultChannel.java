package plugin;

/** The stream back to the Dart side. */
public interface ResultChannel {
  void success(Object value);

  void error(String code, String message);
}
