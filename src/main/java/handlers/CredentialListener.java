/*
 * Holds one CredentialCallback, given at construction, and returns it through getCallback.
 */
package handlers;

import credentials.CredentialCallback;

public class CredentialListener {
  private final CredentialCallback callback;

  public CredentialListener(CredentialCallback callback) {
    this.callback = callback;
  }

  public CredentialCallback getCallback() {
    return callback;
  }
}
