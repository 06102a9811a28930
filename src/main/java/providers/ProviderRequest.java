/*
 * Holds the CredentialCallback given at construction and returns it through getCallback.
 */
package providers;

import credentials.CredentialCallback;

public class ProviderRequest {
  private final CredentialCallback callback;

  public ProviderRequest(CredentialCallback callback) {
    this.callback = callback;
  }

  public CredentialCallback getCallback() {
    return callback;
  }
}
