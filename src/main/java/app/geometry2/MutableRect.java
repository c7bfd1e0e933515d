/*
 * Holds a float rectangle as four public edges that callers change in place. extend clips it to
 * its intersection with the given edges, and isEmpty reports when no area is left.
 */
package app.geometry2;

import app.startup.AccountTypeResolver;

public final class MutableRect {

    @Override
    public final String toString() {
        float f = this.left;
        StringBuilder sb = new StringBuilder("MutableRect(");
        sb.append(AccountTypeResolver.formatRounded(f));
        sb.append(", ");
        sb.append(AccountTypeResolver.formatRounded(this.top));
        sb.append(", ");
        sb.append(AccountTypeResolver.formatRounded(this.right));
        sb.append(", ");
        sb.append(AccountTypeResolver.formatRounded(this.bottom));
        sb.append(')');
        return sb.toString();
    }

    public final void extend(float x, float f3, float f4, float f5) {
        // Keeps the larger near edges and the smaller far edges: (0,0,10,10) with (5,-2,20,8)
        // becomes (5,0,10,8).
        float max = Math.max(x, this.left);
        float max2 = Math.max(f3, this.top);
        float min  = Math.min(f4, this.right);
        float min2 = Math.min(f5, this.bottom);
        this.left = max;
        this.top = max2;
        this.right = min;
        this.bottom = min2;
    }

    public final boolean isEmpty() {
        // Zero width or height counts as empty, so rectangles that only share an edge clip to an
        // empty one.
        return this.left >= this.right || this.top >= this.bottom;
    }

    /**
     * With no constructor every edge starts at 0, so a new instance is empty.
     */
    public float right;
    public float top, bottom, left;
}
