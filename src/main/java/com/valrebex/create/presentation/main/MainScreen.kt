package com.valrebex.create.presentation.main

/**
 * The pages of the main screen, in the order the pager shows them.
 */
enum class MainScreen {
    HOME,
    VIDEOS
}
