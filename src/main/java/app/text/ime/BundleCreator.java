/*
 * Rebuilds a g_2 from a Bundle, choosing the result type by the int given to the constructor. Type
 * 1 reads two longs and three floats into v0.e_2, and any other value reads five ints into ec.d_2.
 */
package app.text.ime;

import android.os.Bundle;

import cc.g_2;
import cc.v0;

public final class BundleCreator implements BundleCreatorSource, g_2.a_2 {

    public BundleCreator(int i) {
        this.type = i;
    }

    @Override
    public final g_2 e(Bundle bundle) {
        switch (this.type) {
            case 1:
                return new v0.e_2(bundle.getLong(v0.e_2.a(0), -9223372036854775807L), bundle.getLong(v0.e_2.a(1), -9223372036854775807L), bundle.getLong(v0.e_2.a(2), -9223372036854775807L), bundle.getFloat(v0.e_2.a(3), -3.4028235E38f), bundle.getFloat(v0.e_2.a(4), -3.4028235E38f));
            default:
                // Absent keys default to 0 for the first, second and fifth ints and to 1 for the
                // third and fourth.
                return new ec.d_2(bundle.containsKey(ec.d_2.b(0)) ? bundle.getInt(ec.d_2.b(0)) : 0, bundle.containsKey(ec.d_2.b(1)) ? bundle.getInt(ec.d_2.b(1)) : 0, bundle.containsKey(ec.d_2.b(2)) ? bundle.getInt(ec.d_2.b(2)) : 1, bundle.containsKey(ec.d_2.b(3)) ? bundle.getInt(ec.d_2.b(3)) : 1, bundle.containsKey(ec.d_2.b(4)) ? bundle.getInt(ec.d_2.b(4)) : 0);
        }
    }

    public final int type;
}
