/*
 * Shows the guest sign-up screen with the guest login layout. On first creation it copies the auth
 * location and the flow from the launching intent into a new GuestSignUpFragment's arguments, then
 * passes the fragment to AppHelpers.
 */
package com.valrebex.create.presentation.login.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import androidx.core.os.bundleOf

import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.login.fragment.GuestSignUpFragment
import com.vimeocreate.videoeditor.moviemaker.R

import app.startup2.AppHelpers
import app.startup2.Measurable

class GuestSignUpActivity : AppCompatActivity(), Measurable {

    // Id of the view that hosts the fragment
    override fun getLength(): Int {
        return R.id.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_login)
        // Runs only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            replaceFragmentWithBackStack()
        }
    }

    private fun replaceFragmentWithBackStack() {
        val authLocation = intent?.getSerializableExtra("KEY_AUTH_LOCATION") as? AuthLocation
        val flowKey = "flow"
        // Here the flow is read under the key "flow", not "KEY_FLOW". A missing or wrongly typed
        // value turns into null.
        val flow = intent?.getSerializableExtra(flowKey) as? Flow ?: null
        val fragment = GuestSignUpFragment().apply {
            // The fragment receives these under "authLocation" and "flow". Null values are stored
            // as they are.
            arguments = bundleOf("authLocation" to authLocation, "flow" to flow)
        }

        AppHelpers.replaceFragmentWithBackStack(this, fragment)
    }
}
