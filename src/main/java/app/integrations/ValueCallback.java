/*
 * Registrar2 callback storing a type and a value; the listener argument is not kept.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

public final class ValueCallback implements Registrar2 {
    public final int type;
    public final Object value;

    public ValueCallback(CaptureEventSink.Listener listener, Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches perform the same cast, so neither type nor value alters the outcome.
        switch (this.type) {
            case 0:
                ((CaptureEventSink) obj).getClass();
                break;
            default:
                ((CaptureEventSink) obj).getClass();
                break;
        }
    }
}
