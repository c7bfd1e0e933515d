// Stand-in for the Salesforce Marketing Cloud SDK's push-module callback (com.salesforce.marketingcloud:sfmcsdk),
// which can't be had here: the push module is never ready, so it is never called.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

public interface PushModuleReadyListener {
    void ready(PushModuleInterface module);
}
