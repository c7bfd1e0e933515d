/*
 * Holds one debug menu entry; only isChecked can change after construction.
 */
package editor

data class DebugMenuItem(
    val name: CharSequence,
    val type: ToolbarItemType,
    val destination: DebugMenuDestination? = null,
    val supportedOnProd: Boolean = false,
    var isChecked: Boolean = false
)
