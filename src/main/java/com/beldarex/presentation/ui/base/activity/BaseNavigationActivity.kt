package com.beldarex.presentation.ui.base.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import b1.h_2

import com.beldarex.presentation.R

import g6.a_2

import m5.a0_2
import m5.b0_2
import m5.l0_2
import m5.m_2
import m5.v_2
import m5.w_2
import m5.y_2

/**
 * Base activity that inflates its binding through bindingInflater and routes Up navigation through
 * the nav host with id navHostFragment.
 */
internal abstract class BaseNavigationActivity<VB : a_2> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    abstract val bindingInflater: (LayoutInflater) -> VB

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setContentView, and it is not ready until onCreate has
        // run; reading it earlier throws because it is lateinit.
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }

    override fun onSupportNavigateUp(): Boolean {
        return with(l0_2.a(this, R.id.navHostFragment)) {
            // Special handling applies only when g() returns 1; in every other case Up falls
            // through to p().
            if (g() == 1) {
                val activity = b
                // No deep-link ids in the launching intent, so the activity was opened normally
                // and Up climbs the graph hierarchy.
                if (activity?.intent?.extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                    // Walk up the parents until one whose start destination is not the current one
                    var currentGraph: y_2 = f()!!
                    var id = currentGraph.k
                    while (true) {
                        val parent = currentGraph.e ?: break
                        // A parent whose o equals the child's id means the child is that parent's
                        // start destination, so the walk moves up another level.
                        if (parent.o != id) {
                            val args = Bundle()
                            activity?.intent?.let { intent ->
                                if (intent.data != null) {
                                    args.putParcelable(
                                        "android-support-nav:controller:deepLinkIntent", intent
                                    )
                                    // The incoming URI is matched against the graph so the new
                                    // task receives the same arguments the link supplied.
                                    val graph = c_4!!
                                    val deepLinkMatch = graph.q(w_2(intent))
                                    if (deepLinkMatch != null) {
                                        args.putAll(deepLinkMatch.d.g(deepLinkMatch.e))
                                    }
                                }
                            }
                            v_2(this).run {
                                c(parent.k, null)
                                e = args
                                b.putExtra("android-support-nav:controller:deepLinkExtras", args)

                                a().g()
                            }
                            // Up opens a new task stack and finishes this activity, so Up never
                            // pops within the current stack.
                            activity?.finish()
                            return@with true
                        }
                        id = parent.k
                        currentGraph = parent
                    }
                    // Reaching the root without finding such a parent leaves Up unhandled and
                    // returns false.
                    false
                } else if (f_4) {
                    // Rebuild the deep-linked back stack without its last destination
                    val intent = activity!!.intent
                    val extras = intent.extras!!
                    val deepLinkIds =
                        extras.getIntArray("android-support-nav:controller:deepLinkIds")!!.toMutableList()
                    val deepLinkArgs =
                        extras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")

                    // Removing the last id drops the current destination. With ids [a, b, c], the
                    // new stack is rebuilt from [a, b].
                    var leafDestId = deepLinkIds.removeLast()
                    deepLinkArgs?.removeLast()

                    // When only one id was present, nothing remains to rebuild and Up returns
                    // false.
                    if (deepLinkIds.isNotEmpty()) {
                        val leafDestination = m_2.d(h(), leafDestId)
                        // A graph entry is followed through its start destinations down to the
                        // innermost one, so it can be compared with the current destination.
                        if (leafDestination is b0_2) {
                            leafDestId = generateSequence(
                                leafDestination.w(leafDestination.o, true),
                                a0_2.d
                            ).last().k
                        }

                        // The stack is rebuilt only when the last remaining id resolves to the
                        // current destination.
                        if (leafDestId == f()?.k) {
                            v_2(this).run {
                                val args = h_2.g("android-support-nav:controller:deepLinkIntent" to intent)
                                val deepLinkExtras = extras.getBundle("android-support-nav:controller:deepLinkExtras")
                                if (deepLinkExtras != null) {
                                    args.putAll(deepLinkExtras)
                                }
                                e = args
                                b.putExtra("android-support-nav:controller:deepLinkExtras", args)

                                deepLinkIds.forEachIndexed { index, destId ->
                                    d.add(v_2.a_2(destId, deepLinkArgs?.get(index)))
                                    if (c != null) {
                                        d()
                                    }
                                }

                                a().g()
                            }
                            activity.finish()
                            return@with true
                        }
                    }
                    false
                } else false
            } else p()
        }
    }
}
