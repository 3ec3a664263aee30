/*
 * An item that also exposes an id and a label as strings.
 */
package unnamed;

public interface Named extends Item {
  String getId();

  String getLabel();
}
