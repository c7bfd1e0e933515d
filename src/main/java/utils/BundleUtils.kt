package utils

import zalvalix.Teleprompt

object BundleUtils {

    /** Leaving the script screen warns first while any script holds text that would be lost. */
    /** The teleprompter shows on the capture screen while it holds scripts. */
    fun isZalvalixVisible(teleprompt: Teleprompt): Boolean = teleprompt.scripts.isNotEmpty()

    fun shouldShowExitWarning(teleprompt: Teleprompt): Boolean = teleprompt.scripts.any { it.text.isNotBlank() }
}
