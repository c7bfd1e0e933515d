/*
 * Supplies each upload item's id as its stable LazyColumn key.
 */
package uploadscreen

import upload.UploadViewModel

object ItemKeySelector : (UploadViewModel.UploadViewItem) -> Any {
    override fun invoke(model: UploadViewModel.UploadViewItem): Any {
        return model.id
    }
}
