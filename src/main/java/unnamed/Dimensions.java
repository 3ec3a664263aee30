/*
 * Integer range described by its minimum, maximum and step size.
 */
package unnamed;

public interface Dimensions {
    int getMinValue();

    int getMaxValue();

    int getStep();
}
