// Stand-in for the Salesforce Marketing Cloud SDK's in-app message manager (com.salesforce.marketingcloud:marketingcloudsdk),
// which can't be had here: it keeps the listener it is given and shows nothing. Only the members the app calls.
package com.salesforce.marketingcloud.messages.iam;

public class InAppMessageManager {

    public interface EventListener {
        boolean shouldShowMessage(InAppMessage message);

        void didShowMessage(InAppMessage message);

        void didCloseMessage(InAppMessage message);
    }

    private EventListener listener;

    public void setInAppMessageListener(EventListener listener) {
        this.listener = listener;
    }
}
