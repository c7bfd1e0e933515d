package app.transcript.ui

// Slide-in offset: the full height.
object SlideInOffset : (Int) -> Int {
    /**
     * Returning the full height starts the panel just below its resting place.
     */
    override fun invoke(fullHeight: Int): Int = fullHeight
}
