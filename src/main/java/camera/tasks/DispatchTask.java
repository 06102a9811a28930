/*
 * Bundles a kind code, a target and one argument so that many unrelated one-shot actions can be
 * posted to executors or handlers as a single Runnable type. run() casts target and argument to
 * the types that kind expects and performs that one action. The caller must pair them correctly,
 * since a mismatch surfaces only as a ClassCastException when the task runs. Several kinds chain:
 * picture-request kinds 3 and 4 validate on the main thread, then enqueue new DispatchTask
 * instances of kinds 7 and 6 on the processor's executor.
 */
package camera.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.d0_2;

import async.TaskSource;

import bridge.CaptureCallback;
import bridge.IntentHandler;
import bridge.ValueTask;

import capture.CaptureException;
import capture.CapturedImage;
import capture.UseCaseKey;

import checks.Checks;

import common.FlagStore;
import common.SessionController;
import common.UseCaseRegistry;

import compress.CompressTask;
import compress.Replies;

import config.Settings;

import core.ConstantSource;
import core.Controller;
import core.Host;
import core.HostListener;
import core.ListenerRegistry;
import core.Owner;
import core.StateValue;
import core.TrackedSurface;
import core.ValueObserver;

import credentials.CredentialCallback;
import credentials.CredentialResponse;

import diagnostics.PluginLog;

import errors.ProviderError;
import errors.RequestError;

import exif.ExifReader;

import formats.FormatHandler;

import futures.ResultSink;

import handlers.CredentialListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import logging.DebugLog;

import messaging.Reply;

import metadata.MetadataStore;

import observable.LiveDataSource;

import output.OutputResults;

import pipeline.PictureRequest;
import pipeline.PictureTask;
import pipeline.RequestCallback;
import pipeline.RequestQueue;

import plugin.FileResults;

import providers.ProviderRequest;

import registry.Formats;

import results.FailureResult;

import support.Failures;
import support.SupportTask;

import text.Text;

import work.WorkerPool;

/** Runs one of several small callbacks, chosen by {@code kind}, on a target with one argument. */
public final class DispatchTask implements Runnable {
  /**
   * Selects the branch in run(); 0 through 28 have their own cases and every other value,
   * including negative ones, reaches the default session-id branch.
   */
  public final int kind;
  /**
   * Cast in run() to the type the chosen kind expects, such as PictureRequest for kinds 1 to 4 or
   * ProviderRequest for kinds 8 to 10.
   */
  public final Object target;
  /**
   * The single input for the action; its expected type also depends on kind, and a wrong pairing
   * throws ClassCastException only when the task runs.
   */
  public final Object argument;

