/*
 * Registrar2 callback keeping only the int type from its constructor; the listener and flag are
 * not stored.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

public final class SimpleCallback implements Registrar2 {
    public final int type;

    public SimpleCallback(int i, CaptureEventSink.Listener listener, boolean z) {
        this.type = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches cast identically, so any type value acts the same.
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
