/*
 * Builds typefaces through a reflected static Typeface factory. lookupCreateMethod resolves it
 * with a one-element family-array parameter, and createFromFamilies builds a matching argument
 * list around a single family. Weighted variants use the public Typeface.create overload instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflector extends ReflectiveTypefaceCompat {

    @Override
    public final Typeface createFromFamilies(Object family) {
        Object[] args = new Object[4];
        Integer n = -1;
        try {
            // The array's element type must be the superclass's fontFamilyClass so it matches the
            // parameter type lookupCreateMethod resolved; -1 fills both int parameters.
            Object arr = Array.newInstance(this.fontFamilyClass, 1);
            args[0] = arr;
            args[1] = "sans-serif";
            args[2] = n;
            args[3] = n;
            Array.set(args[0], 0, family);
            return (Typeface) this.createFromFamiliesMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // null is returned only if failWrapped itself returns.
            Checks.failWrapped(e);
            return null;
        }
    }

    @Override
    public final Method lookupCreateMethod(Class familyClass) throws NoSuchMethodException {
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Array.newInstance(familyClass, 1).getClass();
        paramTypes[1] = String.class;
        paramTypes[3] = paramTypes[2] = int.class;

        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", paramTypes);
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface createWeighted(Context context, Typeface typeface, int weight) {
        return Typeface.create(typeface, weight, false);
    }
}
