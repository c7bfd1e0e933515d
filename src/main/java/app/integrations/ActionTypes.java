/*
 * Holds unrelated static helpers beside three interface implementations. The helpers map small int
 * codes to fixed names, build single-entry collections, call a composable lambda before starting
 * two composer groups, and write ints to a buffer, sharing no state. apply accepts only null,
 * createComponents returns one ContainerComponent, and invoke only casts its argument to
 * CaptureEventSink.
 */
package app.integrations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import listeners.ListenerSet.Registrar2;

import providers.Component;
import providers.ComponentRegistrarProvider;

import container.ContainerComponent;

import functions.Function;

import compose.ComposeScope;
import compose.Composer;

import binding.ClassBinding;

import buffers.OutputBuffer;

import lambdas.ComposableLambda;

public final class ActionTypes implements Registrar2, ComponentRegistrarProvider, Function {
    public ActionTypes() {
    }

    public ActionTypes(CaptureEventSink.Listener listener, int i) {
    }

    /**
     * Only 1 and 2 have names; any other code, e.g. 3, reaches throw null and fails with a
     * NullPointerException.
     */
    public static String workActionName(int i) {
        if (i == 1) {
            return "cancel";
        }
        if (i == 2) {
            return "delete";
        }
        throw null;
    }

    @Override
    public Object apply(Object obj) {
        // Void has no instances, so only null passes this cast and yields TRUE; anything else
        // throws ClassCastException.
        Void ignored = (Void) obj;
        return Boolean.TRUE;
    }

    @Override
    public Component[] createComponents() {
        return new Component[]{new ContainerComponent(0)};
    }

    @Override
    public void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }

    /**
     * put replaces any list already stored under key, and the new empty list is returned for the
     * caller to fill.
     */
    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList arrayList = new ArrayList();
        map.put(key, arrayList);
        return arrayList;
    }

    public static HashMap putProvider(Class key, ClassBinding value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static void invokeAndSend(int id, ComposableLambda callback, ComposeScope arg, Composer composer, int key1, int key2) {
        callback.invoke(arg, composer, Integer.valueOf(id));
        composer.startGroup(key1);
        composer.startGroup(key2);
    }

    public static void writeInts(OutputBuffer buffer, int i, int i2, int i3, int i4) {
        buffer.writeInt(i);
        buffer.writeInt(i2);
        buffer.writeInt(i3);
        buffer.writeInt(i4);
    }

    /**
     * Unlisted codes such as 0 or 6 return the string "null", not a null reference.
     */
    public static String registrationStateName(int i) {
        if (i == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (i == 2) {
            return "NOT_GENERATED";
        }
        if (i == 3) {
            return "UNREGISTERED";
        }
        if (i == 4) {
            return "REGISTERED";
        }
        if (i == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    public static String workRequestActionName(int i) {
        if (i == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (i == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }
}
