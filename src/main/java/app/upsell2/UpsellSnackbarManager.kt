/*
 * Keeps at most one current upsell snackbar together with the feature it serves.
 * getOrCreateSnackbar reuses that snackbar for an equal feature or builds a new one. It then
 * applies the feature's configuration and wires the action button to start the upsell flow and
 * collect its results. The manager registers itself as the bar's callback, so any dismissal clears
 * the record through onDismissed.
 */
package app.upsell2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import com.beldarex.common.android.extension.toColorOrNull
import com.beldarex.common.extention.cancelIfActive
import com.beldarex.presentation.extensions.findSuitableForSnackbarView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import navigation.LoginParams
import upsell.CaptureEventSink

class UpsellSnackbarManager(
    private val configurationProvider: CaptureEventSink,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    private val createAuthInteraction: CreateAuthInteraction
) : BaseTransientBottomBar.BaseCallback<UpsellSnackbar>(), NavigationRouter, UpsellOwner {

    /**
     * Pairs a snackbar with the feature it was built for, so a later equal feature can reuse it.
     */
    private class SnackbarRecord(val snackbar: UpsellSnackbar, val feature: PaidFeature)

    /**
     * Null when no snackbar is tracked; cleared by dismiss and by onDismissed.
     */
    private var currentRecord: SnackbarRecord? = null

    /**
     * Collector for upsell events started by the latest action click; each click cancels the
     * previous one first.
     */
    private var job: Job? = null

    override val feature: PaidFeature?
        get() = currentRecord?.feature

    override fun show(parent: View, feature: PaidFeature) {
        getOrCreateSnackbar(parent, feature).show()
    }

    override fun getOrCreateSnackbar(parent: View, feature: PaidFeature): UpsellSnackbar {
        val context = parent.context

        val record = this.currentRecord

        // Reuse depends on the feature's equals: template and style features match on tier alone,
        // duration features on their limit, and StockFeature is a single object.
        val snackbar: UpsellSnackbar = if (record != null && record.feature == feature) {
            record.snackbar
        } else {

            val inflater = LayoutInflater.from(context)

            val suitableParent = parent.findSuitableForSnackbarView()
            // Without a suitable ancestor, parent itself must be a ViewGroup, or the cast throws
            // ClassCastException.
            val parentView = suitableParent ?: parent as ViewGroup

            val newSnackbar: UpsellSnackbar
            // Templates get the marginless banner; every other feature uses the standard banner
            // layout.
            if (feature is PaidTemplateUsed) {
                newSnackbar = MarginlessUpsellBanner(inflater, parentView)
            } else {
                val layout = inflater.inflate(R.layout.content_upsell_banner, parentView, false)
                newSnackbar = UpsellSnackbar(layout, parentView)
            }

            // Apply dismiss listener

            // Registers this manager as a callback so onDismissed clears the record when the
            // snackbar is dismissed.
            newSnackbar.addCallback(this)

            newSnackbar
        }

        // provide feature parameters

        val configuration = configurationProvider.getConfiguration(feature)

        configuration.text?.let {
            snackbar.textDescription.text = it
        }

        val actionButton = snackbar.buttonAction
        configuration.textButtonTry?.let {
            actionButton.text = it
        }

        val cancelButton = snackbar.buttonCancel
        configuration.textButtonLater?.let {
            cancelButton?.text = it
        }

        // A hex string that toColorOrNull turns into null leaves the background as it is.
        configuration.hexColorBackground?.toColorOrNull()?.let {
            snackbar.view.setBackgroundColor(it)
        }

        configuration.hexColorButtonTry?.toColorOrNull()?.let {
            actionButton.setTextColor(it)
        }

        configuration.hexColorButtonLater?.toColorOrNull()?.let {
            cancelButton?.setTextColor(it)
        }

        // The when has no else, so each new PaidFeature subtype needs a branch here. Tier-based
        // labels are null when toLabelOrNull finds no match.
        val label: Label? = when (feature) {
            is DurationLimitExceeded -> FrameworkLabel.DURATION
            is StockFeature -> FrameworkLabel.STOCK
            is PaidTemplateUsed -> feature.tier.toLabelOrNull()
            is PaidStyleUsed -> feature.tier.toLabelOrNull()
        }

        // Starts the upsell for this owner, then replaces any running collector with one that sees
        // only this manager's events.
        val callback = {
            upsellManager.showUpsell(this@UpsellSnackbarManager, label, origin = null, trigger = feature)
            job.cancelIfActive()
            job = upsellManager.getEvents().filterForOwner(this@UpsellSnackbarManager)
                .onEach { result ->
                    if (result is UpsellResult.AuthRequired) {
                        // The login is flagged as a purchase and carries the origin, label and
                        // activity from the result.
                        val params = LoginParams.LoginFragmentParams(
                            result.upsellOrigin,
                            result.label,
                            result.activity,
                            isPurchase = true
                        )
                        authDelegate.navigate(createAuthInteraction.create(params))
                    }
                    // Success, failure and cancellation all close the banner; AuthRequired leaves
                    // it open while login proceeds.
                    if (result is UpsellResult.Success || result is UpsellResult.Failure || result is UpsellResult.Cancelled) {
                        snackbar.dismiss()
                    }
                }.launchIn(GlobalScope)
        }

        // Apply click listener

        actionButton.setOnClickListener { callback() }

        // The record is replaced even on reuse, so feature reports the latest request, such as
        // another template of the same tier.
        this.currentRecord = SnackbarRecord(snackbar, feature)
        return snackbar
    }

    /**
     * True as soon as a record exists, even if show was never called on it.
     */
    override val isShowing: Boolean
        get() = currentRecord?.snackbar != null

    /**
     * Cleared at once instead of waiting for the asynchronous onDismissed.
     */
    override fun dismiss() {
        currentRecord?.snackbar?.dismiss()
        currentRecord = null
    }

    override fun onDismissed(snackbar: UpsellSnackbar?, event: Int) {
        // Only the tracked snackbar clears the record, so a late dismissal of a replaced snackbar
        // leaves the newer record in place.
        if (snackbar == currentRecord?.snackbar) {
            currentRecord = null
        }
    }
}
