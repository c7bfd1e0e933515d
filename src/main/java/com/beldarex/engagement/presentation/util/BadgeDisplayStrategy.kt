/*
 * Contract for drawing a tier badge onto an item view, with a suspending prepare step.
 */
package com.beldarex.engagement.presentation.util

import android.view.View
import com.beldarex.engagement.domain.model.templates.Tier
import com.beldarex.presentation.ui.base.view.ActionLiveData

interface BadgeDisplayStrategy {

    val badgeDisplayStrategyChanged: ActionLiveData

    suspend fun prepare()

    fun bind(itemView: View, tier: Tier)
}
