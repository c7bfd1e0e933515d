/*
 * A single-field object with roles chosen by constructor: an event logger that forwards bundles to
 * an EventSink, a provider returning a module's ServiceRegistry, and a completer for a
 * ReviewFlowTask. Mode 1 creates the task, mode 4 an entity converter for SharePrivacyEntity, and
 * any other mode a DeviceQuirk lookup. setResult and setException finish the task only once.
 */
package camera;

import analyticsevents.EventLogger;

import android.os.Bundle;

import androidx.lifecycle.o_2;

import com.valrebex.data.db.entity.SharePrivacyEntity;

import converters.EntityConverter;

import eventsink.EventSink;

import modules.ProviderModule;

import quirk.CameraServiceLocator;
import quirk.DeviceQuirk;

import services.ServiceRegistry;

import tasks.ReviewFlowTask;

import util.Provider;

public final class TaskResultHolder implements EventLogger, Provider {
    public final Object value;

    public TaskResultHolder(int i) {
        switch (i) {
            case 1:
                this.value = new ReviewFlowTask<>();
                return;
            case 4:
                this.value = new EntityConverter<>(SharePrivacyEntity.class);
                return;
            default:
                this.value = (DeviceQuirk) CameraServiceLocator.get(DeviceQuirk.class);
                return;
        }
    }

    public TaskResultHolder(Object obj) {
        this.value = obj;
    }

    /**
     * Every bundle is sent with the fixed strings "clx" and "_ae"; value must be an EventSink.
     */
    @Override
    public final void logEvent(Bundle bundle) {
        ((EventSink) this.value).log("clx", "_ae", bundle);
    }

    @Override
    public final Object get() {
        ServiceRegistry serviceRegistry = ((ProviderModule) this.value).registry;
        o_2.k(serviceRegistry);
        return serviceRegistry;
    }

    public final void setException(Exception exc) {
        ReviewFlowTask reviewFlowTask = (ReviewFlowTask) this.value;
        // Completion is first-wins: under the task's lock, a later setResult or setException on a
        // finished task returns without changing anything.
        synchronized (reviewFlowTask.lock) {
            if (reviewFlowTask.complete) {
                return;
            }
            reviewFlowTask.complete = true;
            reviewFlowTask.exception = exc;
        }
        // Listeners run after the lock is released, and only for the call that completed the task.
        reviewFlowTask.listeners.dispatch(reviewFlowTask);
    }

    public final void setResult(Object obj) {
        ReviewFlowTask reviewFlowTask = (ReviewFlowTask) this.value;
        synchronized (reviewFlowTask.lock) {
            if (reviewFlowTask.complete) {
                return;
            }
            reviewFlowTask.complete = true;
            reviewFlowTask.result = obj;
        }
        reviewFlowTask.listeners.dispatch(reviewFlowTask);
    }
}
