/*
 * Keeps analytics events in observable LiveData for a screen to watch, alongside a privately held
 * event storage.
 */
package analytics2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.log.AnalyticsEventStorage
import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent

class AnalyticsEventsViewModel(private val analyticsEventStorage: AnalyticsEventStorage) : ViewModel() {

    val events = MutableLiveData<List<AnalyticsEvent>>()

}
