/*
 * Once the push module is ready, registers a new in-app message event listener with its in-app
 * message manager.
 */
package app.salesforce

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

object SalesforcePushInitializer : PushModuleReadyListener {
    override fun ready(module: PushModuleInterface) {
        module.getInAppMessageManager().setInAppMessageListener(InAppMessageEventListener())
    }
}
