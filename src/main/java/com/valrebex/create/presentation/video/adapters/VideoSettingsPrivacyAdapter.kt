/*
 * Shows privacy options as cards and sends each tap to one of three callbacks, chosen by the
 * ordinal of the item's state. setItems replaces the list and rebinds every card. selectedPrivacy
 * marks the card whose privacy equals it with a check and a highlighted background. Setting
 * selectedPrivacy alone redraws nothing, so a rebind such as setItems must follow it. The injected
 * logger records purchase taps on items that have no label.
 */
package com.valrebex.create.presentation.video.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.Privacy
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.ItemVideoSettingsBinding
import extensions.getString
import logging.NonFatalExceptionsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import privacy.UiPrivacyItem

internal class VideoSettingsPrivacyAdapter(
    private val itemClickAction: (UiPrivacyItem) -> Unit,
    private val itemSignClickInAction: () -> Unit,
    private val itemPurchaseClickAction: (label: Label) -> Unit
) : RecyclerView.Adapter<VideoSettingsPrivacyAdapter.PrivacyViewHolder>(), KoinComponent {

    private var items = emptyList<UiPrivacyItem>()
    /**
     * Read only inside bind, so a change shows up on the next bind of each card.
     */
    var selectedPrivacy: Privacy? = null

    internal val nonFatalExceptionsLogger: NonFatalExceptionsLogger by inject()

    override fun getItemCount() = items.size

    inner class PrivacyViewHolder(private val binding: ItemVideoSettingsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UiPrivacyItem) {
            binding.apply {

                val res = item.privacyResources
                titleTextView.text = itemView.getString(res.titleRes)
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(res.iconRes, 0, 0, 0)

                subtitleTextView.text = itemView.getString(res.descriptionRes)

                val isSelected = item.privacy == selectedPrivacy
                checkboxImageView.visible(isSelected)

                // Both branches set a background because holders are recycled; an unselected card
                // uses a plain color resource.
                itemView.setBackgroundResource(
                    if (isSelected) {
                        R.drawable.bg_video_setting_selected
                    } else {
                        R.color.white
                    }
                )

                // Branches follow the declaration order of the card states
                when (item.state.ordinal) {
                    // State 0: no overlay, and a tap passes the item to itemClickAction.
                    0 -> {
                        colorOverlayView.visible(false)
                        upgradeButton.visible(false)
                        itemView.setOnClickListener(SafeClickListener { itemClickAction(item) })
                    }
                    // State 1: looks the same as state 0, but a tap calls itemSignClickInAction
                    // instead.
                    1 -> {
                        colorOverlayView.visible(false)
                        upgradeButton.visible(false)
                        itemView.setOnClickListener(SafeClickListener { itemSignClickInAction() })
                    }
                    // State 2: overlay and upgrade button shown, and a tap hands the item's label
                    // to itemPurchaseClickAction.
                    2 -> {
                        colorOverlayView.visible(true)
                        upgradeButton.visible(true)
                        itemView.setOnClickListener(
                            SafeClickListener { itemPurchaseClickAction(item.label ?: run {
                                // A null label is logged as a non-fatal error and the tap is
                                // dropped, so itemPurchaseClickAction never receives null.
                                nonFatalExceptionsLogger.logException(IllegalStateException("Label should not be null"))
                                return@SafeClickListener
                            }) }
                        )
                    }
                    // States 3 and 4 show the overlay without a button. The empty listener
                    // replaces any listener left from a recycled holder, so a tap does nothing.
                    3, 4 -> {
                        colorOverlayView.visible(true)
                        upgradeButton.visible(false)
                        itemView.setOnClickListener { }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PrivacyViewHolder(
            ItemVideoSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: PrivacyViewHolder, position: Int) =
        holder.bind(items[position])

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<UiPrivacyItem>) {
        items = value
        // There is no diffing, so every visible card is redrawn, including selection changes made
        // through selectedPrivacy.
        notifyDataSetChanged()
    }
}
