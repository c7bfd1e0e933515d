package utils

import zalvalix.Teleprompt

object BundleUtils {

    /** Leaving the script screen warns first while any script holds text that would be lost. */
    fun shouldShowExitWarning(teleprompt: Teleprompt): Boolean = teleprompt.scripts.any { it.text.isNotBlank() }
}
