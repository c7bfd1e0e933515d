/*
 * Binds one template card and serves as a playable holder for MultiplePlayersManager. bind stores
 * the template id for clicks, fills the title, thumbnail and tier badge, and publishes the video
 * id through vimeoVideoId. The player view is created from its ViewStub only when playerView is
 * first read. Orientation is fixed per subclass and only sets the card's fixed-width aspect ratio
 * in init.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import com.beldarex.engagement.player.MultiplePlayersManager
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.widget.dynamic.DynamicSizeCardView
import com.beldarex.presentation.ui.widget.dynamic.DynamicSizeLayout
import com.beldarex.templates.R
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The private constructor limits subclassing to the three nested classes below, one per
 * Orientation value.
 */
abstract class TemplateViewHolder private constructor(
    private val imageLoader: TemplatesImageLoader,
    private val badgeDisplayStrategy: BadgeDisplayStrategy,
    parent: ViewGroup,
    onItemSelected: (String) -> Unit,
    orientation: Orientation
) : MultiplePlayersManager.PlayableViewHolder(
    @Suppress("LeakingThis")
    parent.inflateView(R.layout.item_template, false)
) {

    private val cardView: DynamicSizeCardView = itemView.findViewById(R.id.card_view)
    private val templateTitle: TextView = itemView.findViewById(R.id.template_title)
    private val templateImage: ImageView = itemView.findViewById(R.id.template_image)

    private var vitid: String? = null

    override var vimeoVideoId: String? = null

    private var inflatedPlayer: PlayerView? = null

    // The player view is inflated from its ViewStub on first access
    override val playerView: PlayerView
        get() {
        // Cached because ViewStub.inflate replaces the stub in the hierarchy, so a second lookup
        // of player_view_stub would find nothing to inflate.
        return inflatedPlayer
            ?: (itemView.findViewById<ViewStub>(R.id.player_view_stub).inflate() as PlayerView).also {
                inflatedPlayer = it
            }
    }

    init {
        cardView.setOnClickListener(SafeClickListener {
            // vitid stays null until the first bind, so clicks before then are ignored.
            vitid?.let { onItemSelected(it) }
        })
        cardView.resizeMode = DynamicSizeLayout.ResizeMode.FIXED_WIDTH
        cardView.ratio = (
            when (orientation) {
                Orientation.LANDSCAPE -> 1.77
                // Portrait uses the reciprocal of the landscape ratio (1 / 1.77 ≈ 0.565), and
                // square uses 1.0.
                Orientation.PORTRAIT -> 0.5649717514124294
                Orientation.SQUARE -> 1.0
            }
        )
    }

    override fun inflatePlayerViewIfNeeded() {
        // nothing to do: the player view is inflated lazily in getPlayerView()
    }

    fun bind(model: TemplatesUi.Model) {
        vitid = model.vitid
        templateTitle.text = model.name
        imageLoader.load(model.thumbnail, templateImage)

        // Badge handling is delegated to the strategy, which is given the whole item view and the
        // model's tier.
        badgeDisplayStrategy.bind(itemView, model.tier)

        // Writes the video id only when it differs from the one already held, so rebinding the
        // same model leaves it untouched.
        if (vimeoVideoId != model.videoId) {
            vimeoVideoId = model.videoId
        }
    }

    /**
     * Each subclass only fixes the orientation; all binding and player behaviour comes from
     * TemplateViewHolder.
     */
    class Portrait(
        imageLoader: TemplatesImageLoader,
        badgeStrategy: BadgeDisplayStrategy,
        parent: ViewGroup,
        onItemSelected: (String) -> Unit
    ) : TemplateViewHolder(imageLoader, badgeStrategy, parent, onItemSelected, Orientation.PORTRAIT)

    class Landscape(
        imageLoader: TemplatesImageLoader,
        badgeStrategy: BadgeDisplayStrategy,
        parent: ViewGroup,
        onItemSelected: (String) -> Unit
    ) : TemplateViewHolder(
        imageLoader,
        badgeStrategy,
        parent,
        onItemSelected,
        Orientation.LANDSCAPE
    )

    class Square(
        imageLoader: TemplatesImageLoader,
        badgeStrategy: BadgeDisplayStrategy,
        parent: ViewGroup,
        onItemSelected: (String) -> Unit
    ) : TemplateViewHolder(imageLoader, badgeStrategy, parent, onItemSelected, Orientation.SQUARE)
}
