/*
 * Builds the upload screen: a white top bar with back and add buttons over a body chosen by
 * vsidStatus. The loading and error states show their own content. On success, an empty list shows
 * the upload-from-mobile prompt and a non-empty list shows one UploadItem per entry. Both add
 * buttons call the same addAction, tagged with the ScreenSection they came from.
 */
package uploadscreen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R
import upload.UploadViewModel

@Composable
fun VsidScreen(
    list: List<UploadViewModel.UploadViewItem>,
    vsidStatus: UploadViewModel.VsidStatus,
    backAction: () -> Unit,
    addAction: (ScreenSection) -> Unit,
    itemButtonAction: (UploadViewModel.UploadViewItem) -> Unit,
    retryVsidAction: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(id = R.string.upload_media_title))
                },
                navigationIcon = {
                    IconButton(onClick = backAction) {
                        // Neither bar icon has a content description.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { addAction(ScreenSection.TOP_BAR) }) {
                        Icon(Icons.Filled.Add, contentDescription = null)
                    }
                },
                backgroundColor = Color.White,
            )
        },
        content = {
            when (vsidStatus) {
                // The item list is only consulted once vsidStatus is SUCCESS; while loading or
                // after an error it is ignored.
                UploadViewModel.VsidStatus.LOADING -> {
                    LoadingState()
                }
                UploadViewModel.VsidStatus.ERROR -> {
                    RetryVsidScreen.RetryVsidContent(retryVsidAction = retryVsidAction)
                }
                UploadViewModel.VsidStatus.SUCCESS -> {
                    if (list.isEmpty()) {
                        // Passing EMPTY_STATE rather than TOP_BAR lets the caller tell which add
                        // button was pressed.
                        MobileUploadScreen.UploadFromMobileContent(addAction = { addAction(ScreenSection.EMPTY_STATE) })
                    } else {
                        LazyColumn {
                            // Keying rows by id keeps each row's composition with its item when
                            // entries are inserted, removed or reordered.
                            items(list, key = ItemKeySelector) { model ->
                                UploadItem(model, itemButtonAction)
                            }
                        }
                    }
                }
            }
        },
    )
}
