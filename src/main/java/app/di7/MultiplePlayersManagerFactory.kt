/*
 * Assembles a LifecycleAwareMultiplePlayersManager for a fragment that shows players in a
 * staggered grid. The caller passes the fragment, layout manager and recycler view as Koin
 * parameters, in that order. The factory then adds system connectivity, the activity's fragment
 * manager, a resolved video URL provider and a strategy built for the fragment's context. It ties
 * both the lifecycle owner and the coroutine scope to the fragment's view lifecycle.
 */
package app.di7

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beldarex.engagement.player.LifecycleAwareMultiplePlayersManager
import com.beldarex.engagement.player.VideoUrlProvider
import com.beldarex.engagement.player.internal.ManagersCreationStrategyConfigurator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MultiplePlayersManagerFactory : Function2<Scope, ParametersHolder, LifecycleAwareMultiplePlayersManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): LifecycleAwareMultiplePlayersManager {
        // Parameters are read by position, so passing them in a different order fails here.
        val fragment = params.elementAt<Fragment>(0, Fragment::class)
        val layoutManager = params.elementAt<StaggeredGridLayoutManager>(1, StaggeredGridLayoutManager::class)
        val recyclerView = params.elementAt<RecyclerView>(2, RecyclerView::class)


        // requireContext, requireActivity and viewLifecycleOwner throw unless the fragment is
        // attached and its view exists, so request this only while the view is alive.
        val fragmentContext = fragment.requireContext()
        val configurator = scope.get<ManagersCreationStrategyConfigurator>()
        val connectivityManager = fragmentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val fragmentManager = fragment.requireActivity().supportFragmentManager

        return LifecycleAwareMultiplePlayersManager(
            connectivityManager,
            fragment.viewLifecycleOwner,
            fragmentManager,
            scope.get<VideoUrlProvider>(),
            layoutManager,
            recyclerView,
            configurator.provide(fragmentContext),
            fragment.viewLifecycleOwner.lifecycleScope
        )
    }

}
