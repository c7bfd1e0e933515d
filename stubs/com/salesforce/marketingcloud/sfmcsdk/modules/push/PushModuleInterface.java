// Stand-in for the Salesforce Marketing Cloud SDK's push module (com.salesforce.marketingcloud:sfmcsdk),
// which can't be had here: push is never set up. Only the members the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;

public interface PushModuleInterface {
    InAppMessageManager getInAppMessageManager();
}
