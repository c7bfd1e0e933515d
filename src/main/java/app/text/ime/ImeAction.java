/*
 * Wraps an int action code whose equality, hash and string form all come from that code alone.
 * Codes 0 to 7 name None through Done, and any other code prints as "Invalid".
 */
package app.text.ime;

import kotlin.jvm.JvmInline;

@JvmInline
public final class ImeAction {

    public static String toDisplayName(int i) {
        return i == 0 ? "None" : i == 1 ? "Default" : i == 2 ? "Go" : i == 3 ? "Search" : i == 4 ? "Send" : i == 5 ? "Previous" : i == 6 ? "Next" : i == 7 ? "Done" : "Invalid";
    }
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ImeAction) && this.value == ((ImeAction) obj).value;
    }
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }
    @Override
    public final String toString() {
        return toDisplayName(this.value);
    }
    public ImeAction(int i) {
        this.value = i;
    }

    public final int value;
}
