package com.valrebex.create.framework.domain.model

/**
 * Device flags: whether to show the CCPA opt-out and whether an application update is required.
 */
data class DeviceInfo(
        val showCcpaOptOut: Boolean,
        val applicationUpdateRequired: Boolean
)
