package app.transcript.ui

import em.TextElementUi
import em.TranscriptClipUi

// Adapts a row's clip-click into the shared, clip-parameterized flow handler.
class ItemEventHandler(
  val handler: (TranscriptClipUi, TextElementUi) -> Unit,
  val clip: TranscriptClipUi,
) : (TextElementUi) -> Unit {
  override fun invoke(element: TextElementUi) {
    // The row's own clip is bound at construction and passed as the first argument.
    this.handler(clip, element)
  }
}
