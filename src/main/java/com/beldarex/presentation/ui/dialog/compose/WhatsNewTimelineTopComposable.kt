/*
 * Builds the top part of the what's-new timeline screen: a looping Lottie animation hosted as a
 * classic Android view, with a floating close button on top of it. The Box stacks its children in
 * order, so the button is drawn over the animation and both are anchored to the bottom-start
 * corner.
 */
package com.beldarex.presentation.ui.dialog.compose

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.beldarex.presentation.EditorColors
import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R

@Composable
internal fun WhatsNewTimelineTopComposable(context: Context) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = EditorDimensions.dp4),
        contentAlignment = Alignment.BottomStart
    ) {
        // The factory runs when the view is first created, so the animation is set up and started
        // then rather than on each recomposition; it builds the view from the context argument
        // instead of the factory's own parameter.
        AndroidView(
            factory = {
                LottieAnimationView(context).apply {
                    // Images referenced by the animation are looked up in this assets folder.
                    imageAssetsFolder = "image/new_timeline"
                    setAnimation(R.raw.new_timeline_design)
                    // INFINITE with RESTART replays from the first frame on every loop instead of
                    // playing backwards.
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                    playAnimation()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = EditorDimensions.dp48)
        )
        FloatingActionButton(
            onClick = {},
            modifier = Modifier.padding(
                start = EditorDimensions.dp10,
                bottom = EditorDimensions.dp32
            ),
            backgroundColor = EditorColors.corePrimary3,
            contentColor = Color.White,
            content = {
                Icon(Icons.Filled.Close, "X Button")
            }
        )
    }
}
