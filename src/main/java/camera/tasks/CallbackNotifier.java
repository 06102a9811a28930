/*
 * Reports a credential error to a callback when run. Kind 0 forwards result unchanged, even when
 * it is null; every other kind replaces a null result with a ProviderError, so that callback
 * always receives an error object.
 */
package camera.tasks;

import credentials.CredentialCallback;

import errors.CredentialError;
import errors.ProviderError;

public final class CallbackNotifier implements Runnable {
  public final int kind;
  public final CredentialCallback callback;
  public final CredentialError result;

  public CallbackNotifier(CredentialCallback callback, CredentialError result, int kind) {
    this.kind = kind;
    this.callback = callback;
    this.result = result;
  }

  @Override
    public final void run() {
        switch (kind) {
      case 0: {
           callback.onError(result);
            return;
        }
      default: {
              CredentialError payload = result;
            if (payload == null) {
                payload = new ProviderError("No provider data returned");
            }
            callback.onError(payload);
            return;
        }
    }
  }
}
