/*
 * Holds the device type that deprecation click payloads report.
 */
package com.valrebex.create.event.model

import android.content.Context
import com.beldarex.presentation.ui.base.isTablet
import org.koin.core.context.GlobalContext

/**
 * Computed once, on first read, from the Context held in Koin's global container, so Koin must be
 * started before then.
 */
internal val deviceType by lazy {
    if (GlobalContext.get().get<Context>().isTablet()) {
        "tablet"
    } else {
        "mobile"
    }
}

private const val PAGE_MESSAGE_DISMISSIBLE = "vc_deprecate_message_dismissable"
private const val PAGE_MESSAGE_NON_DISMISSIBLE = "vc_deprecate_message_nondismissable"
