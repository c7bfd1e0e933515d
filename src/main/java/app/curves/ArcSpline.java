/*
 * Builds a two-dimensional path from knot times t and points v, one ArcSegment for each pair of
 * neighbouring knots, each either a straight line or a quarter ellipse chosen from modes. Each
 * query first handles times before the first knot or after the last by extending from the end
 * segment along its slope, then scans the segments in order for the first whose end is at or past
 * the time. Arc segments are read by calling computeAngle, which stores sin and cos in the
 * segment, then getX, getY, getDx or getDy, so those reads must follow computeAngle for the same
 * time.
 */
package app.curves;

import java.util.Arrays;

public final class ArcSpline extends Curve {
    public final ArcSegment[] segments;
    
    /**
     * Needs at least two knots, modes with at least t.length - 1 entries, and each v[i] holding x
     * then y; knot times should increase so that every segment spans a positive time range.
     */
    public ArcSpline(int[] modes, double[] t, double[][] v) {
        int n = t.length;
        segments = new ArcSegment[n - 1];
        // type and time2d carry over between iterations: mode 3 alternates the arc direction
        // against the previous one, and any mode outside 0 to 3 reuses the previous type. For
        // modes {3, 3, 3} starting from time2d 1, the types come out 2, 1, 2.
        int type = 1;
        int time2d = 1;
        for (int i = 0; i < segments.length; i++) {
            switch (modes[i]) {
                case 1:
                    time2d = 1;
                    type = 1;
                    break;
                
                case 2:
                    time2d = 2;
                    type = 2;
                    break;
                
                case 3:
                    type = (time2d != 1) ? 1 : 2;
                    time2d = type;
                    break;
                
                // Mode 0 makes a straight segment without touching time2d, so a later mode 3 still
                // alternates against the last arc.
                case 0:
                    type = 3;
                    break;
            }
            
            segments[i] = new ArcSegment(type,
                    t[i], t[i + 1], v[i][0], v[i][1], v[i + 1][0], v[i + 1][1]
            );
        }
    }
    
    @Override
    public final double getValue(double t) {
        // Only the x coordinate is produced. Before the start it continues in a straight line with
        // the first segment's x slope, so 2 time units early with slopeX 0.5 gives the start x
        // minus 1.
        ArcSegment first = segments[0], last;
        
        if (t < first.start) {
            double dt = t - first.start;
            if (first.linear) {
                return first.interpolateX(first.start) + dt * segments[0].slopeX;
            } else {
                segments[0].computeAngle(first.start);
                return segments[0].getX() + dt * segments[0].getDx();
            }
        }
        last = segments[segments.length - 1];
        if (t > last.end) {
            double dt = t - last.end;
            int n = segments.length - 1;
            if (last.linear) {
                return segments[n].interpolateX(last.end) +
                        dt * segments[n].slopeX;
            }
            segments[n].computeAngle(last.end);
            return segments[n].getX() + dt * segments[n].getDx();
        }
        // After the range checks, t is at most the last end, so the scan stops at the first
        // segment ending at or after t. The NaN below is reached only when t is NaN, because every
        // comparison with NaN is false.
        for (int i = 0; i < segments.length; i++) {
            ArcSegment segment = segments[i];
            if (t <= segment.end) {
                if (!segment.linear) {
                    segment.computeAngle(t);
                    return segments[i].getX();
                }
                return segment.interpolateX(t);
            }
        }
        return Double.NaN;
    }
    
    @Override
    public final void getPos(double t, double[] v) {
        ArcSegment first = segments[0], last;
        
        if (t < first.start) {
            double dt = t - first.start;
            if (first.linear) {
                v[0] = first.interpolateX(first.start) + dt * segments[0].slopeX;
                v[1] = first.interpolateY(first.start) + dt * segments[0].slopeY;
            } else {
                segments[0].computeAngle(first.start);
                v[0] = segments[0].getX() + dt * segments[0].getDx();
                v[1] = segments[0].getY() + dt * segments[0].getDy();
            }
            return;
        }
        last = segments[segments.length - 1];
        if (t > last.end) {
            double dt = t - last.end;
            int n = segments.length - 1;
            ArcSegment segment = segments[n];
            if (segment.linear) {
                v[0] = segment.interpolateX(last.end) + dt * segments[n].slopeX;
                v[1] = segment.interpolateY(last.end) + dt * segments[n].slopeY;
            } else {
                // computeAngle clamps its fraction, so a time past the end gives the same angle as
                // last.end in both directions.
                segment.computeAngle(t);
                v[0] = segments[n].getX() + dt * segments[n].getDx();
                v[1] = segments[n].getY() + dt * segments[n].getDy();
            }
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment segment = segments[i];
            if (t <= segment.end) {
                if (!segment.linear) {
                    segment.computeAngle(t);
                    v[0] = segments[i].getX();
                    v[1] = segments[i].getY();
                    return;
                }
                v[0] = segment.interpolateX(t);
                v[1] = segments[i].interpolateY(t);
                return;
            }
        }
    }
    
