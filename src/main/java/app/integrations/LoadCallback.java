/*
 * Registrar2 callback built from a listener, track groups and selections; invoke only casts its
 * argument to CaptureEventSink, throwing on null or other types.
 */
package app.integrations;

import app.media3.TrackGroupArray;

import listeners.ListenerSet.Registrar2;

import trackselection.TrackSelectionArray;

public final class LoadCallback implements Registrar2 {
    public LoadCallback(CaptureEventSink.Listener listener, TrackGroupArray trackGroups, TrackSelectionArray cache) {
    }

    @Override
    public final void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }
}
