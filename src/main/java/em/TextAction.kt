package em

/** What the selection popup does with the selected words. */
enum class TextAction {
    DELETE,
    RESTORE
}
