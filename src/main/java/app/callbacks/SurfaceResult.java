/*
 * Immutable value that pairs a result code with a non-null Surface. Equality is checked against
 * any SurfaceHandoff.Result, so it can match other implementations holding the same code and an
 * equal surface.
 */
package app.callbacks;

import android.view.Surface;

public final class SurfaceResult extends SurfaceHandoff.Result {

    private final int resultCode;
    private final Surface surface;

    public SurfaceResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        // Rejecting null here lets equals and hashCode call methods on the surface without checks.
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public String toString() {
        return "Result{resultCode=" + resultCode + ", surface=" + surface + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceHandoff.Result) {
            SurfaceHandoff.Result that = (SurfaceHandoff.Result) o;
            return this.resultCode == that.getResultCode() && this.surface.equals(that.getSurface());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields by multiplying by 1000003 and xoring, so results that are equal by
        // code and surface get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= resultCode;
        h *= 1000003;
        h ^= surface.hashCode();
        return h;
    }
}
