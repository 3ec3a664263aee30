/*
 * Coroutine body whose job depends on the constructor used. Mode 0 lists the sidecars in a
 * directory, or returns an empty list when the path is not a directory. Mode 1 returns a log's
 * stored sidecar or builds one from its CSV: it parses the rows, analyses them with the generic
 * vehicle profile, and writes the metadata under a lock. Mode 1 returns null when parsing fails,
 * the log has no rows, analysis fails, or the write fails.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import java.io.File;
import java.util.List;

/**
 * Background task: mode 0 lists the sidecars of a directory, mode 1 reads or builds the
 * sidecar metadata of a single log file.
 */
public final class MediaFileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed by which constructor ran, since the two constructors differ only in argument order.
     */
    public final int mode;
    public final File directory;
    public final PullsListFragment repository;

    public MediaFileLoader(final File directory, final PullsListFragment repository, final Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.directory = directory;
        this.repository = repository;
    }

    public MediaFileLoader(final PullsListFragment repository, final File directory, final Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.repository = repository;
        this.directory = directory;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        switch (this.mode) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(object);
                final boolean directory = this.directory.isDirectory();
                List sidecars;
                if (!directory) {
                    sidecars = EmptyList.INSTANCE;
                } else {
                    this.repository.logStore.getClass();
                    sidecars = PullSidecars.listSidecars(this.directory);
                }
                return sidecars;
            }
            default: {
                ResultKt.throwOnFailure(object);
                PullSidecars logStore = this.repository.logStore;
                final File directory2 = this.directory;
                logStore.getClass();
                directory2.getClass();
                // Null means no sidecar has been stored for this log yet.
                PullMetadata sidecar = PullSidecars.readSidecar(directory2);
                if (sidecar == null) {
                    // No stored sidecar yet: analyze the CSV log and store the result.
                    final Object csvLog = AppUtils2.parseCsvLog(directory2);
                    // A failed parse is treated like a missing log.
                    final HeaderTable headerTable = (HeaderTable) (csvLog instanceof Result.Failure ? null : csvLog);
                    // A log with no rows produces no sidecar, and the method returns null.
                    if (headerTable != null && !headerTable.rows.isEmpty()) {
                        Object analyzed;
                        try {
                            final RegexWrapper engineSpeed = EventDetector.ENGINE_SPEED;
                            VehicleProfiles vehicleProfiles = VehicleProfiles.INSTANCE;
                            // Exceptions from analysis are caught and become a failure result,
                            // which the next line turns into null.
                            analyzed = EventDetector.analyze(headerTable, VehicleProfiles.genericProfile());
                        } catch (final Throwable t) {
                            analyzed = ResultKt.createFailure(t);
                        }
                        final PullAnalysis applySnapshotResult = (PullAnalysis) (analyzed instanceof Result.Failure ? null : analyzed);
                        if (applySnapshotResult != null) {
                            // Duration is the last row's time minus the first row's time; for
                            // example, rows at 1000 and 5400 give 4400.
                            final PullMetadata pullMetadata = new PullMetadata(directory2.getName(), FilesKt.getNameWithoutExtension(directory2), 0L, ((DataPoint) CollectionsKt.last(headerTable.rows)).time - ((DataPoint) CollectionsKt.first(headerTable.rows)).time, 0.0, false, false, true, null, applySnapshotResult.stats, applySnapshotResult.flags, EmptyList.INSTANCE, null, null, null);
                            // Rereading under the shared lock lets a sidecar written meanwhile by
                            // another loader win over this one.
                            synchronized (PullSidecars.lock) {
                                final PullMetadata existing = PullSidecars.readSidecar(directory2);
                                if (existing == null) {
                                    // If the write fails, sidecar stays null and the analysis is
                                    // discarded.
                                    if (PullSidecars.writeSidecar(pullMetadata, directory2)) {
                                        sidecar = pullMetadata;
                                    }
                                } else {
                                    sidecar = existing;
                                }
                            }
                        }
                    }
                }
                return sidecar;
            }
        }
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // create keeps the mode by calling the matching constructor.
                return new MediaFileLoader(this.directory, this.repository, continuation);
            default:
                return new MediaFileLoader(this.repository, this.directory, continuation);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            case 0:
                // Each invocation builds a fresh instance and runs its body with Unit; both
                // branches behave the same.
                return ((MediaFileLoader) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MediaFileLoader) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
