package unnamed;

/**
 * The road-load model of a virtual dyno pull: vehicle mass, the gearing and tire inputs, the
 * rotating-inertia factor, frontal area, drag coefficient and rolling resistance.
 */
public final class RunParams {
    public final double massKg;
    public final RoadSpeed roadSpeed;
    public final double inertiaFactor;
    public final double frontalArea;
    public final double dragCoefficient;
    public final double rollingResistance;

    public RunParams(double massKg, RoadSpeed roadSpeed, double inertiaFactor, double frontalArea,
            double dragCoefficient, double rollingResistance) {
        this.massKg = massKg;
        this.roadSpeed = roadSpeed;
        this.inertiaFactor = inertiaFactor;
        this.frontalArea = frontalArea;
        this.dragCoefficient = dragCoefficient;
        this.rollingResistance = rollingResistance;
    }

    /** A passenger car's defaults for the given mass and gearing. */
    public RunParams(double massKg, RoadSpeed roadSpeed) {
        this(massKg, roadSpeed, 1.05, 2.2, 0.32, 0.015);
    }
}
