/*
 * A two-slot object whose meaning depends on its role: a SQL string with an argument array for a
 * query, a session registry with a name list for a supplier, a scope builder with a key, or a
 * supported-size config with a set of sizes. Each method casts part1 and part2 to its own pair of
 * types, so an instance answers only the calls matching how it was built.
 */
package camera;

import android.util.Size;

import cameracore.FrameSize;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.p_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import query.ArgumentBinder;
import query.Query;
import quirk.SupportedSizes;
import scope.ScopeBuilder;
import session.SessionEntry;
import session.SessionRegistry;
import session.ValueSupplier;

public final class SimpleSqlQuery implements Query, d0_2, ValueSupplier {
    public final Object part1;
    public final Object part2;

    public SimpleSqlQuery(Object first, Object second) {
        this.part1 = first;
        this.part2 = second;
    }

    public SimpleSqlQuery(SupportedSizes config) {
        this.part1 = config;
        // A null config leaves the set empty and isSupported then accepts every non-null size;
        // otherwise the sizes go into a HashSet for lookups.
        this.part2 = config != null ? new HashSet(new ArrayList(config.sizes)) : Collections.emptySet();
    }

    // Keeps, for each requested name, the entry with the highest version.
    @Override
    public final Object get() {
        SessionRegistry registry = (SessionRegistry) this.part1;
        List list = (List) this.part2;
        // Throws NullPointerException here when no registry was given.
        registry.getClass();
        HashMap hashMap = new HashMap();
        for (SessionEntry entry : (Collection<SessionEntry>) registry.sessions.values()) {
            String name = entry.info.name;
            if (list.contains(name)) {
                SessionEntry current = (SessionEntry) hashMap.get(name);
                // A name not yet kept counts as version -1, so any entry of version 0 or more
                // replaces it; versions 3, 5, 4 for one name leave 5. Ties keep the first entry
                // seen because the test is strict, and entries of version -1 or lower are never
                // kept.
                int currentVersion = current == null ? -1 : current.version;
                int version = entry.version;
                if (currentVersion < version) {
                    hashMap.put(name, entry);
                }
            }
        }
        return hashMap;
    }

    @Override
    public final ScopeBuilder a(p_2 value) {
        // Registers on the result of copy rather than on part1 itself, then marks the key true in
        // that result's flags map.
        ScopeBuilder builder = ((ScopeBuilder) this.part1).copy();
        String key = (String) this.part2;
        builder.register(key, value);
        ((Map) builder.flags).put(key, Boolean.TRUE);
        return builder;
    }

    /**
     * A null frame size is never supported and a null config means no restriction; otherwise width
     * and height must match a listed size exactly, so 1920x1080 passes only when that Size is in
     * the set.
     */
    public final boolean isSupported(FrameSize frameSize) {
        if (frameSize == null) {
            return false;
        }
        if (((SupportedSizes) this.part1) == null) {
            return true;
        }
        return ((Set) this.part2).contains(new Size(frameSize.width, frameSize.height));
    }

    @Override
    public final void bindTo(ArgumentBinder binder) {
        // Positions are 1-based, so the first argument binds at index 1; a null array binds
        // nothing.
        Object[] objArr = (Object[]) this.part2;
        if (objArr != null) {
            int length = objArr.length;
            for (int i = 0; i < length; i++) {
                Object obj = objArr[i];
                int index = i + 1;
                if (obj == null) {
                    binder.bindNull(index);
                } else if (obj instanceof byte[]) {
                    binder.bindBlob((byte[]) obj, index);
                } else {
                    if (obj instanceof Float) {
                        // Floats are widened to double; longs, ints, shorts and bytes go through
                        // bindLong, and booleans as 1 or 0. E.g. {"a", 7, true} binds a string at
                        // 1, long 7 at 2 and long 1 at 3.
                        binder.bindDouble(((Float) obj).floatValue(), index);
                    } else if (obj instanceof Double) {
                        binder.bindDouble(((Double) obj).doubleValue(), index);
                    } else {
                        long longValue;
                        if (obj instanceof Long) {
                            longValue = (Long) obj;
                        } else if (obj instanceof Integer) {
                            longValue = (long) ((Integer) obj).intValue();
                        } else if (obj instanceof Short) {
                            longValue = (long) ((Short) obj).shortValue();
                        } else if (obj instanceof Byte) {
                            longValue = (long) ((Byte) obj).byteValue();
                        } else if (obj instanceof String) {
                            binder.bindString(index, (String) obj);
                            // Skips the shared bindLong below, since the string is already bound.
                            continue;
                        } else if (obj instanceof Boolean) {
                            longValue = ((Boolean) obj).booleanValue() ? 1L : 0L;
                        } else {
                            // Any other type, such as a Character or a List, stops the bind with
                            // IllegalArgumentException, leaving earlier arguments bound.
                            throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index
                                    + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                        }
                        binder.bindLong(index, longValue);
                    }
                }
            }
        }
    }

    @Override
    public final String getSql() {
        // Valid only in the query role, where part1 holds the statement text.
        return (String) this.part1;
    }
}
