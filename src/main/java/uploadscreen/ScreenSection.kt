package uploadscreen

/**
 * Where on the upload screen the add action was tapped.
 */
enum class ScreenSection {
    TOP_BAR,
    EMPTY_STATE
}
