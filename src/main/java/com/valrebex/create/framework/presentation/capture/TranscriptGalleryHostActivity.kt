/*
 * Hosts TranscriptGalleryHostFragment in a bare activity; the fragment sets the result and
 * finishes the activity itself.
 */
package com.valrebex.create.framework.presentation.capture

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.vimeocreate.videoeditor.moviemaker.R

class TranscriptGalleryHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transcript_gallery)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container,
                    TranscriptGalleryHostFragment(),
                    "TranscriptGalleryHostFragment"
                )
            }
        }
    }
}
