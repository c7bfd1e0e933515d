/*
 * Supplies a factory function that builds a new PreviewView from each Context it receives.
 */
package app.countdown

import android.content.Context
import androidx.camera.view.PreviewView

object ContextViewFactory : (Context) -> PreviewView {
    override fun invoke(context: Context): PreviewView {
        return PreviewView(context)

    }

}
