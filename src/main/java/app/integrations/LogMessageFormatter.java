/*
 * Gathers static int-to-name tables and small helpers beside component registration hooks. create
 * hands the container to TransportRegistrar.a, createComponents returns one StreamComponent, and
 * invoke only casts its argument to CaptureEventSink. The helpers share no state.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

import components.ComponentContainer;
import components.ComponentRegistrar;

import providers.Component;
import providers.ComponentRegistrarProvider;

import com.google.firebase.datatransport.TransportRegistrar;

import kotlin.jvm.functions.Function1;

import stream.StreamComponent;

public final class LogMessageFormatter implements Registrar2, ComponentRegistrar, ComponentRegistrarProvider {
    public LogMessageFormatter() {
    }

    public LogMessageFormatter(CaptureEventSink.Listener listener, int i) {
    }

    /**
     * Returns 1 for 1 and 2 for 2; any other input fails with a NullPointerException from throw
     * null.
     */
    public static int toCodecMode(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        throw null;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.a(componentContainer);
    }

    @Override
    public Component[] createComponents() {
        return new Component[]{new StreamComponent(0)};
    }

    @Override
    public void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }

    /**
     * Boxes the char at index i and returns whatever function1 gives; an index outside the
     * sequence throws before function1 runs.
     */
    public static Object charAtMapped(CharSequence sequence, int i, Function1 function1) {
        return function1.invoke(Character.valueOf(sequence.charAt(i)));
    }

    public static String concat(String s, String s1) {
        return new StringBuilder(s).append(s1).toString();
    }

    /**
     * Throws ClassCastException for any non-null argument and returns quietly for null.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Ignores its arguments and always ends in a NullPointerException.
     */
    public static void throwUnsupported(Object obj, int id, int arg, int arg1) {
        throw null;
    }

    /**
     * Maps 1 to 8 to state names, e.g. 4 gives OPENED; 0 or 9 throws NullPointerException.
     */
    public static String playerStateName(int i) {
        if (i == 1) {
            return "INITIALIZED";
        }
        if (i == 2) {
            return "PENDING_OPEN";
        }
        if (i == 3) {
            return "OPENING";
        }
        if (i == 4) {
            return "OPENED";
        }
        if (i == 5) {
            return "CLOSING";
        }
        if (i == 6) {
            return "REOPENING";
        }
        if (i == 7) {
            return "RELEASING";
        }
        if (i == 8) {
            return "RELEASED";
        }
        throw null;
    }

    /**
     * Same table as playerStateName, but unlisted codes such as 9 return the string "null" instead
     * of throwing.
     */
    public static String playerStateNameOrNull(int i) {
        if (i == 1) {
            return "INITIALIZED";
        }
        if (i == 2) {
            return "PENDING_OPEN";
        }
        if (i == 3) {
            return "OPENING";
        }
        if (i == 4) {
            return "OPENED";
        }
        if (i == 5) {
            return "CLOSING";
        }
        if (i == 6) {
            return "REOPENING";
        }
        if (i == 7) {
            return "RELEASING";
        }
        if (i == 8) {
            return "RELEASED";
        }
        return "null";
    }
}
