/*
 * Composes the teleprompter screen inside a Box: a dimming overlay, the rotated script text, a
 * script picker, the bottom-panel buttons and, once a button is chosen, its panel. The local
 * selectedBottom holds the open panel. BottomPanel sets it and the panel's dismiss lambda clears
 * it. playMode is derived from playOnce and that selection, and it drives both the text's pulse
 * and the visibility of the picker and buttons.
 */
package zalvalix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.geometry.AngleToVector
import app.geometry.VectorToAngle
import app.ui.common.RotatedLayout

@Composable
fun BoxScope.ZalvalixScreen(
    playOnce: Boolean,
    teleprompt: Teleprompt,
    zalvalixActions: TelepromptCallbacks,
    rotation: Float,
) {
    var selectedBottom by remember { mutableStateOf<CaptureEventsFactory?>(null) }
    // Keyed on both inputs so the derived state is rebuilt when either changes. playOnce takes
    // priority, so playOnce true with SPEED open still gives PLAY_ONCE.
    val playMode by remember(playOnce, selectedBottom) {
        derivedStateOf {
            when {
                playOnce -> AccountTierChecker.PLAY_ONCE
                selectedBottom == CaptureEventsFactory.SPEED -> AccountTierChecker.INFINITE_LOOP
                else -> AccountTierChecker.STOP
            }
        }
    }
    // getOrNull and orEmpty turn an out-of-range selectedIndex or an empty script list into an
    // empty script instead of an exception.
    val script = remember(teleprompt.scripts, teleprompt.selectedIndex) {
        teleprompt.scripts.getOrNull(teleprompt.selectedIndex)?.text.orEmpty()
    }

    SpeedPercent(percent = teleprompt.opacity, modifier = Modifier.fillMaxSize())

    val angle by animateValueAsState(
        targetValue = rotation,
        typeConverter = TwoWayConverter(AngleToVector, VectorToAngle),
        animationSpec = tween(),
    )
    // In play-once mode the end padding shrinks from 90.dp to 24.dp, because the side buttons at
    // CenterEnd are hidden then.
    RotatedLayout(angle = angle, modifier = Modifier.fillMaxSize().padding(24.dp, 70.dp, if (playMode.isPlayOnce) 24.dp else 90.dp, 100.dp)) {
        pulsingText(
            text = script,
            bpm = teleprompt.wordsPerMinute,
            modifier = Modifier.fillMaxSize(),
            fontSize = teleprompt.fontSize.sp,
            pulse = playMode,
        )
    }

    AnimatedVisibility(
        visible = !playMode.isPlayOnce,
        modifier = Modifier.padding(top = Dimens().topPadding - 12.dp).align(Alignment.TopCenter),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        TelepromptScriptPicker(teleprompt, zalvalixActions.onChangeSelectedScriptTo)
    }

    // The dismiss lambda resets selectedBottom to null. This removes the panel, and when playOnce
    // is false it drops playMode from INFINITE_LOOP back to STOP after a speed panel closes.
    selectedBottom?.also {
        showPanel(
            teleprompt = teleprompt,
            panel = it,
            actions = zalvalixActions,
        ) { selectedBottom = null }
    }

    AnimatedVisibility(
        visible = !playMode.isPlayOnce,
        modifier = Modifier.align(Alignment.CenterEnd).padding(end = Dimens().endPadding),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        BottomPanel(
            zalvalixActions = zalvalixActions,
            onBottomPanelSelected = { selectedBottom = it },
        )
    }
}