    /**
     * Same steps as getPos, narrowing each coordinate to float only after the double arithmetic.
     */
    @Override
    public final void getPosF(double t, float[] v) {
        ArcSegment first = segments[0], last;
        
        if (t < first.start) {
            double dt = t - first.start;
            if (first.linear) {
                v[0] = (float) (first.interpolateX(first.start) + dt * segments[0].slopeX);
                v[1] = (float) (first.interpolateY(first.start) + dt * segments[0].slopeY);
            } else {
                segments[0].computeAngle(first.start);
                v[0] = (float) (segments[0].getX() + dt * segments[0].getDx());
                v[1] = (float) (segments[0].getY() + dt * segments[0].getDy());
            }
            return;
        }
        last = segments[segments.length - 1];
        if (t > last.end) {
            double dt = t - last.end;
            int n = segments.length - 1;
            ArcSegment segment = segments[n];
            if (segment.linear) {
                v[0] = (float) (
                        segment.interpolateX(last.end)
                                + dt * segments[n].slopeX
                );
                
                v[1] = (float) (
                        segment.interpolateY(last.end)
                                + dt * segments[n].slopeY
                );
            } else {
                segment.computeAngle(t);
                v[0] = (float) (segments[n].getX() + dt * segments[n].getDx());
                
                v[1] = (float) (segments[n].getY() + dt * segments[n].getDy());
            }
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment segment = segments[i];
            if (t <= segment.end) {
                if (!segment.linear) {
                    segment.computeAngle(t);
                    v[0] = (float) segments[i].getX();
                    v[1] = (float) segments[i].getY();
                    return;
                }
                v[0] = (float) segment.interpolateX(t);
                v[1] = (float) segments[i].interpolateY(t);
                return;
            }
        }
    }
    
    @Override
    public final void getSlope(double t, double[] v) {
        // Clamping makes the slope outside the range equal to the end slope that getPos
        // extrapolates with.
        double key = t;
        ArcSegment last;
        
        // clamp to the range covered by the segments
        if (t < segments[0].start) {
            key = segments[0].start;
        } else {
            last = segments[segments.length - 1];
            if (t > last.end) {
                key = last.end;
            }
        }
        
        for (int i = 0; i < segments.length; i++) {
            ArcSegment segment = segments[i];
            if (key <= segment.end) {
                if (segment.linear) {
                    v[0] = segment.slopeX;
                    v[1] = segment.slopeY;
                    return;
                }
                segment.computeAngle(key);
                v[0] = segments[i].getDx();
                v[1] = segments[i].getDy();
                return;
            }
        }
    }
    
    public static final class ArcSegment {
        
        /**
         * Static and shared by all segments: each arc constructor overwrites it with that arc's
         * cumulative chord lengths at 91 one-degree steps, then scales it to 0..1, so it holds
         * data only for the most recently built arc.
         */
        public static final double[] ARC_LENGTH_TABLE = new double[91];
        
        /**
         * True for type 1. Such arcs centre on (x2, y1) and run their angle from 90 degrees down
         * to 0; the others centre on (x1, y2) and run from 0 up to 90.
         */
        public final boolean reversed;
        
        public final double start;
        
        public final double end;
        
        /**
         * Reciprocal of the segment's time span; it turns a time into a 0..1 fraction.
         */
        public final double invRange;
        
        public boolean linear;
        
        /**
         * Straight distance for a line, or the summed chord approximation of the quarter ellipse
         * for an arc.
         */
        public double arcLength;
        
        /**
         * Units of x per unit time in line mode; in arc mode the constructor reuses it as the
         * centre x.
         */
        public final double slopeX;
        
        public final double slopeY;
        
        /**
         * Arc mode only: 101 entries that map evenly spaced fractions of arc length to fractions
         * of the 90-degree sweep, so equal time steps cover equal distances.
         */
        public double[] lookup;
        
        /**
         * Signed ellipse semi-axes; the sign flips for reversed arcs put angle 90 at the first
         * point and angle 0 at the second.
         */
        public double dxScale;
        
        public double dyScale;
        
        /**
         * Path length covered per unit time; getDx and getDy rescale the tangent to this length.
         */
        public final double scale;
        
        /**
         * Written by computeAngle and read by the getters.
         */
        public double cosTheta;
        
        public double sinTheta;
        
        /**
         * x0 through y1 are set only for straight segments and hold the two end points.
         */
        public double x0;
        
        public double y0;
        
        public double x1;
        
        public double y1;
        
