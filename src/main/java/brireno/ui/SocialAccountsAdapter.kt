/*
 * Shows social network rows in a RecyclerView, each with a logo, title, description and a
 * clickable status action that reports the row's ConnectedAppType to the callback. Assigning items
 * redraws the whole list. setConnected builds a new list with one type's loading flag changed and
 * assigns it, which triggers that redraw. While a row is loading, its action text is hidden and a
 * progress indicator is shown in its place.
 */
package brireno.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.domain.model.ConnectedAppType
import app.ui.binding.ItemSettingsSocialAccountBinding

internal class SocialAccountsAdapter(
    private val onItemClickListener: (ConnectedAppType) -> Unit
) : RecyclerView.Adapter<SocialAccountsAdapter.SocialAccountViewHolder>() {

    var items = listOf<SocialNetworkAdapterItem>()
        set(value) {
            field = value
            // Every assignment rebinds all rows, setConnected's included, since no finer change
            // notification is sent.
            notifyDataSetChanged()
        }

    inner class SocialAccountViewHolder(val binding: ItemSettingsSocialAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The flag is stored as isLoading on each row of this type, so true swaps that row's action
     * for the progress indicator.
     */
    fun setConnected(type: ConnectedAppType, isConnected: Boolean) {
        val updated = items.map {
            if (it.type == type) {
                it.copy(
                    isLoading = isConnected
                )
            } else it
        }
        items = updated
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SocialAccountViewHolder(
            ItemSettingsSocialAccountBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SocialAccountViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            socialNetworkStatus.apply {
                text = item.actionText
                setOnClickListener(SafeClickListener { onItemClickListener(item.type) })
                setTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, item.actionTextColor)
                    )
                )
                visible(!item.isLoading)
            }
            socialNetworkLogo.setImageResource(item.iconRes)
            socialNetworkTitle.text = item.title
            socialNetworkDescription.text = item.description
            // Always the opposite of the status text's visibility, so exactly one of the two
            // shows.
            socialNetworkStatusProgress.visible(item.isLoading)
        }
    }
}
