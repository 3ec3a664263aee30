/*
 * Produces a Typeface for a requested weight from a base Typeface and memoizes it per native
 * typeface handle. The handle is read by reflection from Typeface's native_instance field, located
 * once at class load; if that lookup failed, createWeightedTypeface returns null on every call.
 * Under one shared lock it checks a two-level cache (handle, then doubled weight), then tries
 * findFromFamily, which picks the closest file of a registered font family. As a last step it
 * falls back to Typeface.create with a bold or normal style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceResolver {
    public static final LongObjectSparseArray cache;
    public static final Field nativeInstanceField;
    public static final Object lock = new Object();

    static {
        Field field;
        try {
            // Any exception, including a missing field, leaves the field null instead of failing
            // class loading.
            field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
        } catch (Exception e) {
            field = null;
        }
        nativeInstanceField = field;
        cache = new LongObjectSparseArray(3);
    }

    public static Typeface createWeightedTypeface(FontFamilyCache fontFamilyCache, Context context, Typeface typeface, int i) {
        Typeface findFromFamily;
        if (nativeInstanceField == null) {
            return null;
        }
        // The key inside each per-handle array is the weight doubled, so weight 400 is stored
        // under 800.
        int i2 = i << 1;
        // Lookup, resolution and insert all run under one lock, so two callers for the same handle
        // and weight cannot both resolve and store.
        synchronized (lock) {
            long nativeInstance;
            try {
                nativeInstance = ((Number) nativeInstanceField.get(typeface)).longValue();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            LongObjectSparseArray longObjectSparseArray = cache;
            SparseArray sparseArray = (SparseArray) longObjectSparseArray.get(nativeInstance);
            if (sparseArray == null) {
                sparseArray = new SparseArray(4);
                longObjectSparseArray.put(nativeInstance, sparseArray);
            } else {
                Typeface typeface2 = (Typeface) sparseArray.get(i2);
                if (typeface2 != null) {
                    return typeface2;
                }
            }
            findFromFamily = findFromFamily(fontFamilyCache, context, typeface, i);
            if (findFromFamily == null) {
                boolean z = true;
                // The fallback style is bold (1) for weights of 600 and up and normal (0) below;
                // for example, 500 gives normal.
                if (i < 600) {
                    z = false;
                }
                findFromFamily = Typeface.create(typeface, z ? 1 : 0);
            }
            // The result is cached, so a later call for the same handle and weight returns it
            // without resolving again.
            sparseArray.put(i2, findFromFamily);
        }
        return findFromFamily;
    }

    /**
     * Finds the family registered under the typeface's key; a key of 0 skips the lookup. Each file
     * is scored as twice its weight distance, plus 1 if italic, and the lowest score wins. For a
     * target of 500, an upright 400 scores 200 and an italic 500 scores 1. Returns null when no
     * family or no file is found.
     */
    public static Typeface findFromFamily(FontFamilyCache fontFamilyCache, Context context, Typeface typeface, int i) {
        FontFamilyEntry familyEntry;
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) fontFamilyCache.families;
        long key = FontCompatLoader.keyOf(typeface);
        if (key == 0) {
            familyEntry = null;
        } else {
            familyEntry = (FontFamilyEntry) concurrentHashMap.get(key);
        }
        if (familyEntry != null) {
            Resources resources = context.getResources();
            int i2 = Integer.MAX_VALUE;
            FontFileEntry best = null;
            for (FontFileEntry entry : familyEntry.files) {
                int abs = Math.abs(entry.weight - i) * 2;
                if (entry.italic) {
                    abs++;
                }
                // The strict comparison means that on a tie the earlier file is kept.
                if (best == null || i2 > abs) {
                    i2 = abs;
                    best = entry;
                }
            }
            if (best != null) {
                Typeface loaded = FontHelper.impl.loadFromResource(context, resources, best.resourceId, best.fileName);
                // A loaded face is also put into TypefaceLoader's resource cache, under a key
                // built with zeros for the last two arguments.
                if (loaded != null) {
                    String cacheKey = TypefaceLoader.resourceKey(resources, best.resourceId, best.fileName, 0, 0);
                    TypefaceLoader.resourceCache.put(cacheKey, loaded);
                }
                // The family is also registered under the loaded face's own key, so a lookup that
                // starts from that face finds the same family. A zero key skips this.
                long loadedKey = FontCompatLoader.keyOf(loaded);
                if (loadedKey != 0) {
                    concurrentHashMap.put(loadedKey, familyEntry);
                }
                return loaded;
            }
        }
        return null;
    }
}
