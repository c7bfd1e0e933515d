/*
 * Immutable value holding text-field keyboard settings: two flags and three int codes. Equality
 * and hashing use all five fields, and toString renders each code through the name functions of
 * CapitalizationMode, KeyboardType and ImeAction.
 */
package app.text.ime;

import app.callbacks.StateHelper;

public final class ImeOptions {

    /**
     * Codes are stored unchecked; an out-of-range code only shows up as "Invalid" in toString.
     */
    public ImeOptions(boolean z, int i, boolean z2, int i2, int i3) {
        this.singleLine = z;
        this.capitalization = i;
        this.autoCorrect = z2;
        this.keyboardType = i2;
        this.imeAction = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImeOptions)) {
            return false;
        }
        ImeOptions imeOptions = (ImeOptions) obj;
        return this.singleLine == imeOptions.singleLine && this.capitalization == imeOptions.capitalization && this.autoCorrect == imeOptions.autoCorrect && this.keyboardType == imeOptions.keyboardType && this.imeAction == imeOptions.imeAction;
    }
    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with a multiplier of 31, passing the int codes
        // through StateHelper.hashCombine. Because equals compares these same fields, equal
        // options always hash equally.
        int result = Boolean.hashCode(this.singleLine) * 31;
        int combined = StateHelper.hashCombine(this.capitalization, result, 31);
        result = (Boolean.hashCode(this.autoCorrect) + combined) * 31;
        combined = StateHelper.hashCombine(this.keyboardType, result, 31);
        return Integer.hashCode(this.imeAction) + combined;
    }
    @Override
    public final String toString() {
        return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + CapitalizationMode.toCapitalizationName(this.capitalization) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardType.toKeyboardTypeName(this.keyboardType) + ", imeAction=" + ImeAction.toDisplayName(this.imeAction) + ')';
    }

    /**
     * Multi-line, capitalization 0 (None), autocorrect on, keyboard type 1 (Text), IME action 1
     * (Default).
     */
    public static final ImeOptions DEFAULT = new ImeOptions(false, 0, true, 1, 1);
    public final boolean autoCorrect;
    public final int capitalization;
    public final int imeAction;
    public final int keyboardType;
    public final boolean singleLine;
}
