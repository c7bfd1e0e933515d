package com.valrebex.create.presentation.main.home

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.core.component.KoinComponent

/**
 * [NavHostFragment] that sets the create video graph as its graph, passing along
 * the fragment's own arguments.
 */
internal class HomeNavHostFragment : NavHostFragment(), KoinComponent {

    /**
     * The graph is set after super.onCreate, once the nav controller exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(navController) {
            val navGraph = navInflater.inflate(R.navigation.navigation_create_video_graph)
            // The fragment's arguments become the start destination's arguments, which is how a
            // deep link reaches the home menu.
            setGraph(navGraph, arguments)
        }
    }
}
