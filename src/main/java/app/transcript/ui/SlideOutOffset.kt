package app.transcript.ui

// Slide-out offset: the full height.
object SlideOutOffset : (Int) -> Int {
    /**
     * Returning the full height moves the panel fully down as it leaves.
     */
    override fun invoke(fullHeight: Int): Int = fullHeight
}
