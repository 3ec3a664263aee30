/*
 * Reads and writes JSON metadata sidecars that sit next to pulled files. listSidecars filters a
 * directory, sorts the files and pairs each with its parsed metadata. readSidecar parses one
 * sidecar and yields null when the file is missing or any read or parse step fails. writeSidecar
 * serialises metadata and writes it atomically under a shared lock; on error it logs and returns
 * false.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class PullSidecars {

    /** The one instance, under the name Kotlin-style callers take it by. */
    public static final PullSidecars INSTANCE = new PullSidecars();

    /**
     * Matches a whole string of PULL, whitespace and a number, capturing the number; for example
     * "PULL 12" captures 12.
     */
    public static final RegexWrapper pullPattern = new RegexWrapper("^PULL\\s+(\\d+)$", 0);

    public static final List listSidecars(File directory) {
        // listFiles returns null when the path is not a readable directory, and that case yields
        // the empty list.
        File[] files = directory.listFiles(new OutputFileFilter(4));
        if (files != null) {
            Iterable sorted = CollectionUtils2.sortedWith(ByteArrayUtils.toList(files), new KeyComparator(4, new RecordComparator(24)));
            Collection destination = new ArrayList(CollectionUtils.collectionSizeOrDefault(sorted, 10));
            for (Object file : sorted) {
                // A file whose sidecar is missing or unreadable is still listed, paired with null.
                Pair pair2 = new Pair(file, readSidecar((File) file));
                destination.add(pair2);
            }
            return (List) destination;
        }
        return EmptyLists.INSTANCE;
    }

    public static final PullMetadata readSidecar(File file) {
        file.getClass();
        File sidecar = ListUtils.metadataFileFor(file);
        Object result = null;
        if (!sidecar.isFile()) {
            return null;
        }
        try {
            // Any throwable, including malformed JSON, becomes a failure result that maps to null
            // below.
            result = PullMetadata.fromJson(new JSONObject(kotlin.io.FilesKt.readText(sidecar, kotlin.text.Charsets.UTF_8)));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return (PullMetadata) (result instanceof Result.Failure ? null : result);
    }
    public static final Object lock = new Object();

    public static final boolean writeSidecar(PullMetadata pullMetadata, File file) {
        pullMetadata.getClass();
        file.getClass();
        // The lock keeps writers in this process from overlapping on the same sidecar.
        synchronized (lock) {
            // Example: metadata for clip.bin goes to clip.bin.meta.json in the same directory.
            File sidecar = new File(file.getParentFile(), file.getName() + ".meta.json");
            try {
                String string = pullMetadata.toJson().toString();
                string.getClass();
                EcuPulseUtils.writeFileAtomically(sidecar, string);
                return true;
            } catch (Exception e) {
                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                FileLogger.log(LogCategory.PULL, "sidecar write failed for " + file.getName() + ": " + e);
                return false;
            }
        }
    }
}
