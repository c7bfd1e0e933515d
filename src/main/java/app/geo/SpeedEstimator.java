/*
 * Estimates a velocity from up to 20 timed positions held in the ring buffer samples, where index
 * marks the newest entry. estimateSpeed walks backwards from that entry, collecting positions and
 * time offsets while samples stay recent and closely spaced, then fits each axis against time and
 * packs the scaled result into a long. This class never writes samples or index itself.
 */
package app.geo;

import app.common.ApiClientProvider;
import app.geometry2.OffsetUtils;
import app.math.FragmentViewModelFactory;

import java.util.ArrayList;

public final class SpeedEstimator {
    public final TimedPoint[] samples = new TimedPoint[20];
    
    public int index;
    
    public final long estimateSpeed() {
        final ArrayList<Float> xpts = new ArrayList<>();
        final ArrayList<Float> ypts = new ArrayList<>();
        final ArrayList<Float> weights = new ArrayList<>();
        SpeedEstimate r = SpeedEstimate.NONE;
        {
            int i = index;
            TimedPoint p = samples[i];
            
            if (p != null) {
                TimedPoint c = p;
                
                int numPoints = 0;
                
                long d1;
                
                // The first pass compares the newest sample with itself, so it is always taken.
                // Later passes stop at an empty slot, a sample more than 100 older than the
                // newest, or a gap over 40 from the previous one; times 1000, 980, 950, 900 keep
                // offsets 0, -20, -50.
                do {
                    TimedPoint c1;
                    long d2;
                    
                    c1 = samples[i];
                    d1 = p.time;
                    
                    if (c1 == null) {
                        break;
                    }
                    
                    d2 = c1.time;
                    float t2 = d1 - d2;
                    float t1 = Math.abs(d2 - c.time);
                    
                    if (t2 > 100.0f || t1 > 40.0f) {
                        break;
                    } else {
                        long l1 = c1.position;
                        xpts.add(OffsetUtils.getX(l1));
                        ypts.add(OffsetUtils.getY(l1));
                        // The fit's time axis is the negative age, so the newest point sits at 0.
                        weights.add(-t2);
                        // walk backwards through the ring buffer
                        --i;
                        if (i < 0) {
                            i += 20;
                        }
                        ++numPoints;
                        c = c1;
                    }
                }
                while (numPoints < 20);
                
                final long pos0 = p.position;
                final long pos1 = c.position;
                final long time0 = c.time;
                final long time1 = d1;
                
                // With fewer than three points no fit is tried, and the velocity is zero.
                if (numPoints < 3) {
                    r = new SpeedEstimate(OffsetUtils.ZERO, 1.0f, time1 - time0, OffsetUtils.subtract(pos0, pos1));
                } else /* 3 <= numPoints */ {
                    try {
                        final FitResult x_fit = FragmentViewModelFactory.fit(weights, xpts);
                        final FitResult y_fit = FragmentViewModelFactory.fit(weights, ypts);
                        
                        // The second coefficient of each fit, times 1000, becomes the velocity
                        // component; the confidence is the product of both fits.
                        float vx = 1000 * ((Number) x_fit.coefficients.get(1)).floatValue();
                        float vy = 1000 * ((Number) y_fit.coefficients.get(1)).floatValue();
                        float rx1 = x_fit.confidence;
                        float ry1 = y_fit.confidence;
                        
                        r = new SpeedEstimate(FragmentViewModelFactory.pack(vx, vy), rx1 * ry1, time1 - time0, OffsetUtils.subtract(pos0, pos1));
                    } catch (IllegalArgumentException ex) {
                        // the fit failed; fall back to the empty estimate
                    }
                }
            }
        }
        // Only the velocity is returned. It is NONE's velocity when there was no sample or a fit
        // threw.
        final long r1 = r.velocity;
        return ApiClientProvider.pack(OffsetUtils.getX(r1), OffsetUtils.getY(r1));
    }
}
