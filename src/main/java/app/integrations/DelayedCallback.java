/*
 * Registrar2 callback whose invoke only casts its argument to CaptureEventSink, failing on null or
 * any other type.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

public final class DelayedCallback implements Registrar2 {
    public DelayedCallback(int i, long formatId, CaptureEventSink.Listener listener) {
    }

    @Override
    public final void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }
}
