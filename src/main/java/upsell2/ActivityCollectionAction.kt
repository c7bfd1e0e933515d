/*
 * Collects the current-activity state flow through a filter that skips the purchases screen. For
 * each remaining emission it passes the activity's fragment manager to observeLogin, then cancels
 * whatever job the shared reference holds at that moment.
 */
package upsell2

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

// Passes the current activity's fragment manager to the action handler, then cancels the referenced job.
internal class ActivityCollectionAction(
    private val presenter: UpsellDialogPresenter,
    private val jobRef: Ref.ObjectRef<Job?>
) {
    suspend operator fun invoke() {
        presenter
            .currentActivityProvider.stateFlow
            .collect(
                PurchasesActivityFilter(
                    object : FlowCollector<WeakReference<AppCompatActivity>?> {
                        override suspend fun emit(value: WeakReference<AppCompatActivity>?) {
                            // A null or cleared weak reference skips observeLogin, but the cancel
                            // below still runs.
                            value?.get()?.supportFragmentManager?.let {
                                presenter
                                    .upsellInterceptorActionHandler
                                    .observeLogin(it)
                            }
                            // Runs on every emission that passes the filter, using the job held
                            // when the emission arrives.
                            jobRef.element?.cancel(null)
                        }
                    }
                )
            )
    }
}
