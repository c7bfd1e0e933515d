/*
 * Parses edited text as an integer, or null if it does not parse, and reports an updated item only
 * when that differs and the field has focus.
 */
package debug.abexperiment

internal class AbConfigValueChangeHandler(
    private val item: AbExperimentConfigItem,
    private val holder: AbConfigAdapter.AbConfigViewHolder,
    private val adapter: AbConfigAdapter
) : (String) -> Unit {

    override fun invoke(text: String) {
        val valueInt = text.toIntOrNull()
        if (valueInt != item.value && holder.hasFocus) {
            adapter.valueChangedAction(item.copy(value = valueInt))
        }
    }
}
