/*
 * Shows the support page in a web view: it observes the support URL from its own view model, asks
 * for that URL to be loaded, and sends a contact-support analytics event tagged with the Settings
 * origin and the tier.
 */
package com.valrebex.create.presentation.settings.fragment

import android.os.Bundle
import com.beldarex.presentation.ui.web.WebViewFragment
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.model.ClickOnContactSupportEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.SupportViewModel

class ContactSupportFragment : WebViewFragment() {

    private val viewModel by viewModel<SupportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            // The observer is registered before loadSupportUrl, so a URL published during loading
            // is passed to setUrl.
            supportUrl.observe(this@ContactSupportFragment) { this@ContactSupportFragment.setUrl(it) }
            loadSupportUrl()
            eventSender.send(ClickOnContactSupportEvent(AnalyticsOrigin.Settings.analyticsName, tier))
        }
    }
}
