/*
 * Holds one string together with a dirty flag that starts true. setValue changes only the value;
 * markDirty sets the flag, and clear, also run on logout, nulls the value and sets the flag again.
 */
package app.session2;

import com.beldarex.common.logout.LogoutAware;

import account2.IvRepository;

public final class CachedString implements IvRepository, LogoutAware {

    public boolean dirty = true;
    public String value;

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    @Override
    public final void setValue(String str) {
        this.value = str;
    }

    @Override
    public final void markDirty() {
        this.dirty = true;
    }

    @Override
    public final void clear() {
        this.value = null;
        this.dirty = true;
    }

    @Override
    public final void clearOnLogout() {
        clear();
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
