package preview.draft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beldarex.domain.model.PreviewDraftStatus
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The rendering screen's content over the thumbnail background: the current step (uploading,
 * rendering, wrapping up) and the draft's progress.
 */
@Composable
fun StageRenderingScreen(viewModel: PreviewDraftViewModel) {
    val state by viewModel.uiState.collectAsState()
    val (title, message) = when (state.status) {
        is PreviewDraftStatus.Uploading ->
            R.string.core_rendering_preview_step_uploading_title to R.string.core_rendering_preview_step_uploading_message
        is PreviewDraftStatus.Processing ->
            R.string.core_rendering_preview_step_rendering_title to R.string.core_rendering_preview_step_rendering_message
        else ->
            R.string.core_rendering_preview_step_wrapping_up_title to R.string.core_rendering_preview_step_wrapping_up_message
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(title), color = Color.White)
        Text(text = stringResource(message), color = Color.White)
        val progress = state.progressValue
        if (progress != null) {
            LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth(), color = Color.White)
        } else {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Color.White)
        }
    }
}
