package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.dialog.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieAnimation(
    modifier: Modifier = Modifier
) {
    // The composition is null until the asset is parsed, so nothing is drawn at first.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation.json"),
    )
    // IterateForever loops the animation for as long as the dialog is shown.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
