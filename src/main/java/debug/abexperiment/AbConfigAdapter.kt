/*
 * Shows one editable row per experiment config item, each with a key label and a text field
 * holding the integer value. Each bind attaches a focus listener that records focus on the holder
 * and a text watcher that passes new text to AbConfigValueChangeHandler. That handler calls
 * valueChangedAction with an updated copy of the item, but only while the field has focus.
 * Assigning items does not redraw rows, because the adapter issues no change notifications itself.
 */
package debug.abexperiment

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.integrations.ViewIds
import app.ui.binding.AbExperimentConfigItemBinding
import com.beldarex.presentation.ui.base.view.textWatcher
import com.vimeocreate.videoeditor.moviemaker.R
import extensions.toExperimentKey

internal class AbConfigAdapter(
    val valueChangedAction: (AbExperimentConfigItem) -> Unit
) : RecyclerView.Adapter<AbConfigAdapter.AbConfigViewHolder>() {

    var items: List<AbExperimentConfigItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AbConfigViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // A recycled row still carries the watcher of its earlier bind; it goes first, so neither
        // this setText nor later typing reports for that earlier item.
        holder.valueWatcher?.let(binding.valueEditText::removeTextChangedListener)
        binding.keyTextView.text = item.key.toExperimentKey()
        binding.valueEditText.setText(item.value?.toString())
        binding.valueEditText.onFocusChangeListener = AbConfigFocusListener(holder)
        val valueChangeHandler = AbConfigValueChangeHandler(item, holder, this)
        // The watcher is attached only after setText, so the value written by this bind is never
        // reported; it is kept on the holder so the next bind can remove it.
        holder.valueWatcher = binding.valueEditText.textWatcher { simpleOnChanged = { valueChangeHandler(toString()) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbConfigViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ab_experiment_config, parent, false)
        // look up the required child views, reporting the first one that is missing
        var missingId = R.id.key_text_view
        val keyTextView = ViewIds.findChildView(R.id.key_text_view, view) as TextView?
        if (keyTextView != null) {
            missingId = R.id.value_edit_text
            val valueEditText = ViewIds.findChildView(R.id.value_edit_text, view) as AppCompatEditText?
            if (valueEditText != null) {
                val binding = AbExperimentConfigItemBinding(
                    rootView = view as ConstraintLayout,
                    keyTextView = keyTextView,
                    valueEditText = valueEditText
                )
                return AbConfigViewHolder(binding)
            }
        }
        // Reached when either lookup fails, and missingId names the one that failed: if the key
        // view is found but the value field is not, the message names value_edit_text.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    internal inner class AbConfigViewHolder(
        val binding: AbExperimentConfigItemBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Written by AbConfigFocusListener; while it is false, AbConfigValueChangeHandler drops
         * every text change.
         */
        var hasFocus = false

        /** The value field's watcher from the last bind, removed when the row is bound again. */
        var valueWatcher: TextWatcher? = null
    }
}
