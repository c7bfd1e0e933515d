/*
 * Maps keyboard type codes 1 to 8 to names from Text to NumberPassword; 0 and any other code print
 * as "Invalid".
 */
package app.text.ime;

import kotlin.jvm.JvmInline;

@JvmInline
public final class KeyboardType {

    public static String toKeyboardTypeName(int i) {
        return i == 1 ? "Text" : i == 2 ? "Ascii" : i == 3 ? "Number" : i == 4 ? "Phone" : i == 5 ? "Uri" : i == 6 ? "Email" : i == 7 ? "Password" : i == 8 ? "NumberPassword" : "Invalid";
    }
}
