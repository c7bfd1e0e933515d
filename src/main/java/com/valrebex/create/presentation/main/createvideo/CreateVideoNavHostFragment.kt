/*
 * Inflates the create-video navigation graph in onCreate and, when the store resolved through Koin
 * asks for it, makes the empty-editor screen the start destination before installing the graph.
 */
package com.valrebex.create.presentation.main.createvideo

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.vimeocreate.videoeditor.moviemaker.R
import editorstate.EditorStateStore
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent

class CreateVideoNavHostFragment : NavHostFragment(), KoinComponent {
    /**
     * Resolved once, on first read, under a lock.
     */
    @JvmField
    val featureFlagsLazy: Lazy<EditorStateStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinFeatureFlagsLookup(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navGraph = navController.navInflater.inflate(R.navigation.navigation_create_video_graph)
        val shouldShowEmptyEditorFragment = featureFlagsLazy.value.shouldShowEmptyEditor()

        // Otherwise the start destination declared in the graph is kept.
        if (shouldShowEmptyEditorFragment) {
            navGraph.setStartDestination(R.id.fragment_create_video_empty_editor)
        }

        // Set after the start destination is chosen, passing the fragment's arguments on to that
        // destination.
        navController.setGraph(navGraph, arguments)
    }
}
