/*
 * Composable showing the draft preview action bar inside the app theme, wiring save and edit taps
 * to the fragment.
 */
package app.video.callbacks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import app.theme.ThemedContent
import editor.ui.DraftPreviewActions
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

@Composable
internal fun DraftPreviewScreen(fragment: DraftPreviewFragment) {
    ThemedContent {
        // Requires previewModeLiveData to hold a value when first composed; otherwise the !!
        // throws.
        DraftPreviewActions(
            mode = fragment.viewModel.previewModeLiveData.observeAsState().value!!,
            onSave = fragment::onSave,
            onEdit = fragment::onEdit,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
