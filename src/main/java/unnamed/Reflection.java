/*
 * Picks a Kotlin reflection factory once, when the class loads, and wraps Java classes as class
 * references.
 */
package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Creates {@link ClassReference} descriptors for Java {@link Class} objects.
 */
public abstract class Reflection {
  public static final ReflectionFactory FACTORY;

  static {
    ReflectionFactory factory = null;
    try {
      Class<?> implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
      factory = (ReflectionFactory) implClass.newInstance();
    } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
      // nop
    }

    // If the full kotlin-reflect factory class is absent or cannot be created, the plain
    // ReflectionFactory is used instead.
    FACTORY = factory == null
        ? new ReflectionFactory()
        : factory;
  }

  public static ClassReference classOf(Class jClass) {
    return new ClassReference(jClass);
  }
}
