package unnamed;

/**
 * The car for the dyno's road-load model: mass (kg), drivetrain and tire (road speed), rotating
 * inertia factor, frontal area (m²), drag coefficient and rolling resistance coefficient.
 */
public final class RunParams {
    public final double massKg;
    public final RoadSpeed roadSpeed;
    public final double inertiaFactor;
    public final double frontalArea;
    public final double dragCoefficient;
    public final double rollingResistance;

    public RunParams(double massKg, RoadSpeed roadSpeed, double inertiaFactor, double frontalArea, double dragCoefficient, double rollingResistance) {
        this.massKg = massKg;
        this.roadSpeed = roadSpeed;
        this.inertiaFactor = inertiaFactor;
        this.frontalArea = frontalArea;
        this.dragCoefficient = dragCoefficient;
        this.rollingResistance = rollingResistance;
    }
}
