/*
 * Ties the upsell coordinator's auth-bus subscription to the observed owner's started period, and
 * sets up emoji support each time that owner starts.
 */
package com.valrebex.create.framework.presentation.init

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import emoji.initEmojiCompat
import app.upsell5.UpsellResourcesCoordinator

class CreateFrameworkInitializer(
    val activity: AppCompatActivity,
    private val upsellAuthResponseHandler: UpsellResourcesCoordinator
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        upsellAuthResponseHandler.subscribeAuthBus()

        initEmojiCompat(activity)
    }

    /**
     * Undoes the subscription made in onStart, so repeated start and stop cycles keep subscribe
     * and unsubscribe paired.
     */
    override fun onStop(owner: LifecycleOwner) {
        upsellAuthResponseHandler.unsubscribeAuthBus()
    }
}
