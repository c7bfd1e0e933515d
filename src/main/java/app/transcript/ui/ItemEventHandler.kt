package app.transcript.ui

import clip.Clip2
import clip.ClipEntry

// Adapts a row's clip-click into the shared, clip-parameterized flow handler.
class ItemEventHandler(
  val handler: (ClipEntry, Clip2) -> Unit,
  val clip: ClipEntry,
) : (Clip2) -> Unit {
  override fun invoke(p1: Clip2) {
    // The row's own clip is bound at construction and passed as the first argument.
    this.handler(clip, p1)
  }
}
