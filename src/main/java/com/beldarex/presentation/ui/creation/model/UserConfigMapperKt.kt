/*
 * Maps the domain UserConfig to its UI model by copying four fields unchanged.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.domain.model.UserConfig

fun UserConfig.toUserConfigUIModel(): UserConfigUIModel =
    UserConfigUIModel(
        activate = activate,
        wifi = wifi,
        charging = charging,
        enabledTime = enabledTime
    )
