/*
 * Hooks into each FragmentActivity as it is created and, once a BaseFragment's view is destroyed,
 * walks that view tree and sets every RecyclerView's adapter to null. Registration is recursive,
 * so fragments nested inside other fragments are reported too. The hook only runs if this instance
 * is registered as application activity callbacks before activities are created; the other
 * activity events are ignored.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valrebex.create.presentation.base.fragment.BaseFragment

/**
 * [FragmentManager.FragmentLifecycleCallbacks] that unsets [RecyclerView] adapters once the view
 * of a [BaseFragment] is destroyed.
 */
class FragmentRecyclerCleaner : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Recursively unsets the adapter of every [RecyclerView] inside a [ViewGroup].
         */
        @JvmStatic
        fun ViewGroup.clearRecyclerAdapters() {
            for (index in 0 until this.childCount) {
                val view = this.getChildAt(index)
                // A RecyclerView is not descended into further, even though it is itself a
                // ViewGroup; other ViewGroups are searched recursively.
                if (view is RecyclerView) {
                    view.adapter = null
                } else if (view is ViewGroup) {
                    view.clearRecyclerAdapters()
                }
            }
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        if (f is BaseFragment) {
            // A fragment without a view, or whose root view is not a ViewGroup, is skipped.
            val view = f.view as? ViewGroup ?: return
            view.clearRecyclerAdapters()
        }
    }

    /**
     * Activities that are not FragmentActivity instances have no support fragment manager here and
     * are left alone.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(this, true)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
