/*
 * Hosts the media upload navigation flow. newInstance builds the launching intent with the
 * analytics origin as an extra. onCreate reads that extra back, inflates the upload graph and
 * installs it with start arguments. Those arguments are an empty "items" list and the "location"
 * origin, which the gallery fragment later forwards.
 */
package com.valrebex.create.framework.presentation.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.valrebex.create.framework.presentation.databinding.ActivityUploadMediaBinding
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.Navigation

class UploadMediaActivity : BaseNavigationActivity<ActivityUploadMediaBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityUploadMediaBinding
        get() = ActivityUploadMediaBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the same key that newInstance writes. It is null when the activity was started
        // without that extra.
        val analyticOrigin = intent?.extras?.getString("EXTRA_ANALYTIC_ORIGIN")
        val navController = Navigation.findNavController(this, R.id.navHostFragment)
        val navGraph = navController.navInflater.inflate(R.navigation.navigation_upload_media)
        val selectedItems = emptyList<Parcelable>()
        // Passing the bundle to setGraph makes it the start destination's arguments.
        navController.setGraph(navGraph, Bundle().apply {
            // putParcelableArrayList takes only an ArrayList, so the list is copied unless it
            // already is one. Here it is always empty.
            putParcelableArrayList("items", if (selectedItems is ArrayList) selectedItems else ArrayList(selectedItems))
            // Read back as "location" by UploadMediaGalleryHostFragment.onFinish.
            putString("location", analyticOrigin)
        })
    }

    companion object {

        const val NO_VALUE = 0

        /**
         * The intent that opens the media upload, with the screen it was opened from for analytics.
         */
        fun newInstance(context: Context, analyticOrigin: String?): Intent =
            Intent(context, UploadMediaActivity::class.java).putExtra("EXTRA_ANALYTIC_ORIGIN", analyticOrigin)

    }

}
