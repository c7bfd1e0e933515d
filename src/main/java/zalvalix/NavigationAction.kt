package zalvalix

/**
 * What the teleprompter screen does when the user leaves it.
 */
enum class NavigationAction {
    SHOW_POPUP_WARNING,
    POP_BACK_STACK,
}
