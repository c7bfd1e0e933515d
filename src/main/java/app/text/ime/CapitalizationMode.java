/*
 * Maps capitalization codes 0 to 3 to display names; any other int yields "Invalid".
 */
package app.text.ime;

import kotlin.jvm.JvmInline;

@JvmInline
public final class CapitalizationMode {

    public static String toCapitalizationName(int i) {
        return i == 0 ? "None" : i == 1 ? "Characters" : i == 2 ? "Words" : i == 3 ? "Sentences" : "Invalid";
    }
}
