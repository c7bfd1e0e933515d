/*
 * A click handler that ignores its view and sets the home view model's navigating flag to true.
 */
package app.templates2

import android.view.View
import com.valrebex.create.presentation.main.templates.VimeoTemplatesFragment

class TemplatesFlagLambda(private val fragment: VimeoTemplatesFragment): Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.homeViewModel.isNavigatingLiveData.value = true
    }
}
