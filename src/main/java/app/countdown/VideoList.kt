/*
 * Renders a vertical stack of recorded clip thumbnails in which only the newest clip stays visible
 * until the user expands the list. VideoList holds the expanded flag and shows the rotating toggle
 * only when there are at least two clips. It passes the flag to AnimatedVideoList, which animates
 * the older clips in and out above the last one. Each thumbnail reports its clip's timestamp to
 * onPreview when tapped and to onRemove when its remove icon is tapped, so the caller identifies
 * clips by timestamp and owns the list.
 */
package app.countdown

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.beldarex.presentation.ui.base.compose.GlideImage
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.File
import camera2.ClipItem
import theme.appDimens

@Composable
fun AnimatedVideoList(
    expanded: Boolean,
    hasMultipleVideos: Boolean,
    videoList: List<ClipItem>,
    onRemove: (Long) -> Unit,
    onPreview: (Long) -> Unit
) {
    // Older clips appear only when expanded and there are at least two clips, so with one clip a
    // leftover expanded flag shows nothing extra.
    val visible = expanded && hasMultipleVideos

    AnimatedVisibility(visible) {
        LazyColumn {
            val videos = videoList.toList()
            // Draws every clip except the last, which is drawn separately below. coerceAtLeast
            // keeps the count at zero for an empty list, where size - 1 would be -1. For example,
            // 3 clips give indices 0 and 1.
            items((videos.size - 1).coerceAtLeast(0)) { index ->
                VideoItem(videos[index], onRemove, onPreview)
            }
        }
    }

    // The last clip is always shown, even when the list is collapsed
    if (videoList.isNotEmpty()) {
        VideoItem(videoList.last(), onRemove, onPreview)
    }
}

@Composable
fun VideoItem(
    item: ClipItem,
    onRemove: (Long) -> Unit,
    onPreview: (Long) -> Unit
) {
    Box(Modifier.size(appDimens().itemSize)) {
        // A clip with an empty url gets a blank clickable box of the same size and shape, so
        // layout and the preview tap stay unchanged without an image.
        if (item.url.isNotEmpty()) {
            GlideImage(
                imageModel = Uri.fromFile(File(item.url)),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .clip(RoundedCornerShape(appDimens().cornerRadius))
                    .size(appDimens().thumbnailSize)
                    .clickable {
                        onPreview(item.timestamp)
                    }
            )
        } else {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .clip(RoundedCornerShape(appDimens().cornerRadius))
                    .size(appDimens().thumbnailSize)
                    .clickable {
                        onPreview(item.timestamp)
                    }
            )
        }
        // The remove icon sits in the top-end corner of the item box, over the thumbnail anchored
        // bottom-start.
        Image(
            painterResource(R.drawable.item_record_remove),
            contentDescription = stringResource(R.string.remove_item),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(appDimens().removeIconSize)
                .clickable(enabled = true) {
                    onRemove(item.timestamp)
                }
        )
    }
}

@Composable
fun ExpandToggle(
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Animates the icon's rotation between 0 and 180 degrees, so it flips as the list opens or
    // closes.
    val degrees = animateFloatAsState(if (expanded) 180f else 0f)

    IconButton(onClick = onClick) {
        CountdownIcon(modifier, degrees).invoke()
    }
}

@Composable
fun VideoList(
    videos: List<ClipItem>,
    onRemove: (Long) -> Unit,
    onPreview: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // The expanded state lives only in this composable through remember, so it resets whenever
    // VideoList leaves composition.
    var expanded by remember { mutableStateOf(false) }

    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The toggle is hidden for zero or one clip, matching the condition AnimatedVideoList uses
        // for showing older clips.
        if (videos.size > 1) {
            ExpandToggle(onClick = { expanded = !expanded }, expanded = expanded)
        }
        AnimatedVideoList(expanded, videos.size > 1, videos, onRemove, onPreview)
    }
}
