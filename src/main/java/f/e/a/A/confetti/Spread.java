package f.e.a.A.confetti;

/**
 * Holds the starting and ending locations for an animation.
 */
public class Spread {
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;

    /**
     * A single point: start and end are the same, so every interpolated value is that point.
     */
    public Spread(int startX, int startY) {
        this(startX, startY, startX, startY);
    }

    public Spread(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Interpolates a new value for x based on fraction [0-1].
     */
    public float interpolateX(float fraction) {
        // startX 10, endX 30 and fraction 0.5 give 20. Fractions outside [0, 1] extrapolate past
        // the ends.
        return startX + fraction * (endX - startX);
    }

    /**
     * Interpolates a new value for y based on fraction [0-1].
     */
    public float interpolateY(float fraction) {
        return startY + fraction * (endY - startY);
    }
}
