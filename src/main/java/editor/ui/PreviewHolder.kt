/*
 * Holds one ButtonStyle and one ActionStyle, created with the holder; neither class has members.
 */
package editor.ui

class PreviewHolder {
    val buttonStyle = ButtonStyle()
    val actionStyle = ActionStyle()

    class ButtonStyle

    class ActionStyle
}
