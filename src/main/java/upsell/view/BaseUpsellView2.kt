/*
 * Base view for upsell screens. It inflates the layout its subclass passes in, wires the close
 * button, and then bindUpsell fills the header, image, optional background video, body, price,
 * call-to-action button and terms/privacy footer from one UiUpsellResource. Subclasses supply the
 * image and button views and draw the body, price and loading state, and onBind runs last for any
 * extra binding. Callbacks reach the hosting fragment, which is looked up each time it is used. A
 * shared VideoPlayer from Koin drives the video, and PlayerStateListener swaps the image and the
 * video as playback starts and ends.
 */
package upsell.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.bitmap.BitmapCache
import app.bitmap.CachePolicy
import com.beldarex.common.android.extension.setHtml
import com.beldarex.common.android.extension.withClickableSpan
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.findFragmentOrNull
import com.beldarex.presentation.ui.base.view.invisible
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.exo.ktx.bindToLifecycle
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.video.player.VideoPlayer

abstract class BaseUpsellView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    layout: Int,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    companion object {

        /**
         * Drops the xliff placeholder tags, strips one leading <li> and splits on the rest, so
         * "<li>A<li>B" gives [A, B]. Without a leading <li>, the first item is the text before the
         * first tag. An empty string gives one empty item.
         */
        @JvmStatic
        fun parseFeatures(description: String): List<String> {
            return description
                .replace("<xliff:g>", "")
                .replace("</xliff:g>", "")
                .removePrefix("<li>")
                .split("<li>")
        }
    }

    /**
     * Assigned in init from the inflated layout; PlayerStateListener toggles its visibility.
     */
    lateinit var upsellVideoView: PlayerView

    internal val imageCache: BitmapCache by inject(named(CachePolicy.DEFAULT_CACHE))

    internal val imageLoader: ImageLoader by inject()

    private val exoPlayerManager: VideoPlayer by inject()

    /**
     * Resolved from the hosting fragment on every access. When there is no fragment, or it does
     * not implement UpsellListener, every callback below is skipped.
     */
    val listener: UpsellListener? get() = findFragmentOrNull() as? UpsellListener

    /**
     * Copied from the bound product in bindUpsell and passed to onSubscribeClicked; it stays null
     * until the first bind.
     */
    var selectedProductId: String? = null

    var ctaColor: Int? = null

    abstract fun setLoading(isLoading: Boolean)

    abstract val purchaseImage: ImageView?

    abstract fun setBody(description: String)

    abstract fun setPriceText(priceMonth: String)

    abstract val subscribeButton: TextView?

    open fun onBind(uiUpsellResource: UiUpsellResource) = Unit

    init {
        // Inflation has to happen here, before subclass property initializers run, because those
        // initializers look up their views with findViewById.
        inflate(context, layout, this)

        upsellVideoView = findViewById(R.id.included_video_view)

        findViewById<View>(R.id.cross_close_btn).setOnClickListener(SafeClickListener {
            listener?.closeUpsell()
        })
    }

    open fun bindSubscribeButton(uiUpsellResource: UiUpsellResource) {
        subscribeButton?.let { textView ->
            textView.setOnClickListener(SafeClickListener {
                listener?.onSubscribeClicked(selectedProductId)
            })

            uiUpsellResource.product.ctaTextColor?.let(textView::setTextColor)
            (uiUpsellResource.product.ctaColor as? UiColor.SingleColor)?.let {
                textView.backgroundTintList = ColorStateList.valueOf(it.value)
            }
            textView.setHtml(uiUpsellResource.product.ctaText)
        }
    }

    /**
     * Can be called again on the same view: fields, texts and click listeners are overwritten, but
     * the video is set up only while the player view has no player.
     */
    fun bindUpsell(uiUpsellResource: UiUpsellResource) {
        selectedProductId = uiUpsellResource.product.productId
        ctaColor = (uiUpsellResource.product.ctaColor as? UiColor.SingleColor)?.value

        setBackgroundColor(uiUpsellResource.upsellPalette.bgColor)

        findViewById<TextView>(R.id.purchase_title).setHtml(uiUpsellResource.header)

        val imageUrl = uiUpsellResource.imageUrl
        val imageHQUrl = uiUpsellResource.videoUrl
        val videoLoop = uiUpsellResource.loopVideo
        var imageRes = uiUpsellResource.defaultImageRes

        purchaseImage?.let {

            // Loading needs a laid-out view. Otherwise the work is deferred to
            // ImageLayoutChangeListener, which gets the same URLs, this view and the default
            // resource.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {

                // With only a video URL, the still image is hidden, so nothing shows until the
                // video starts.
                if (imageHQUrl != null && imageUrl == null) {
                    it.invisible()
                }

                var isDataFilled = false

                // load the url image, from the cache when it is there
                if (imageUrl != null) {
                    // The cache lookup is awaited synchronously, so a cached bitmap is shown
                    // within this call.
                    val bitmap = runBlocking { imageCache.loadBitmap(imageUrl) }
                    if (bitmap == null) {
                        // On a cache miss, the loader fetches the URL with the default resource,
                        // and ListenerNotifyLambda is notified on completion.
                        val listener = ListenerNotifyLambda(
                            this
                        )
                        imageLoader.load(
                            it,
                            imageUrl,
                            imageRes,
                            onCompleted = listener
                        )
                        isDataFilled = true
                    } else {
                        it.setImageBitmap(bitmap)
                        // isDataFilled is set only when a listener exists, so without one the
                        // default resource below replaces the cached bitmap.
                        listener?.let { upsellListener ->
                            upsellListener.onImageReady()
                            isDataFilled = true
                        }
                    }
                }

                // fall back to the default image
                if (!isDataFilled) {
                    it.setImageResource(imageRes)
                    listener?.onImageReady()
                }
            } else it.addOnLayoutChangeListener(
                ImageLayoutChangeListener(
                    imageHQUrl,
                    imageUrl,
                    this,
                    imageRes
                )
            )
        }

        if (imageHQUrl != null) {
            // Player setup runs only once per view, so a later bind with a different video URL
            // keeps the first source.
            if(upsellVideoView.player == null) {
                upsellVideoView.player = exoPlayerManager.playerView
                exoPlayerManager.setSpeed(0f)
                // Lifecycle binding is skipped when there is no listener or it returns no owner.
                listener?.getLifecycleOwner()?.let { lifecycleOwner ->
                    exoPlayerManager.bindToLifecycle(lifecycleOwner.lifecycle)
                }

                exoPlayerManager.setSourceUrl(
                    imageHQUrl, true
                )
                exoPlayerManager.setRepeatMode(
                    if (videoLoop) VideoPlayer.RepeatMode.ALL else VideoPlayer.RepeatMode.OFF
                )
                exoPlayerManager.addListener(playerStateListener)
            }
            // The video stays hidden until PlayerStateListener sees STARTED and swaps it in for the
            // still image.
            upsellVideoView.invisible()
        }

        setBody(uiUpsellResource.body)
        setPriceText(uiUpsellResource.product.priceText)

        bindSubscribeButton(uiUpsellResource)
        // onBind runs after the built-in bindings, so a subclass can override any of them.
        onBind(uiUpsellResource)

        val finalColor =  uiUpsellResource.upsellPalette.footerTextColor
        val termsAndUseText = resources.getString(R.string.upsell_terms_of_use)
        val privacyPolicyText = resources.getString(R.string.upsell_privacy_policy)
        // The template is formatted with both link texts. Each text is then found in the result
        // and given a clickable span in the footer color.
        val policyText = resources.getString(R.string.upsell_buy_pro_terms_and_policy_template, termsAndUseText, privacyPolicyText)
        val policySpannable = SpannableString(policyText).apply {
            withClickableSpan(finalColor, termsAndUseText) {
                listener?.onTermsClicked()
            }
            withClickableSpan(finalColor, privacyPolicyText) {
                listener?.onPrivacyClicked()
            }
        }
        findViewById<TextView>(R.id.policy_text).apply {
            text = policySpannable
            // Without LinkMovementMethod, the clickable spans receive no taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops PlayerStateListener from touching this view after detachment; the player itself is
        // not released here.
        exoPlayerManager.removeListener(playerStateListener)
    }

    /**
     * Initialized after the init block, so it can only be used once construction finishes, as in
     * bindUpsell and onDetachedFromWindow.
     */
    private val playerStateListener = PlayerStateListener(this)
}
