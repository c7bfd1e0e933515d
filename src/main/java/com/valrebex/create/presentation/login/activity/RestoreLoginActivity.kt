package com.valrebex.create.presentation.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import androidx.core.os.bundleOf

import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.login.fragment.RestoreLoginFragment
import com.vimeocreate.videoeditor.moviemaker.R

import app.startup2.AppHelpers
import app.startup2.Measurable

class RestoreLoginActivity : AppCompatActivity(), Measurable {

    // Id of the view that hosts the fragment
    override fun getLength(): Int {
        return R.id.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses its own layout, but getLength still expects that layout to contain R.id.container.
        setContentView(R.layout.activity_restore_login)

        // Guarded by savedInstanceState, so recreation keeps the restored fragment instead of placing
        // it again.
        if (savedInstanceState == null) {
            replaceFragmentWithBackStack()
        }
    }

    private fun replaceFragmentWithBackStack() {

        val authLocation = intent?.getSerializableExtra("KEY_AUTH_LOCATION") as? AuthLocation
        val flowKey = "flow"
        // Flow uses the "flow" key, unlike "KEY_AUTH_LOCATION"; a mismatch leaves the argument
        // null.
        val flow = intent?.getSerializableExtra(flowKey) as? Flow ?: null
        val fragment = RestoreLoginFragment().apply {
            arguments = bundleOf("authLocation" to authLocation, "flow" to flow)
        }

        AppHelpers.replaceFragmentWithBackStack(this, fragment)
    }

    companion object {
        /**
         * The intent that opens the restore login, telling it where it was opened from.
         */
        fun openRestoreLogin(context: Context, authLocation: AuthLocation): Intent =
            Intent(context, RestoreLoginActivity::class.java).putExtra("KEY_AUTH_LOCATION", authLocation)
    }
}
