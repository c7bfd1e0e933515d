/*
 * Handles the broadcast that follows a user's choice in a share chooser. It reads the chosen app's
 * package and the share details from the intent extras and sends one share-channel analytics
 * event. Koin supplies the event sender and the template repository lazily, on first use. If the
 * component, share_option or a known privacy value is missing, it returns without sending
 * anything.
 */
package com.valrebex.create.util.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.model.ClickToSelectShareChannelEvent
import com.valrebex.create.framework.domain.model.Privacy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SharingBroadcastReceiver: BroadcastReceiver(), KoinComponent {

    private val eventSender: EventSender by inject()
    private val duplicatedTemplatesRepository: DuplicatedTemplatesRepository by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        // The system chooser puts the picked target into EXTRA_CHOSEN_COMPONENT. A null intent or
        // a missing extra leaves this null.
        val component: ComponentName? = intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        val packageName: String = component?.packageName ?: return
        // This cannot return, because a null intent has already returned above. The check lets
        // intent be used as non-null below.
        intent ?: return
        val shareOption = intent.getStringExtra("share_option") ?: return
        val privacyName = intent.getStringExtra("privacy")
        // The match is on the exact enum constant name. A missing or unknown value, such as null
        // or a lowercase name, matches nothing and ends the handling.
        val privacy = Privacy.values().find { it.name == privacyName } ?: return
        // vsid and clip_id may be null and are still sent.
        val vsid = intent.getStringExtra("vsid")
        val clipId = intent.getStringExtra("clip_id")

        eventSender.send(
            ClickToSelectShareChannelEvent(
                AnalyticsUpsellOrigin.ShareVideoDialog.analyticsName,
                packageName,
                shareOption,
                BigPictureEventSender.toAnalyticsName(privacy),
                duplicatedTemplatesRepository.getTemplateNameBy(vsid),
                vsid,
                clipId
            )
        )
    }
}