  public DispatchTask(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          CredentialResponse result = (CredentialResponse) argument;
          CredentialCallback callback = (CredentialCallback) target;
          callback.onResult(result);
          return;
        }
      case 1:
        {
          PictureRequest request = (PictureRequest) target;
          Bitmap postview = (Bitmap) argument;
          DebugLog.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.tag);
          RequestCallback callback = request.callback;
          // Postview handling must run on the main thread; an aborted request's bitmap is dropped
          // without being handed on.
          Checks.checkMainThread();
          if (callback.aborted) {
            return;
          }
          PictureTask processor = callback.task;
          // Hands the bitmap to the processor's executor as a CaptureDelivery of kind 2, so the
          // processing runs on that executor.
          processor.executor.execute(new co.daily.webrtc.CaptureDelivery(2, processor, postview));
          return;
        }
      case 2:
        {
          PictureRequest request = (PictureRequest) target;
          CapturedImage image = (CapturedImage) argument;
          DebugLog.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + request.tag);
          RequestCallback callback = request.callback;
          Checks.checkMainThread();
          if (callback.aborted) {
            // An aborted request still holds the image, so it is closed here before returning
            // rather than being left open.
            image.close();
            return;
          }
          // The final result is accepted only once capturedFuture is done; otherwise checkState
          // fails before markComplete runs.
          Checks.checkState(
              "onImageCaptured() must be called before onFinalResult()",
              callback.capturedFuture.isDone());
          callback.markComplete();
          PictureTask processor = callback.task;
          processor.executor.execute(new co.daily.webrtc.CaptureDelivery(4, processor, image));
          return;
        }
      case 3:
        {
          PictureRequest request = (PictureRequest) target;
          OutputResults result = (OutputResults) argument;
          DebugLog.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.tag);
          RequestCallback callback = request.callback;
          Checks.checkMainThread();
          if (callback.aborted) {
            return;
          }
          Checks.checkState(
              "onImageCaptured() must be called before onFinalResult()",
              callback.capturedFuture.isDone());
          callback.markComplete();
          PictureTask processor = callback.task;
          // Delivery continues on the processor's executor as kind 7, which passes the saved file
          // path to the capture callback.
          processor.executor.execute(new DispatchTask(
              7,
              processor,
              result));
          return;
        }
      case 4:
        {
          PictureRequest request = (PictureRequest) target;
          CaptureException arg = (CaptureException) argument;
          // Failures go through the same main-thread, abort and ordering checks as a final result,
          // then continue on the executor as kind 6.
          DebugLog.debugWithCause("ProcessingRequest", "onProcessFailure: request ID = " + request.tag, arg);
          RequestCallback callback = request.callback;
          Checks.checkMainThread();
          if (callback.aborted) {
            return;
          }
          Checks.checkState(
              "onImageCaptured() must be called before onFinalResult()",
              callback.capturedFuture.isDone());
          callback.markComplete();
          Checks.checkMainThread();
          PictureTask processor = callback.task;
          processor.executor.execute(new DispatchTask(
              6,
              processor,
              arg));
          return;
        }
      case 5:
        {
          RequestQueue queue = (RequestQueue) target;
          RequestCallback callback = (RequestCallback) argument;
          // Drops the given callback from the queue's pending collection.
          queue.pending.remove(callback);
          return;
        }
      case 6:
        {
          PictureTask processor = (PictureTask) target;
          CaptureException arg = (CaptureException) argument;
          CaptureCallback callback = processor.callback;
          // With no capture callback registered, the failure is routed to Failures.fail instead of
          // being delivered.
          if (callback != null) {
            callback.onFailure(arg);
          } else {
            Failures.fail("One and only one callback is allowed.");
          }
          return;
        }
      case 7:
        {
          PictureTask processor = (PictureTask) target;
          OutputResults result = (OutputResults) argument;
          CaptureCallback callback = processor.callback;
          // The result is only checked for null; what is delivered is the absolute path of the
          // callback's file, sent on the callback's channel.
          Objects.requireNonNull(callback);
          Objects.requireNonNull(result);
          FileResults.deliver(callback.file.getAbsolutePath(), callback.channel);
          return;
        }
      case 8:
        {
          // Kinds 8 to 10 forward a provider request's outcome to its callback: a response as a
          // result, or an error taken from a FailureResult or passed directly.
          ProviderRequest request = (ProviderRequest) target;
          CredentialResponse result = (CredentialResponse) argument;
          request.getCallback().onResult(result);
          return;
        }
      case 9:
        {
          ProviderRequest request = (ProviderRequest) target;
          FailureResult response = (FailureResult) argument;
          request.getCallback().onError(response.error);
          return;
        }
      case 10:
        {
          ProviderRequest request = (ProviderRequest) target;
          ProviderError error = (ProviderError) argument;
          request.getCallback().onError(error);
          return;
        }
      case 11:
        {
          CompressTask callback = (CompressTask) target;
          Context context = (Context) argument;
          // The call's arguments form a positional list: bytes, target width, target height,
          // quality, requested rotation, auto-rotate flag, format code, keep-EXIF flag and sample
          // size, at indices 0 to 8.
          List<Object> parameters = (List<Object>) callback.call.arguments;
          byte[] data = (byte[]) parameters.get(0);
          int targetWidth = (Integer) parameters.get(1);
          int targetHeight = (Integer) parameters.get(2);
          int quality = (Integer) parameters.get(3);
          int rotateSpecified = (Integer) parameters.get(4);
          boolean rotateAuto = (Boolean) parameters.get(5);
          int format = (Integer) parameters.get(6);
          boolean keepExif = (Boolean) parameters.get(7);
          int sampleSize = (Integer) parameters.get(8);
          int rotation = 0;
          // Auto rotation reads the EXIF orientation; any failure while reading is ignored and
          // leaves rotation at 0.
          if (rotateAuto) {
            try {
              rotation = new ExifReader(new ByteArrayInputStream(data)).getRotation();
            } catch (Exception e) {
            }
          }
          // a quarter turn swaps the requested width and height
          int outputWidth = rotation == 90 || rotation == 270 ? targetHeight : targetWidth;
          // For example, a requested 800 by 600 with EXIF rotation 90 becomes 600 wide and 800
          // high.
          int outputHeight = rotation == 90 || rotation == 270 ? targetWidth : targetHeight;
          // The format code is looked up in the handler map; an unknown code is answered with an
          // unsupported_format error and nothing is compressed.
          FormatHandler handler = Formats.handlers.get(format);
          if (handler == null) {
            PluginLog.info("No support format.");
            Replies.error(callback, "unsupported_format", "No handler for format=" + format);
            return;
          }
          // The requested and EXIF rotations are added without wrapping: for example 90 requested
          // plus 270 from EXIF gives 360, passed on as is.
          int finalRotation = rotateSpecified + rotation;
          ByteArrayOutputStream output = new ByteArrayOutputStream();
          try {
            handler.compress(context, data, output, outputWidth, outputHeight, quality, finalRotation, keepExif, sampleSize);
            // On success the compressed bytes are the reply; any exception becomes an unknown
            // error, using its message or a fixed fallback when the message is null.
            callback.reply(output.toByteArray());
          } catch (Exception e) {
            if (Settings.debug) {
              e.printStackTrace();
            }
            String message = e.getMessage();
            Replies.error(callback, "unknown", message == null ? "compress failed" : message);
          } finally {
            try {
              // The output stream is closed whether or not compression succeeded; an IOException
              // from closing is rethrown unchecked.
              output.close();
            } catch (IOException e) {
              throw new UncheckedIOException(e);
            }
          }
          return;
        }
      case 12:
        {
          Reply reply = (Reply) target;
          // A null reply target is skipped; otherwise the argument is sent as is, whatever its
          // type.
          if (reply != null) {
            reply.send(argument);
          }
          return;
        }
      case 13:
        {
          Controller camera = (Controller) target;
          Set<UseCaseKey> useCasesToDetach = (Set<UseCaseKey>) argument;
          UseCaseRegistry cameraRepository = camera.registry;
          Checks.checkMainThread();
          // Use cases are matched by id rather than by object identity, so every attached entry
          // sharing a detached id is removed.
          synchronized (cameraRepository.lock) {
            for (UseCaseKey detachedUseCase : useCasesToDetach) {
              // Iterating over a copy of the key set lets entries be removed from the map inside
              // the loop without changing the set being iterated.
              for (UseCaseKey attachedUseCase : new ArrayList<>(
                  cameraRepository.entries.keySet())) {
                if (attachedUseCase.id.equals(detachedUseCase.id)) {
                  cameraRepository.entries.remove(attachedUseCase);
                }
              }
            }
          }
          return;
        }
      case 14:
        {
          Owner owner = (Owner) target;
          d0_2 onBackPressedCallback = (d0_2) argument;
          // Kinds 14 and 15 act on a host's dispatcher: 14 removes a d0_2 from the owner's host
          // dispatcher and 15 adds a listener to it.
          owner.getHost().getDispatcher().remove(onBackPressedCallback);
          return;
        }
      case 15:
        {
          Host activity = (Host) target;
          HostListener cb = (HostListener) argument;
          activity.getDispatcher().add(cb);
          return;
        }
      case 16:
        {
          ListenerRegistry plugin = (ListenerRegistry) target;
          Owner permissionsListener = (Owner) argument;
          // Under the registry lock, removing the last listener completes the shared completer
          // with null and clears both it and the future; removals that leave listeners behind
          // change nothing else.
          synchronized (plugin.lock) {
            plugin.listeners.remove(permissionsListener);
            if (plugin.listeners.isEmpty()) {
              plugin.completer.complete(null);
              plugin.completer = null;
              plugin.future = null;
            }
          }
          return;
        }
      case 17:
        {
          ConstantSource future = (ConstantSource) target;
          ValueObserver callback = (ValueObserver) argument;
          try {
            // the value is read straight from a completed future; these keep its checked exceptions catchable
            if (false) {
              throw (ExecutionException) null;
            }
            if (false) {
              throw (InterruptedException) null;
            }
            callback.onValue(future.valueFuture.value);
          } catch (ExecutionException | InterruptedException e) {
            callback.onError(e);
          }
          return;
        }
      case 18:
        {
          TrackedSurface surface = (TrackedSurface) target;
          String stacktrace = (String) argument;
          try {
            // Blocks until the surface's termination future completes, then logs the used count
            // decremented by one against the total.
            surface.terminationFuture.get();
            surface.logCounts(
                "Surface terminated",
                TrackedSurface.usedCount.decrementAndGet(),
                TrackedSurface.totalCount.get());
          } catch (Exception e) {
            DebugLog.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stacktrace);
            // Fields are read under the surface lock so closed and use count in the message come
            // from one consistent moment; the caught exception is kept as the cause.
            synchronized (surface.lock) {
              throw new IllegalArgumentException(String.format(
                  "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                  surface,
                  surface.closed,
                  surface.useCount), e);
            }
          }
          return;
        }
      case 19:
        {
          LiveDataSource liveData = (LiveDataSource) target;
          ValueObserver callback = (ValueObserver) argument;
          // Kind 19 delivers the current value only if one has been set; kind 20 instead fails the
          // sink when no value exists yet.
          StateValue value = (StateValue) liveData.data.d();
          if (value != null) {
            callback.onValue(value.value);
          }
          return;
        }
      case 20:
        {
          LiveDataSource liveData = (LiveDataSource) target;
          ResultSink callback = (ResultSink) argument;
          StateValue value = (StateValue) liveData.data.d();
          if (value == null) {
            callback.fail(new IllegalStateException("Observable has not yet been initialized with a value."));
          } else {
            callback.complete(value.value);
          }
          return;
        }
      case 21:
        {
          // The entry's key is the observer; the entry's value is not used here.
          Map.Entry<ValueObserver, ?> imageAvailableListener = (Map.Entry<ValueObserver, ?>) target;
          StateValue state = (StateValue) argument;
          ValueObserver callback = imageAvailableListener.getKey();
          callback.onValue(state.value);
          return;
        }
      case 22:
        {
          // Kinds 22 to 25 forward to the listener's callback: a response for 23, and for the
          // others an error, unwrapped from a FailureResult in 22.
          CredentialListener listener = (CredentialListener) target;
          FailureResult response = (FailureResult) argument;
          listener.getCallback().onError(response.error);
          return;
        }
      case 23:
        {
          CredentialListener listener = (CredentialListener) target;
          CredentialResponse result = (CredentialResponse) argument;
          listener.getCallback().onResult(result);
          return;
        }
      case 24:
        {
          CredentialListener listener = (CredentialListener) target;
          RequestError response = (RequestError) argument;
          listener.getCallback().onError(response);
          return;
        }
      case 25:
        {
          CredentialListener listener = (CredentialListener) target;
          ProviderError error = (ProviderError) argument;
          listener.getCallback().onError(error);
          return;
        }
      case 26:
        {
          IntentHandler listener = (IntentHandler) target;
          Intent payload = (Intent) argument;
          listener.handle(payload);
          return;
        }
      case 27:
        {
          ValueTask task = (ValueTask) target;
          TaskSource source = (TaskSource) argument;
          try {
            // Runs the task and settles the task source with its value, or with the exception it
            // threw.
            source.setResult(task.call());
          } catch (Exception e) {
            source.setException(e);
          }
          return;
        }
      case 28:
        {
          FlagStore user = (FlagStore) target;
          String userId = (String) argument;
          // Stores FALSE under the given id.
          user.put(userId, Boolean.FALSE);
          return;
        }
      default:
        {
          SessionController controller = (SessionController) target;
          String sessionId = (String) argument;
          MetadataStore storage = controller.state.metadata;
          // The session id is truncated with a limit of 1024 before comparison, so the stored and
          // compared values are the truncated form.
          String normalizedId = Text.truncate(1024, sessionId);
          synchronized (storage.currentId) {
            // Comparing and setting under the lock means a repeated id returns early and no disk
            // write is scheduled; a new id is stored with its mark set to true.
            if (Objects.equals(normalizedId, storage.currentId.getReference())) {
              return;
            }
            storage.currentId.set(normalizedId, true);
          }
          WorkerPool messageWriter = storage.worker;
          // Persisting runs on the disk-write executor: a SupportTask of kind 18 for this storage
          // is submitted there.
          messageWriter.diskWrite.submit(new SupportTask(18, storage));
          return;
        }
    }
  }
}
