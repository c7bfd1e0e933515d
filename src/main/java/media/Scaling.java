/*
 * Abstract scaling type whose ScaleFactors subclass precomputes reciprocals, e.g. width 1920 gives
 * 1/1920, plus mutable progress and step; a zero size yields Infinity, since the division is in
 * double.
 */
package media;

public abstract class Scaling {

    public static final int DEFAULT_VALUE = 0;

    public static final class ScaleFactors extends Scaling {

        public final double inverseWidth;
        public final double inverseHeight;
        public double progress;
        public int step;

        public ScaleFactors(int width, int height) {
            inverseWidth = 1.0 / width;
            inverseHeight = 1.0 / height;
        }
    }
}
