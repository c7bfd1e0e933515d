package app.dispatch

import app.gesture.TripleTapDetector

// Runs one of several posted actions on [target], chosen by [action].
// The build merged library runnables into this class as well (CameraX's encoder pause, emoji2's
// font loading, ExoPlayer's control view updates, Firebase Performance's app start trace) and the
// bodies of MusicPlayerManager's and VideoTimelineControlView's own posted lambdas (codes 0, 2-7);
// those belong to their libraries and classes, nothing in the app posts them here, and they are
// left out.
class TapResetTask(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {

    /**
     * The action code decides how target is cast, so a target of the wrong type throws
     * ClassCastException. Any code not listed, negative ones included, resets a TripleTapDetector.
     */
    override fun run() {
        when (action) {
            1 -> {
                (target as Function0<*>).invoke()
            }
            else -> {
                val detector = target as TripleTapDetector
                // Both counters are cleared so the next tap starts a new sequence.
                detector.pressCount = 0
                detector.tapCount = 0
            }
        }
    }
}
