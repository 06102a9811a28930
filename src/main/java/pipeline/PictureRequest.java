/*
 * Pairs a caller-supplied tag with the RequestCallback that follows the picture.
 */
package pipeline;

public class PictureRequest {
  public final Object tag;
  public final RequestCallback callback;

  public PictureRequest(Object tag, RequestCallback callback) {
    this.tag = tag;
    this.callback = callback;
  }
}
