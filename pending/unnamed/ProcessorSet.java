/*
 * Holds a TypefaceCallback array; the constructor stores the caller's array itself.
 */
package unnamed;

public final class ProcessorSet {

  public final TypefaceCallback[] processors;

  public ProcessorSet(TypefaceCallback... processors) {
    this.processors = processors;
  }
}
