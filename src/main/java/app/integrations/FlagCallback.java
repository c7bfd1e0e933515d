/*
 * Registrar2 callback; invoke fails on null or a non-CaptureEventSink argument and otherwise does
 * nothing.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

public final class FlagCallback implements Registrar2 {
    public FlagCallback(CaptureEventSink.Listener listener, boolean flag) {
    }

    @Override
    public final void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }
}
