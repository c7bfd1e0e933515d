/*
 * Defines the curve queries (scalar value, position into double or float arrays, and slope) and a
 * factory that picks an implementation from a type code. A single knot always gives a
 * ConstantCurve whatever the type; otherwise code 0 gives a SplineCurve, 2 a ConstantCurve, and
 * any other code a LinearCurve.
 */
package app.curves;

public abstract class Curve {

    public abstract double getValue(double x);

    public abstract void getPos(double t, double[] v);

    public abstract void getPosF(double t, float[] v);

    public abstract void getSlope(double x, double[] v);

    public static Curve create(int type, double[] t, double[][] y) {
        if(t.length == 1) {
            type = 2;
        }
        switch (type) {
            case 0:
                return new SplineCurve(t, y);

            case 2:
                return new ConstantCurve(t[0], y[0]);
        }

        return new LinearCurve(t, y);
    }

    /**
     * Returns the same values at every time: position copies all components into v, which must be
     * at least as long, and the slope is zero in each.
     */
    public static final class ConstantCurve extends Curve {
        public final double[] values;

        public ConstantCurve(double t, double[] v) { values = v; }

        @Override
        public double getValue(double t) { return values[0]; }

        @Override
        public void getPos(double t, double[] v) { System.arraycopy(values, 0, v, 0, values.length); }

        @Override
        public void getPosF(double t, float[] v) {

            for (int i = 0; i < values.length; i++) {
                v[i] = (float) values[i];
            }
        }

        @Override
        public void getSlope(double t, double[] v) {
            for (int i = 0; i < values.length; i++) {
                v[i] = 0.0;
            }
        }
    }
}
