/*
 * One class serving three callback roles, where first and second change meaning by role. As a
 * deferred handler they are two handlers run in order; as a track info factory they are selector
 * parameters and a String; invoke only casts to CaptureEventSink.
 */
package app.integrations;

import listeners.ListenerSet.Registrar2;

import com.google.common.collect.l0_2;
import com.google.common.collect.m0_2;
import com.google.common.collect.t_2;

import app.media3.TrackGroup;

import inject.Deferred;
import inject.Provider;

import trackselection.DefaultTrackSelector;

public final class TrackGroupFactory implements Registrar2, DefaultTrackSelector.TrackInfo.Factory, Deferred.DeferredHandler {
    public final int type;
    public final Object first;
    public final Object second;

    public TrackGroupFactory(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
        // first runs before second, both with the same provider; if first throws, second never
        // runs.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((CaptureEventSink) obj).getClass();
                break;
            default:
                ((CaptureEventSink) obj).getClass();
                break;
        }
    }

    @Override
    public final m0_2 create(int i, TrackGroup trackGroup, int[] supports) {
        // These casts fail if the object was built for the handler role.
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.first;
        String str = (String) this.second;
        // Unused reads; they only make sure both classes are initialized.
        l0_2<Integer> ordering = DefaultTrackSelector.FORMAT_ORDERING;
        t_2.b_2 defaultValue = t_2.e;
        t_2.a_2 builder = new t_2.a_2();
        // supports needs at least trackGroup.length entries; a group of 3 tracks yields three
        // TextTrackInfo entries using supports[0] to supports[2].
        for (int i2 = 0; i2 < trackGroup.length; i2++) {
            builder.c(new DefaultTrackSelector.TextTrackInfo(i, trackGroup, i2, parameters, supports[i2], str));
        }
        return builder.f();
    }
}
