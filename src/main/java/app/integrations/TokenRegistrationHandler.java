/*
 * Runs after a token task succeeds: it stores the token, app version and current time as JSON in
 * preferences, calls d on the FirebaseMessaging instance when the token differs from the cached
 * entry, and returns a completed task with the token. invoke only casts its argument to
 * CaptureEventSink.
 */
package app.integrations;

import android.content.Context;
import android.content.SharedPreferences;

import listeners.ListenerSet.Registrar2;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.d0_2;
import com.google.firebase.messaging.s_2;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.SuccessContinuation;
import tasks.Task;
import tasks.Tasks;

import core.ServiceRegistry;

public final class TokenRegistrationHandler implements Registrar2, SuccessContinuation {
    public final Object messaging;
    public final Object senderId;
    public final Object cachedToken;

    public TokenRegistrationHandler(Object obj, Object obj2, Object obj3) {
        this.messaging = obj;
        this.senderId = obj2;
        this.cachedToken = obj3;
    }

    @Override
    public final Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.messaging;
        String string = (String) this.senderId;
        d0_2.a_2 token = (d0_2.a_2) this.cachedToken;
        String str = (String) obj;
        Context context = firebaseMessaging.d;
        d0_2 store;
        // The static d0_2 instance is created at most once, under the class lock, so concurrent
        // callers share it.
        synchronized (FirebaseMessaging.class) {
            if (FirebaseMessaging.m == null) {
                FirebaseMessaging.m = new d0_2(context);
            }
            store = FirebaseMessaging.m;
        }
        ServiceRegistry serviceRegistry = firebaseMessaging.a;
        serviceRegistry.checkNotDeleted();
        // The default app gets no prefix; any other app prefixes the key with its persistence key.
        String keyPrefix = "[DEFAULT]".equals(serviceRegistry.name) ? "" : serviceRegistry.getPersistenceKey();
        s_2 metadata = firebaseMessaging.j;
        String appVersion;
        synchronized (metadata) {
            if (metadata.b == null) {
                metadata.c();
            }
            appVersion = metadata.b;
        }
        // Writes under the store's lock; e.g. sender "abc" on the default app gives the key
        // "|T|abc|*".
        synchronized (store) {
            long currentTimeMillis = System.currentTimeMillis();
            int i = d0_2.a_2.e;
            String json;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("token", str);
                jSONObject.put("appVersion", appVersion);
                jSONObject.put("timestamp", currentTimeMillis);
                json = jSONObject.toString();
            } catch (JSONException e) {
                e.toString();
                json = null;
            }
            // A JSON failure leaves json null, so nothing is written but the token is still
            // returned.
            if (json != null) {
                SharedPreferences.Editor editor = store.a.edit();
                editor.putString(keyPrefix + "|T|" + string + "|*", json);
                editor.commit();
            }
        }
        // A missing cached entry, or one whose a differs from the new token, triggers d with the
        // new token.
        if (token == null || !str.equals(token.a)) {
            firebaseMessaging.d(str);
        }
        return Tasks.forResult(str);
    }

    @Override
    public final void invoke(Object obj) {
        ((CaptureEventSink) obj).getClass();
    }
}
