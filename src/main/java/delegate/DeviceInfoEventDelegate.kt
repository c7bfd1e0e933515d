package delegate

import com.beldarex.common.eventdelegate.FlowEventDelegate
import com.valrebex.create.framework.domain.model.DeviceInfo

/**
 * The latest device flags fetched from the server (DeviceEventHandler posts them), for the CCPA
 * opt-out entry and the update check.
 */
class DeviceInfoEventDelegate : FlowEventDelegate<DeviceInfo>()
