// Stand-in for the Salesforce Marketing Cloud SDK's push message handling (com.salesforce.marketingcloud:
// marketingcloudsdk), which can't be had here: the SDK is never ready, so no message is handed to it. Only the
// members the app calls.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

public interface PushMessageManager {

    /** Shows the message if it is the SDK's own; false when it is not. */
    boolean handleMessage(RemoteMessage message);
}
