/*
 * Describes one debug menu row: label, kind, destination number, production visibility and switch
 * state.
 */
package editor

data class DebugMenuItem(
    val name: CharSequence,
    val type: ToolbarItemType,
    val destination: Int = 0,
    val supportedOnProd: Boolean,
    val checked: Boolean = false,
)
