/*
 * Shows the guest login screen. On first creation it reads the auth location and the flow from the
 * launching intent, puts them into a new GuestLoginFragment's arguments, and hands that fragment
 * to AppHelpers.
 */
package com.valrebex.create.presentation.login.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import androidx.core.os.bundleOf

import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.login.fragment.GuestLoginFragment
import com.vimeocreate.videoeditor.moviemaker.R

import app.startup2.AppHelpers
import app.startup2.Measurable

class GuestLoginActivity : AppCompatActivity(), Measurable {

    // Id of the view that hosts the fragment
    override fun getLength(): Int {
        return R.id.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_login)
        // This runs only on first creation, so a fragment restored after recreation is not placed
        // a second time.
        if (savedInstanceState == null) {
            replaceFragmentWithBackStack()
        }
    }

    private fun replaceFragmentWithBackStack() {

        val authLocation = intent?.getSerializableExtra("KEY_AUTH_LOCATION") as? AuthLocation
        // The flow is read under "KEY_FLOW". A missing extra, or one of another type, becomes null
        // through as?, and the fragment then gets a null argument.
        val flow = intent?.getSerializableExtra("KEY_FLOW") as? Flow ?: null
        val fragment = GuestLoginFragment().apply {
            arguments = bundleOf("authLocation" to authLocation, "flow" to flow)
        }
        AppHelpers.replaceFragmentWithBackStack(this, fragment)
    }
}
