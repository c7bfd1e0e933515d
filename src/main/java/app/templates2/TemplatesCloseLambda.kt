/*
 * A click handler that sends the templates screen's close event and then moves the fragment back.
 */
package app.templates2

import android.view.View
import com.valrebex.create.presentation.main.templates.VimeoTemplatesFragment

class TemplatesCloseLambda(private val fragment: VimeoTemplatesFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        VimeoTemplatesFragment.DEFAULT_INDEX

        fragment.analyticsSender.sendClickToCloseScreen()
        fragment.back()
    }

}
