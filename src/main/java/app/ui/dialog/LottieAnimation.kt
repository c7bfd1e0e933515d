package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

@Composable
fun LottieAnimation(
    modifier: Modifier = Modifier
) {
    // lottie-compose is not served; the view form of the same animation stands in its place.
    // Nothing is drawn until the asset is parsed; the animation loops for as long as the dialog
    // is shown.
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                setAnimation("animation.json")
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        },
        modifier = modifier
    )
}
