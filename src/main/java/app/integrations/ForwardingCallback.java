/*
 * Registrar2 and EventDispatcher callback holding a type code and two objects given at
 * construction.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

import dispatch.EventDispatcher;

public final class ForwardingCallback implements Registrar2, EventDispatcher.Callback {
    public final int type;
    public final Object first;
    public final Object second;

    public ForwardingCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches perform the same cast, so type changes nothing here; a null or
        // non-CaptureEventSink argument throws.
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
