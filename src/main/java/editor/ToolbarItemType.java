package editor;

/**
 * Type of toolbar item.
 */
public enum ToolbarItemType {
    /**
     * Kinds of entries that can appear in a toolbar.
     */
    TEXT,
    DESTINATION,
    SWITCH
}
