/*
 * Renders one upload row: a thumbnail of the item's asset, a progress bar with a status label, and
 * a trailing icon button. The item's status is first mapped to a colour, a label, an icon and an
 * icon tint, which the layout below then reads. Tapping the button hands the same item back
 * through itemButtonAction, and the caller decides what that does.
 */
package uploadscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.beldarex.presentation.ui.base.compose.GlideImage
import com.vimeocreate.videoeditor.moviemaker.R
import theme.AppColors
import theme.Dimens
import upload.UploadViewModel

@Composable
fun UploadItem(
    model: UploadViewModel.UploadViewItem,
    itemButtonAction: (UploadViewModel.UploadViewItem) -> Unit,
) {
    // These are declared without values, so the when below must assign each one exactly once per
    // status, and adding a status without a branch fails to compile.
    val progressColor: Color
    val statusText: String
    val buttonIcon: ImageVector
    val statusTextColor: Color
    val buttonIconTint: Color
    when (model.status) {
        UploadViewModel.UploadViewItemStatus.Uploading -> {
            progressColor = AppColors.uploadProgress
            statusText = stringResource(R.string.upload_media_uploading_title)
            buttonIcon = Icons.Filled.Close
            statusTextColor = Color.Black
            buttonIconTint = Color.Black
        }
        // Completed is the only status whose icon is the check mark, and its text and icon share
        // the success colour.
        UploadViewModel.UploadViewItemStatus.Completed -> {
            progressColor = AppColors.feedbackSuccess
            statusText = stringResource(R.string.upload_media_upload_complete_title)
            buttonIcon = Icons.Outlined.CheckCircle
            statusTextColor = progressColor
            buttonIconTint = progressColor
        }
        // Canceled and Error render the same except for the label: the red goes to the bar and the
        // text while the icon stays black.
        UploadViewModel.UploadViewItemStatus.Canceled -> {
            progressColor = AppColors.feedbackError
            statusText = stringResource(R.string.upload_media_upload_canceled_title)
            buttonIcon = Icons.Filled.Close
            statusTextColor = progressColor
            buttonIconTint = Color.Black
        }
        UploadViewModel.UploadViewItemStatus.Error -> {
            progressColor = AppColors.feedbackError
            statusText = stringResource(R.string.upload_media_upload_failed_title)
            buttonIcon = Icons.Filled.Close
            statusTextColor = progressColor
            buttonIconTint = Color.Black
        }
    }

    // Thumbnail, text column and button sit side by side across the full width.
    Row(modifier = Modifier.fillMaxWidth()) {
        GlideImage(
            model.asset,
            Modifier
                .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                .clip(RoundedCornerShape(Dimens.thumbnailCornerRadius))
                .height(Dimens.thumbnailSize)
                .width(Dimens.thumbnailSize)
        )
        // weight(1f) makes this column take the width left after the fixed-size thumbnail and the
        // icon button, and it sits at the row's bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .fillMaxWidth()
                .align(Alignment.Bottom)
        ) {
            Row {
                // The bar expects a 0 to 1 fraction, so progress is read as a percentage: 45
                // becomes 0.45, a bar 45% filled.
                LinearProgressIndicator(
                    model.progress / 100f,
                    modifier = Modifier
                        .height(Dimens.progressHeight)
                        .width(Dimens.progressWidth),
                    color = progressColor,
                    backgroundColor = Color.LightGray,
                )
            }
            Row {
                Text(
                    text = statusText,
                    modifier = Modifier
                        .padding(top = Dimens.smallPadding, bottom = Dimens.verticalPadding),
                    color = statusTextColor,
                    fontSize = Dimens.statusTextSize,
                )
            }
        }
        // The button is centred vertically and passes the whole item, not its id, to the callback.
        IconButton(
            onClick = { itemButtonAction(model) },
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            // Whatever the icon, its accessibility description is the close-button string, and the
            // padding inside the fixed size shrinks the drawn glyph.
            Icon(
                buttonIcon,
                contentDescription = stringResource(id = R.string.core_close_btn),
                modifier = Modifier
                    .height(Dimens.closeIconSize)
                    .width(Dimens.closeIconSize)
                    .padding(Dimens.smallPadding),
                tint = buttonIconTint,
            )
        }
    }
}
