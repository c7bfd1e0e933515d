/*
 * Static lookups turn small integer codes into result codes, lower- and upper-case result strings,
 * name suffixes and step names, and turn result names back into codes. The same class is also a
 * function whose apply ignores its input and returns null, a listener registrar that only
 * dereferences its argument, and a component registrar that hands the container to AbtRegistrar.
 */
package app.callbacks;

import analytics.PlaybackListener;
import components.ComponentContainer;
import components.ComponentRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import events.ListenerGroup.Registrar2;
import util.Function;

import kotlin.jvm.functions.Function1;

public final class ResultMappings implements Function, Registrar2, ComponentRegistrar {

    public ResultMappings() {}

    // The arguments are not used.
    public ResultMappings(PlaybackListener.EventInfo eventInfo, String name, long firstValue, long secondValue) {}

    /**
     * Maps 1 to 5 onto the odd values 2n-1, so 3 gives 5; any other code throws a
     * NullPointerException through throw null.
     */
    public static int mapResultCode(int code) {
        switch (code) {
            case 1: return 1;
            case 2: return 3;
            case 3: return 5;
            case 4: return 7;
            case 5: return 9;
            default: throw null;
        }
    }

    /**
     * Lower-case form of resultName for codes 1 to 3; other codes throw NullPointerException.
     */
    public static String resultToString(int code) {
        switch (code) {
            case 1: return "success";
            case 2: return "cancel";
            case 3: return "error";
            default: throw null;
        }
    }

    /**
     * Codes outside 1 to 6 throw NullPointerException.
     */
    public static String suffixFor(int code) {
        switch (code) {
            case 1: return "_as";
            case 2: return "_astui";
            case 3: return "_astfd";
            case 4: return "_asti";
            case 5: return "_fs";
            case 6: return "_bs";
            default: throw null;
        }
    }

    /**
     * Reads the element at index as an unsigned long, boxes it as a ULong and returns whatever the
     * callback returns.
     */
    public static Object invokeAtUnsigned(long[] array, int index, Function1 callback) {
        long value = kotlin.ULongArray.get_s_VKNKU(array, index);
        return callback.invoke(kotlin.ULong.box_impl(value));
    }

    public static String appendPair(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * codeFromName inverts this mapping, so resultName(codeFromName("CANCEL")) gives "CANCEL".
     */
    public static String resultName(int code) {
        switch (code) {
            case 1: return "SUCCESS";
            case 2: return "CANCEL";
            case 3: return "ERROR";
            default: throw null;
        }
    }

    public static String errorName(int code) {
        // Only code 1 has a name; every other code yields the four-letter string "null", not a
        // null reference.
        return code == 1 ? "ERROR" : "null";
    }

    public static String stepName(int code) {
        switch (code) {
            case 1: return "INITIALIZE";
            case 2: return "SWITCH_TO_SOURCE_SERVICE";
            case 3: return "DECODE_DATA";
            // Unlike resultName, unknown codes return the string "null" instead of throwing.
            default: return "null";
        }
    }

    public static int codeFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("SUCCESS")) return 1;
        if (name.equals("CANCEL")) return 2;
        if (name.equals("ERROR")) return 3;
        // Unknown names throw IllegalArgumentException with the name appended to a fixed prefix.
        throw new IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(name));
    }

    // Registrar2 interface; only checks the listener for null
    @Override
    public void invoke(Object task) {
        ((PlaybackListener) task).getClass();
    }

    @Override
    public Object apply(Object object) {
        return null;
    }

    // ComponentRegistrar
    @Override
    public Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }
}
