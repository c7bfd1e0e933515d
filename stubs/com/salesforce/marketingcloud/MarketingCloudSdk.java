// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud:marketingcloudsdk), which can't be
// had here: the SDK is never ready, so requests wait forever and nothing is sent. Only the members the app calls.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public abstract class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    public static boolean isReady() {
        return false;
    }

    public static void requestSdk(WhenReadyListener listener) {
    }

    public abstract RegistrationManager getRegistrationManager();

    public abstract PushMessageManager getPushMessageManager();
}
