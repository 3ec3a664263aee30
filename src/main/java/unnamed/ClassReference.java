/*
 * Wraps a Java Class and answers Kotlin-style questions about it without Kotlin reflection. It
 * gives a display name, plus equality and hashing based on the type that AppUtils3.javaObjectType
 * returns. A static table numbers the function-interface classes from 0 to 22 in list order. Each
 * Kotlin FunctionN class sits at index N, and TripleFunction, which takes three arguments, sits at
 * 3.
 */
package unnamed;

import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference implements ReflectedClass {

    /**
     * Filled once in the static initializer, mapping each class to its Integer position; for
     * example, Function5 maps to 5.
     */
    public static final Map classIds;

    public final Class jClass;

    static {
        // Maps each function interface class to its position in this list.
        Iterable functionClasses = ListUtils.asList(new Class[]{ValueSupplier.class, ItemSelectionListener.class, Function2.class, TripleFunction.class, TripleArgProcessor.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(functionClasses, 10));
        int i = 0;
        for (Object obj : functionClasses) {
            int i2 = i + 1;
            // i only turns negative after int overflow, which 23 entries cannot reach. The throw
            // null ends the branch in case the helper returns.
            if (i < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            arrayList.add(new Pair((Class) obj, Integer.valueOf(i)));
            i = i2;
        }
        classIds = CollectionUtils.toMap(arrayList);
    }

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    /**
     * Anonymous classes give null. Local classes drop the prefix before their own name. Arrays are
     * named by their component type. Any other class uses its mapped Kotlin name or its simple
     * name.
     */
    public final String getClassName() {
        Class cls = this.jClass;
        String name = null;
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            // For a local class, the part of the simple name after the enclosing method's or
            // constructor's name plus '$' is kept, so a prefix built from the enclosing member is
            // dropped.
            if (enclosingMethod != null) {
                return StringUtils.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }
            // With no enclosing method or constructor, only the text after the last '$' found is
            // kept. If no '$' is found, the whole simple name is returned.
            int dollarIndex = StringUtils.lastIndexOf(simpleName, '$', 6);
            if (dollarIndex == -1) {
                return simpleName;
            }
            dollarIndex++;
            return simpleName.substring(dollarIndex, simpleName.length());
        }
        // An array of primitives takes its component's mapped name plus "Array"; for example, a
        // mapped "Int" gives "IntArray". Object arrays, and primitives with no mapping, give plain
        // "Array".
        if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String primitiveName = AppUtils3.kotlinName(componentType.getName());
                if (primitiveName != null) {
                    name = primitiveName.concat("Array");
                }
            }
            if (name == null) {
                return "Array";
            }
            return name;
        }
        // Non-array, non-local classes use the mapped name when AppUtils3 has one, and otherwise
        // fall back to the Java simple name.
        String kotlinName = AppUtils3.kotlinName(cls.getName());
        if (kotlinName == null) {
            return cls.getSimpleName();
        }
        return kotlinName;
    }

    @Override
    public final boolean equals(Object other) {
        // Two references are equal when AppUtils3.javaObjectType gives equal types for both.
        // hashCode uses the same value, so equal references always have equal hashes.
        return (other instanceof ClassReference) && AppUtils3.javaObjectType(this).equals(AppUtils3.javaObjectType((ClassReference) other));
    }

    @Override
    public final int hashCode() {
        return AppUtils3.javaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        // Appends a fixed note to the wrapped Class's own toString, for example "class Foo (Kotlin
        // reflection is not available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
