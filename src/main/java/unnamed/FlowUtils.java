package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Shared static helpers: flow markers and views, undelivered-element handlers, unit conversion of
 * live readings (pressure to psi, mixture to lambda), ECU identity ids, and zipping an export.
 */
public class FlowUtils {
    /** Stands for a null value inside flows, and is the "no value yet" mark of distinct collection. */
    public static final Object NULL = new Object() {
        @Override
        public String toString() {
            return "NULL";
        }
    };

    public static final Object dropConsecutive = NULL;

    public static SharedFlow readOnly(MutableSharedFlow flow) {
        return FlowKt.asSharedFlow(flow);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Hands an element that was never delivered to its handler; a failure goes to the context's exception handler. */
    public static void callUndeliveredHandler(ValueMapper handler, Object element, CoroutineContext context) {
        try {
            handler.map(element);
        } catch (Throwable t) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context,
                    new RuntimeException("Exception in undelivered element handler for " + element, t));
        }
    }

    public static void process(ItemSelectionListener handler, Object element, CoroutineContext context) {
        try {
            handler.invoke(element);
        } catch (Throwable t) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context,
                    new RuntimeException("Exception in undelivered element handler for " + element, t));
        }
    }

    public static void deliver(Object handler, Object element, Object context) {
        if (handler instanceof ValueMapper) {
            callUndeliveredHandler((ValueMapper) handler, element, (CoroutineContext) context);
        } else {
            process((ItemSelectionListener) handler, element, (CoroutineContext) context);
        }
    }

    /** A pressure in psi, from psi, kPa, bar, mbar/hPa, inHg, mmHg or atm; a reading without a unit is taken as psi. Null for any other unit. */
    public static Double toPsi(double value, String unit) {
        String u = unit.trim().toLowerCase(Locale.ROOT);
        if (u.isEmpty() || u.contains("psi")) {
            return value;
        }
        if (u.contains("kpa")) {
            return value * 0.1450377;
        }
        if (u.contains("mbar") || u.contains("hpa")) {
            return value * 0.01450377;
        }
        if (u.contains("bar")) {
            return value * 14.50377;
        }
        if (u.contains("inhg") || u.contains("in hg")) {
            return value * 0.4911542;
        }
        if (u.contains("mmhg")) {
            return value * 0.01933678;
        }
        if (u.contains("atm")) {
            return value * 14.69595;
        }
        return null;
    }

    public static Double convertPressure(double value, String unit) {
        return toPsi(value, unit);
    }

    /** The mixture as lambda: a lambda reading as it is, an AFR reading (or a value of 2 or more without a unit) over 14.7. */
    public static Double toLambda(double value, String unit) {
        String u = unit.trim().toLowerCase(Locale.ROOT);
        if (u.contains("lambda") || (!u.contains("afr") && value < 2.0)) {
            return value;
        }
        return value / 14.7;
    }

    public static Double convertForUnit(double value, String unit) {
        return toLambda(value, unit);
    }

    public static String normalizeVin(String vin) {
        return TrackDescriptor.parseVin(vin);
    }

    public static String normalizeEcuId(String id) {
        return TrackDescriptor.parseRomId(id);
    }

    /** Two calibration ids name the same part when they match after trimming, ignoring case. */
    public static boolean isCompatible(String a, String b) {
        String x = TrackDescriptor.normalize(a);
        String y = TrackDescriptor.normalize(b);
        return x != null && y != null && x.equalsIgnoreCase(y);
    }

    public static boolean matchesCalibration(String a, String b) {
        return isCompatible(a, b);
    }

    public static String formatKeyForLog(String key) {
        return key == null ? "none" : key;
    }

    /** Writes every file under source (or source itself) into a new zip, by its path relative to source. */
    public static void zipContents(File source, File zipFile) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(zip, source, source.isDirectory() ? "" : source.getName());
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                addToZip(zip, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
