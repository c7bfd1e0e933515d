/*
 * Hosts the upsell flow for one activity. initialize() registers this object as a lifecycle
 * observer and installs ShowUpsellAction as the schedule's onDispose hook. It then collects upsell
 * events filtered to this owner, passes them through ResumedOnlyFlow bound to the host, and hands
 * each one to UpsellEventHandler. onActivityDestroyed() swaps the hook for an empty lambda. It
 * only runs if initialize() registered the observer first.
 */
package com.valrebex.create.presentation.purchase

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import app.upsell.flow.ResumedOnlyFlow
import app.upsell.flow.ShowUpsellAction
import app.upsell.flow.UpsellDismissCallback
import app.upsell.flow.UpsellEventHandler
import app.upsell4.UpsellOwner
import app.upsell4.filterForOwner
import kotlinx.coroutines.launch
import app.upsell4.UpsellManager
import app.user.remote.UserRepository
import app.upsell.label.PricingWorldProvider
import auth.upsell.LaunchUpsellsSubscriber
import logging.AppLogger
import navigation.AuthDelegate
import questions.actions.ActionResolver
import upsell2.NextTierUpgradeLabelProvider

/**
 * The activity must be an AppCompatActivity before initialize() or hideSpinner() is called,
 * because both methods cast it without checking.
 */
class UpsellUtils(
    val activity: Activity,
    val userInteractor: UserRepository,
    val upsellScheduleManager: LaunchUpsellsSubscriber,
    val nextTierUpgradeLabelProvider: NextTierUpgradeLabelProvider,
    val questionActionManager: ActionResolver,
    val upsellManager: UpsellManager,
    val authDelegate: AuthDelegate,
    val pricingWorldProvider: PricingWorldProvider
) : LifecycleObserver, UpsellOwner {
    companion object {
        fun launchIfAppCompat(activity: FragmentActivity, function: (AppCompatActivity) -> Unit) {
            // launchWhenResumed holds function until the host is resumed. booted stays null only
            // when the cast fails, since no job is started then.
            val booted = (activity as? AppCompatActivity)?.let { host -> host.lifecycleScope.launchWhenResumed { function(host) } }
            if (booted == null) {
                AppLogger.log("UpsellUtils: activity is not AppCompatActivity")
            }
        }
    }

    /**
     * Watches the host's lifecycle, shows the launch upsell when the schedule asks for it, and
     * hands this owner's upsell results to the host while it is resumed.
     */
    fun initialize() {
        // This is a hard cast, so a plain Activity throws ClassCastException here instead of being
        // logged as launchIfAppCompat does.
        val host = activity as AppCompatActivity
        host.lifecycle.addObserver(this)
        // The schedule keeps this action, which references this owner, until onActivityDestroyed
        // replaces it.
        upsellScheduleManager.onDispose = ShowUpsellAction(this)
        host.lifecycleScope.launch {
            ResumedOnlyFlow(upsellManager.getEvents().filterForOwner(this@UpsellUtils), host)
                .collect { UpsellEventHandler(this@UpsellUtils, host)(it) }
        }
    }

    /** Called once the host comes back from authorization. */
    fun hideSpinner() {
        // UpsellDismissCallback runs only once the host is resumed. If the activity is a
        // FragmentActivity but not an AppCompatActivity, it only logs.
        launchIfAppCompat(activity as FragmentActivity, UpsellDismissCallback(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        // This resets the hook so the schedule no longer calls back into an owner whose activity
        // is gone.
        this.upsellScheduleManager.onDispose = {}
    }
}
