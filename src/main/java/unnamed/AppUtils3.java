/*
 * Maps Java class names to the simple names Kotlin gives them, using a table filled once when the
 * class loads, and picks the boxed class for a primitive class reference. kotlinName is a plain
 * lookup in that table, while javaObjectType reads the reference's jClass and replaces only
 * primitive classes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Kotlin's names for Java classes, and the boxed class of a primitive, for ClassReference.
 */
public final class AppUtils3 {
    /**
     * Keys are both primitive names and full Java class names, and values are Kotlin simple names.
     * For example, "int" and "java.lang.Integer" both map to "Int".
     */
    private static final Map<String, String> KOTLIN_NAMES = new HashMap<>();

    static {
        // Each row holds a primitive name, its wrapper class name and the Kotlin name, so a
        // primitive and its wrapper get the same Kotlin name.
        String[][] primitives = {
            {"boolean", "java.lang.Boolean", "Boolean"}, {"char", "java.lang.Character", "Char"},
            {"byte", "java.lang.Byte", "Byte"}, {"short", "java.lang.Short", "Short"},
            {"int", "java.lang.Integer", "Int"}, {"float", "java.lang.Float", "Float"},
            {"long", "java.lang.Long", "Long"}, {"double", "java.lang.Double", "Double"}};
        for (String[] p : primitives) {
            KOTLIN_NAMES.put(p[0], p[2]);
            KOTLIN_NAMES.put(p[1], p[2]);
        }
        // Nested classes are keyed by their binary name, so Map.Entry is stored as
        // "java.util.Map$Entry" and maps to "Entry".
        String[][] others = {
            {"java.lang.Object", "Any"}, {"java.lang.String", "String"},
            {"java.lang.CharSequence", "CharSequence"}, {"java.lang.Throwable", "Throwable"},
            {"java.lang.Cloneable", "Cloneable"}, {"java.lang.Number", "Number"},
            {"java.lang.Comparable", "Comparable"}, {"java.lang.Enum", "Enum"},
            {"java.lang.annotation.Annotation", "Annotation"}, {"java.lang.Iterable", "Iterable"},
            {"java.util.Iterator", "Iterator"}, {"java.util.Collection", "Collection"},
            {"java.util.List", "List"}, {"java.util.Set", "Set"},
            {"java.util.ListIterator", "ListIterator"}, {"java.util.Map", "Map"},
            {"java.util.Map$Entry", "Entry"}};
        for (String[] o : others) {
            KOTLIN_NAMES.put(o[0], o[1]);
        }
    }

    private AppUtils3() {
    }

    /** Kotlin's simple name for the Java class name, or null when Kotlin keeps the Java name. */
    public static String kotlinName(String javaName) {
        // Names missing from the table, such as "java.util.ArrayList", give null.
        return KOTLIN_NAMES.get(javaName);
    }

    /** The class itself, or the boxed class when it is a primitive. */
    public static Class javaObjectType(ClassReference reference) {
        Class cls = reference.jClass;
        // Non-primitive classes, arrays included, are returned unchanged.
        if (!cls.isPrimitive()) return cls;
        switch (cls.getName()) {
            case "boolean": return Boolean.class;
            case "char": return Character.class;
            case "byte": return Byte.class;
            case "short": return Short.class;
            case "int": return Integer.class;
            case "float": return Float.class;
            case "long": return Long.class;
            case "double": return Double.class;
            // void counts as primitive here and maps to Void.class, although KOTLIN_NAMES has no
            // entry for it.
            case "void": return Void.class;
            default: return cls;
        }
    }
}
