/*
 * Pairs a packed position with a time as an immutable value. equals compares positions through
 * OffsetUtils.areEqual and times exactly, hashCode mixes both raw longs with 31, and toString
 * formats the position through OffsetUtils.
 */
package app.geo;

import app.geometry2.OffsetUtils;

public final class TimedPoint {
    public final long position;
    
    public final long time;
    
    public TimedPoint(long position, long time) {
        this.position = position;
        this.time = time;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimedPoint)) return false;
        final TimedPoint that = (TimedPoint) other;
        if (!OffsetUtils.areEqual(this.position, that.position)) return false;
        if (this.time != that.time) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.position);
        result = 31 * result + Long.hashCode(this.time);
        return result;
    }
    
    @Override
    public final String toString() {
        return "PointAtTime(point=" + OffsetUtils.format(this.position) + ", time=" + this.time + ")";
    }
}
