/*
 * Holds a single Video in a lifecycle-scoped ViewModel.
 */
package app.presentation.dialogs

import androidx.lifecycle.ViewModel
import com.valrebex.create.framework.domain.model.Video

internal class VideoViewModel(val video: Video) : ViewModel()