        public ArcSegment(int type, double start, double end, double x1, double y1, double x2, double y2) {
            reversed = (type == 1);
            this.start = start;
            this.end = end;
            invRange = 1d / (end - start);
            
            if (3 == type) {
                linear = true;
            }
            
            final double dx = x2 - x1;
            final double dt = invRange;
            final double dy = y2 - y1;
            
            // A requested arc becomes a straight line when either difference is under 0.001, which
            // would leave one ellipse axis nearly zero.
            if (linear || Math.abs(dx) < 0.001d || Math.abs(dy) < 0.001d) {
                linear = true;
                this.x0 = x1;
                this.x1 = x2;
                this.y0 = y1;
                this.y1 = y2;
                arcLength = (double) Math.hypot(dy, dx);
                scale = arcLength * dt;
                slopeX = dx / (end - start);
                slopeY = dy / (end - start);
                
                return;
            }
            
            lookup = new double[101];
            // For a non-reversed arc from (0,0) to (2,1), the centre is (0,1), dxScale is 2 and
            // dyScale is -1, so angle 0 gives (0,0) and 90 degrees gives (2,1). A reversed arc
            // reaches the same end points with centre (2,0).
            dxScale = dx * ((reversed) ? -1.0 : 1.0);
            dyScale = dy * ((reversed) ? 1.0 : -1.0);
            // in arc mode these hold the arc's origin
            slopeX = ((reversed) ? x2 : x1);
            slopeY = ((reversed) ? y1 : y2);
            double tx0 = 0.0, ty0 = 0.0, arcLength = 0.0;
            
            // Index i stands for an angle of i degrees; entry i is the chord-summed length from 0
            // to i degrees, and entry 0 stays 0.
            for (int i = 0; i < ARC_LENGTH_TABLE.length; i++) {
                double angle = Math.toRadians(i * 90.0 / 90);
                double x = Math.sin(angle) * (x2 - x1);
                double y = Math.cos(angle) * (y1 - y2);
                if (i > 0) {
                    arcLength += Math.hypot(x - tx0, y - ty0);
                    ARC_LENGTH_TABLE[i] = arcLength;
                }
                tx0 = x;
                ty0 = y;
            }
            
            this.arcLength = arcLength;
            
            // Dividing by the total turns the table into increasing fractions from 0 to 1, as
            // binarySearch requires.
            for (int i = 0; i < ARC_LENGTH_TABLE.length; i++) {
                ARC_LENGTH_TABLE[i] = ARC_LENGTH_TABLE[i] / arcLength;
            }
            
            // For each target fraction, an exact hit at index pos gives pos/90. Otherwise -pos - 2
            // is the entry just below the target, and the angle is interpolated toward the next
            // entry, so a target midway between entries 40 and 41 yields 40.5/90 of the sweep.
            for (int i = 0; i < lookup.length; i++) {
                double percent = i / (1.0 * lookup.length - 1);
                int pos = Arrays.binarySearch(ARC_LENGTH_TABLE, percent);
                if (pos >= 0) {
                    lookup[i] = (double) pos / 90;
                } else if (pos == -1) {
                    lookup[i] = 0.0;
                } else {
                    pos = -pos - 2;
                    double lengthAtPos = ARC_LENGTH_TABLE[pos];
                    double lengthAtPos1 = ARC_LENGTH_TABLE[pos + 1];
                    double t = pos + (percent - lengthAtPos) / (lengthAtPos1 - lengthAtPos);
                    lookup[i] = t / 90;
                }
            }
            
            this.scale = arcLength * dt;
        }
        
        /**
         * Converts time x to a 0..1 fraction, counted from the end for reversed arcs, clamps it,
         * and maps interior values through lookup with linear interpolation; that fraction of 90
         * degrees sets sinTheta and cosTheta. Valid only for arc segments, because lookup is null
         * for lines.
         */
        public final void computeAngle(double x) {
            double t = (reversed)
                    ? (end - x) * invRange
                    : (x - start) * invRange;
            
            double range = 0.5 * Math.PI;
            
            angle: {
                if (t <= 0.0) {
                    t = 0.0;
                } else {
                    if (t >= 1.0) {
                        t = 1.0;
                    } else {
                        // With t strictly below 1, idx is at most 99, so idx + 1 stays inside the
                        // 101 entries.
                        double indexReal = t * (lookup.length - 1);
                        int idx = (int) indexReal;
                        t = lookup[idx] + (indexReal - idx) * (lookup[idx + 1] - lookup[idx]);
                        break angle;
                    }
                }
            }
            
            double angle = range * t;
            sinTheta = (double) Math.sin(angle);
            cosTheta = (double) Math.cos(angle);
        }
        public final double getX() {
            return slopeX + dxScale * sinTheta;
        }
        public final double getY() {
            return slopeY + dyScale * cosTheta;
        }
        /**
         * Tangent of the ellipse at the stored angle, scaled to length scale and negated for
         * reversed arcs, whose angle falls as time grows.
         */
        public final double getDx() {
            double vx = dxScale * cosTheta;
            double vy = -dyScale * sinTheta;
            double norm = scale / Math.hypot(vx, vy);
            return ((reversed) ? -vx : vx) * norm;
        }
        public final double getDy() {
            double vx = dxScale * cosTheta;
            double vy = -dyScale * sinTheta;
            double norm = scale / Math.hypot(vx, vy);
            return (reversed) ? -vy * norm : vy * norm;
        }
        /**
         * Line mode only; the time fraction is not clamped, so this also extrapolates beyond the
         * segment.
         */
        public final double interpolateX(double x) {
            double t = (x - start) * invRange;
            return x0 + t * (x1 - x0);
        }
        public final double interpolateY(double x) {
            double t = (x - start) * invRange;
            return y0 + t * (y1 - y0);
        }
    }
}
