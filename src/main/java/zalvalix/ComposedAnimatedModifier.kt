/*
 * Builds a page modifier by attaching a graphics layer to a caller's modifier. The layer's
 * transform gets two animated values: one follows pagerState.fraction and the other follows the
 * horizontal inset. While animating is false, the two values ease to 1f and 0 instead. Because
 * invoke is composable, it must run during composition.
 */
package zalvalix

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class ComposedAnimatedModifier(
        private val animating: Boolean,
        private val pagerState: PagerState,
        private val pageIndex: Int

) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Both values are animated, so toggling animating makes them ease toward their new targets
        // over several frames rather than jumping.
        val pageOffset = animateFloatAsState(if (animating) pagerState.fraction else 1f)
        val horizontalInset = animateIntAsState(if (animating) pageHorizontalInset else 0)

        return modifier.graphicsLayer(PageTransformBlock(pageIndex, pagerState, pageOffset, horizontalInset))
    }
}
