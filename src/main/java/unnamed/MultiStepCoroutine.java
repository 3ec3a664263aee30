/*
 * Packs fourteen coroutine bodies into one SuspendLambda, and kind chooses which body create and
 * invokeSuspend run. A caller builds an instance holding the captured values. invoke then calls
 * create, which copies those values into a fresh instance bound to the completion continuation,
 * and that copy's invokeSuspend runs the chosen body once with Unit. No body passes a continuation
 * onward, so each runs straight through. A step that can throw is wrapped as a Result failure and
 * turned into a fallback such as null, an empty list or false. Kinds 0, 3, 4, 7 and 12 store the
 * scope object in first, while the other kinds use first for a captured value.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Holds the bodies of several coroutines; kind selects which one runs.
public final class MultiStepCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Picks the body. Values 0 to 12 each have their own case in both switches, and any other value
    * reaches the default branch, the serial read, which create rebuilds as kind 13.
    */
   public final int kind;
   /**
    * Left non-final because create assigns the scope object to it after construction for kinds 0,
    * 3, 4, 7 and 12. Every other kind passes a captured value here through the five-argument
    * constructor.
    */
   public Object first;
   public final Object second;
   public final Object third;

   /**
    * Leaves first unset. The 2 passed to super is the lambda's arity, matching the two arguments
    * that invoke and create take.
    */
   public MultiStepCoroutine(Object second, Object third, Continuation continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.second = second;
      this.third = third;
   }

   public MultiStepCoroutine(Object first, Object second, Object third, Continuation continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Builds a fresh copy through create on every call, so per-run state is never shared between
    * invocations. Kind 6 discards the body's result and returns Unit, while every other kind
    * returns whatever invokeSuspend produced.
    */
   @Override
   public final Object invoke(Object scope, Object continuation) {
      Unit unit = Unit.INSTANCE;
      Continuation completion = (Continuation)continuation;
      switch (this.kind) {
         case 6:
            ((MultiStepCoroutine)this.create(scope, completion)).invokeSuspend(unit);
            return unit;
         default:
            return ((MultiStepCoroutine)this.create(scope, completion)).invokeSuspend(unit);
      }
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      switch (this.kind) {
         case 0: {
            MultiStepCoroutine coroutine = new MultiStepCoroutine((AlarmRule)this.second, (RuleEditorFragment)this.third, continuation, 0);
            coroutine.first = obj;
            return coroutine;
         }
         case 1:
            return new MultiStepCoroutine((ChannelSubscriber)this.first, (BluetoothReconnector)this.second, (ValueSupplier)this.third, continuation, 1);
         case 2:
            return new MultiStepCoroutine((ChannelSubscriber)this.first, (BluetoothReconnector)this.second, (ActiveProfileState)this.third, continuation, 2);
         case 3: {
            MultiStepCoroutine coroutine = new MultiStepCoroutine((RunRecorder)this.second, (RenderTarget)this.third, continuation, 3);
            coroutine.first = obj;
            return coroutine;
         }
         case 4: {
            MultiStepCoroutine coroutine = new MultiStepCoroutine((File)this.second, (WotLogRecorder)this.third, continuation, 4);
            coroutine.first = obj;
            return coroutine;
         }
         case 5:
            return new MultiStepCoroutine((WotLogRecorder)this.first, (Ref.ObjectRef)this.second, (File)this.third, continuation, 5);
         case 6:
            return new MultiStepCoroutine((WotLogRecorder)this.first, (FileWriterHolder)this.second, (TelemetrySnapshot)this.third, continuation, 6);
         case 7: {
            MultiStepCoroutine coroutine = new MultiStepCoroutine((PullsListFragment)this.second, (List)this.third, continuation, 7);
            coroutine.first = obj;
            return coroutine;
         }
         case 8:
            return new MultiStepCoroutine((ContentResolver)this.first, (Uri)this.second, (EcuDefinitionsFragment)this.third, continuation, 8);
         case 9:
            return new MultiStepCoroutine((CarProfilesFragment)this.first, (Uri)this.second, (String)this.third, continuation, 9);
         case 10:
            return new MultiStepCoroutine((VehicleSetupFragment)this.first, (Uri)this.second, (String)this.third, continuation, 10);
         case 11:
            return new MultiStepCoroutine((UsbSsmSession)this.first, (ActiveScreen)this.second, (TactrixConnection)this.third, continuation, 11);
         case 12: {
            MultiStepCoroutine coroutine = new MultiStepCoroutine((Context)this.second, (File)this.third, continuation, 12);
            coroutine.first = obj;
            return coroutine;
         }
         default:
            // Any kind not matched above is rebuilt as kind 13, which invokeSuspend handles in its
            // default branch.
            return new MultiStepCoroutine((UsbSerialTransport)this.first, (byte[])this.second, (Ref.ObjectRef)this.third, continuation, 13);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.kind) {
         case 0: {
            AppUtils.throwIfFailed(result);
            AlarmRule rule = (AlarmRule)this.second;
            RuleEditorFragment fragment = (RuleEditorFragment)this.third;
            Object rows;
            try {
               File documentsDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
               // The rows are built from the rule and an EcuPulse folder under the app's external
               // documents directory. Any throw, including requireContext on a detached fragment,
               // is caught as a failure.
               rows = SharedUtils.buildSessionRows(rule, new File(documentsDir, "EcuPulse"), new DispatchFunction(1, fragment));
            } catch (Throwable e) {
               rows = ResultKt.createFailure(e);
            }

            // A failure yields the shared empty-list value, so the caller gets an empty result
            // instead of the exception.
            return rows instanceof Result.Failure ? EmptyListValue.INSTANCE : rows;
         }
         case 1: {
            AppUtils.throwIfFailed(result);
            ChannelSubscriber attempt = (ChannelSubscriber)this.first;
            Boolean accepted;
            // A connect result from an attempt that is no longer current is logged with its slot
            // and rejected with false. Only the current attempt calls the supplier and is marked
            // active.
            if (!attempt.isCurrent()) {
               ((BluetoothReconnector)this.second).logger.log("[ORCH] dropped stale connect result (gen=" + attempt.slot + ")");
               accepted = Boolean.FALSE;
            } else {
               ((ValueSupplier)this.third).get();
               attempt.active = true;
               accepted = Boolean.TRUE;
            }

            return accepted;
         }
         case 2: {
            ActiveProfileState state = (ActiveProfileState)this.third;
            BluetoothReconnector reconnector = (BluetoothReconnector)this.second;
            AppUtils.throwIfFailed(result);
            ChannelSubscriber attempt = (ChannelSubscriber)this.first;
            Boolean applied;
            // Stale states are logged together with their slot and contents and are never emitted.
            if (!attempt.isCurrent()) {
               reconnector.logger.log("[ORCH] dropped stale state (gen=" + attempt.slot + "): " + state);
               applied = Boolean.FALSE;
            } else {
               // a failed silent attempt is reported as idle instead of as an error
               if (attempt.retain && state instanceof ConnectionError) {
                  reconnector.logger.log("[ORCH] silent attempt failed: " + ((ConnectionError)state).message);
                  state = IdleState.INSTANCE;
               }

               // Emits the state, possibly replaced by idle, to the reconnector's events, then
               // reports true.
               reconnector.events.emit(state);
               applied = Boolean.TRUE;
            }

            return applied;
         }
         case 3: {
            AppUtils.throwIfFailed(result);
            RunRecorder recorder = (RunRecorder)this.second;
            RenderTarget target = (RenderTarget)this.third;
            Object rendered;
            try {
               rendered = recorder.renderSlipImage(target);
            } catch (Throwable e) {
               rendered = ResultKt.createFailure(e);
            }

            // A render failure is logged under PERF, and the case returns null rather than
            // throwing.
            Throwable error = rendered instanceof Result.Failure ? ((Result.Failure) rendered).exception : null;
            if (error != null) {
               FileLogger.log(LogCategory.PERF, "slip render failed: " + error.getMessage());
            }

            return !(rendered instanceof Result.Failure) ? rendered : null;
         }
         case 4: {
            AppUtils.throwIfFailed(result);
            // parseCsvLog hands back either a HeaderTable or a Result failure. A parse failure, or
            // a throw during analysis, leaves the summary null.
            Object parsed = AppUtils2.parseCsvLog((File)this.second);
            HeaderTable log = (HeaderTable)(parsed instanceof Result.Failure ? null : parsed);
            PullAnalysis summary = null;
            if (log != null) {
               WotLogRecorder recorder = (WotLogRecorder)this.third;
               Object summarized;
               try {
                  summarized = EventDetector.analyze(log, recorder.thresholds);
               } catch (Throwable e) {
                  summarized = ResultKt.createFailure(e);
               }

               if (!(summarized instanceof Result.Failure)) {
                  summary = (PullAnalysis)summarized;
               }
            }

            return summary;
         }
         case 5:
            AppUtils.throwIfFailed(result);
            // Reads the metadata from the shared ref at the moment this body runs, so the latest
            // value assigned to it is the one written beside the file.
            return PullSidecars.writeSidecar((PullMetadata)((Ref.ObjectRef)this.second).element, (File)this.third);
         case 6: {
            AppUtils.throwIfFailed(result);
            WotLogRecorder recorder = (WotLogRecorder)this.first;
            // Passes the recorder's lastParams as they stand when this body runs, along with the
            // captured writer and snapshot.
            recorder.writeRow((FileWriterHolder)this.second, recorder.lastParams, (TelemetrySnapshot)this.third);
            return Unit.INSTANCE;
         }
         case 7: {
            AppUtils.throwIfFailed(result);
            PullsListFragment fragment = (PullsListFragment)this.second;
            List pulls = (List)this.third;
            Object archive;
            try {
               File exportDir = new File(fragment.requireContext().getCacheDir(), "exports");
               // The result of mkdirs is ignored. If the folder cannot be made, the
               // FileOutputStream constructor throws and the case returns null.
               exportDir.mkdirs();
               // the newest pull's modification time goes into the archive name
               Iterator iterator = pulls.iterator();
               // An empty list throws here, and the outer catch turns that into a null result.
               if (!iterator.hasNext()) {
                  throw new NoSuchElementException();
               }

               // Keeps the largest modification time. For pulls modified at 1000 and 3000, latest
               // becomes 3000, and with filter ALL the name is ecupulse_pulls_all_3000.zip.
               long latest = ((PullItem)iterator.next()).file.lastModified();
               while (iterator.hasNext()) {
                  long modified = ((PullItem)iterator.next()).file.lastModified();
                  if (latest < modified) {
                     latest = modified;
                  }
               }

               String filter = fragment.filter.name().toLowerCase(Locale.ROOT);
               File zipFile = new File(exportDir, "ecupulse_pulls_" + filter + "_" + latest + ".zip");
               archive = zipFile;
               // archive already names the zip file. A failure anywhere below replaces it with a
               // Result failure, so only a fully written archive is returned.
               ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
               try {
                  for (Object item : pulls) {
                     PullItem pull = (PullItem)item;
                     File data = pull.file;
                     // A data file or meta sidecar that is not a regular file is passed to
                     // toFileList as null rather than being opened.
                     if (!data.isFile()) {
                        data = null;
                     }

                     File source = pull.file;
                     File meta = new File(source.getParentFile(), source.getName() + ".meta.json");
                     if (!meta.isFile()) {
                        meta = null;
                     }

                     ArrayList files = ByteArrayUtils.toFileList(new File[]{data, meta});
                     int size = files.size();
                     for (int i = 0; i < size; i++) {
                        File entry = (File)files.get(i);
                        // Entries take only the file name. A name repeated within this zip makes
                        // putNextEntry throw ZipException, which ends the export with a null
                        // result.
                        zip.putNextEntry(new ZipEntry(entry.getName()));
                        FileInputStream input = new FileInputStream(entry);
                        try {
                           // Copies through an 8192-byte buffer. On a throw, the input is closed
                           // with the error attached as suppressed, and the error is rethrown.
                           kotlin.io.ByteStreamsKt.copyTo(input, zip, 8192);
                        } catch (Throwable e) {
                           kotlin.io.CloseableKt.closeFinally(input, e);
                           throw e;
                        }

                        input.close();
                        zip.closeEntry();
                     }
                  }
               } catch (Throwable e) {
                  // On any error the zip stream is closed, and the error is rethrown to the outer
                  // catch, which returns null.
                  kotlin.io.CloseableKt.closeFinally(zip, e);
                  throw e;
               }

               zip.close();
            } catch (Throwable e) {
               archive = ResultKt.createFailure(e);
            }

            return !(archive instanceof Result.Failure) ? archive : null;
         }
         case 8: {
            AppUtils.throwIfFailed(result);
            try {
               // Returns null on success and an error message otherwise. A null stream from the
               // resolver produces the fixed "could not open" message.
               InputStream stream = ((ContentResolver)this.first).openInputStream((Uri)this.second);
               if (stream == null) {
                  throw new IllegalStateException("Could not open the selected file");
               }

               RomDescriptorImporter store = (RomDescriptorImporter)((EcuDefinitionsFragment)this.third).dimeModStore.getValue();
               try {
                  store.importRom(stream);
               } catch (Throwable e) {
                  kotlin.io.CloseableKt.closeFinally(stream, e);
                  throw e;
               }

               stream.close();
               return null;
            } catch (CancellationException e) {
               throw e;
            } catch (Exception e) {
               String message = e.getMessage();
               return message == null ? "Could not import this ROM" : message;
            }
         }
         case 9: {
            AppUtils.throwIfFailed(result);
            boolean written = false;
            try {
               // Writes the text as UTF-8. The result is true only when a stream opened and both
               // the write and the close finished. A null stream gives false without raising an
               // exception.
               OutputStream stream = ((CarProfilesFragment)this.first).requireContext().getContentResolver().openOutputStream((Uri)this.second);
               if (stream != null) {
                  String text = (String)this.third;
                  try {
                     byte[] bytes = text.getBytes(Charsets.UTF_8);
                     stream.write(bytes);
                  } catch (Throwable e) {
                     kotlin.io.CloseableKt.closeFinally(stream, e);
                     throw e;
                  }

                  stream.close();
                  written = true;
               }
            } catch (Exception e) {
               // a failed write is reported as false
            }

            return written;
         }
         case 10: {
            AppUtils.throwIfFailed(result);
            boolean written = false;
            try {
               // Same write as kind 9, except that the content resolver is reached through the
               // vehicle setup fragment.
               OutputStream stream = ((VehicleSetupFragment)this.first).requireContext().getContentResolver().openOutputStream((Uri)this.second);
               if (stream != null) {
                  String text = (String)this.third;
                  try {
                     byte[] bytes = text.getBytes(Charsets.UTF_8);
                     stream.write(bytes);
                  } catch (Throwable e) {
                     kotlin.io.CloseableKt.closeFinally(stream, e);
                     throw e;
                  }

                  stream.close();
                  written = true;
               }
            } catch (Exception e) {
               // a failed write is reported as false
            }

            return written;
         }
         case 11: {
            AppUtils.throwIfFailed(result);
            UsbSsmSession session = (UsbSsmSession)this.first;
            boolean handedOver = false;
            // only report the connection if the transport is still the active one
            if (session.sessionHolder.current.activeTransport == (ActiveScreen)this.second) {
               session.progressState.onTransportReady((TactrixConnection)this.third);
               handedOver = true;
            }

            return handedOver;
         }
         case 12: {
            AppUtils.throwIfFailed(result);
            Context context = (Context)this.second;
            File source = (File)this.third;
            Object archive;
            try {
               File exportDir = new File(context.getCacheDir(), "exports");
               exportDir.mkdirs();
               // A random UUID in the name keeps each export distinct. The file is returned only
               // if zipContents completes without throwing.
               File zipFile = new File(exportDir, "ecupulse_tuner_" + UUID.randomUUID() + ".zip");
               archive = zipFile;
               FlowUtils.zipContents(source, zipFile);
            } catch (Throwable e) {
               archive = ResultKt.createFailure(e);
            }

            return !(archive instanceof Result.Failure) ? archive : null;
         }
         default: {
            AppUtils.throwIfFailed(result);
            int read;
            try {
               // Returns the read count boxed as an Integer. Only IOException is caught here, so
               // any other exception propagates to the caller.
               read = ((UsbSerialTransport)this.first).serialPort.read((byte[])this.second, 300);
            } catch (IOException e) {
               // the error is handed back through the ref and the read reports -1
               ((Ref.ObjectRef)this.third).element = e;
               read = -1;
            }

            return Integer.valueOf(read);
         }
      }
   }
}
