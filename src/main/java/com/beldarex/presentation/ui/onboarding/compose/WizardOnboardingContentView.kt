/*
 * Renders the onboarding sheet as a column: a media area with rounded top corners above a surface
 * panel holding a centered message and a primary button that calls onClick. The media area
 * switches on the content type, embedding a PlayerView for video, a Glide-loaded ImageView for an
 * image, or nothing. The video view only displays the player owned by the content's
 * ExoPlayerManager and does not start, stop or release it.
 */
package com.beldarex.presentation.ui.onboarding.compose

import android.util.Xml
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.compose.ButtonPrimary
import com.beldarex.presentation.ui.base.compose.CoreColors
import com.beldarex.presentation.ui.base.compose.CoreDimensions
import com.beldarex.presentation.ui.onboarding.WizardOnboardingContent
import com.google.android.exoplayer2.ui.PlayerView
import org.xmlpull.v1.XmlPullParser
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Fixed height of the video area in dp; the image area has no set height and takes whatever height
 * the ImageView measures.
 */
private const val contentHeight = 200f

@Composable
fun WizardOnboardingContentView(
    content: WizardOnboardingContent,
    onClick: () -> Unit
) {

    AppTheme {
        // Bottom arrangement keeps the media and panel against the lower edge when the column is
        // given more height than they need.
        Column(
            verticalArrangement = Arrangement.Bottom
        ) {

            // Only the top corners are rounded, so the media joins the panel below along a
            // straight edge.
            Box(
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        topStart = CoreDimensions.bottomSheetCornerRadius,
                        topEnd = CoreDimensions.bottomSheetCornerRadius,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
            ) {

                // For NoContent the Box stays empty and only the panel with the message and button
                // is drawn.
                when (content) {
                    is WizardOnboardingContent.VideoContent -> {
                        // The factory runs once, when the view is first created, and binds the
                        // player then; with no update block, a later recomposition does not rebind
                        // it.
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(contentHeight.dp),
                            factory = { context: Context ->
                                // The player view takes its styling from the attributes of the XML root tag
                                val parser: XmlPullParser = context.resources.getXml(com.valrebex.player.R.xml.vimeo_exo_player)
                                try {
                                    // When the parser reports zero or fewer attributes after these
                                    // moves, the code below passes null and PlayerView builds with
                                    // its default style.
                                    parser.next()
                                    parser.nextTag()
                                } catch (e: Exception) {
                                }
                                val attributes: AttributeSet = Xml.asAttributeSet(parser)
                                PlayerView(context, if (attributes.attributeCount <= 0) null else attributes).apply {
                                    // The view shows whatever the manager's player is playing;
                                    // with the controller off, users cannot pause or seek from the
                                    // sheet.
                                    player = content.exoPlayerManager.exoPlayer
                                    useController = false
                                }
                            }
                        )
                    }
                    is WizardOnboardingContent.ImageContent -> {
                        // Glide loads the URL asynchronously into the ImageView created here, with
                        // the request tied to that view; the accent background fills the area
                        // behind the image.
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CoreColors.accentVariant),
                            factory = { context -> ImageView(context).apply { Glide.with(this).load(content.url).into(this) } }
                        )
                    }
                    is WizardOnboardingContent.NoContent -> {

                    }
                }
            }

            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(CoreDimensions.largeSpace))

                Box(modifier = Modifier.padding(horizontal = CoreDimensions.largeSpace)) {
                    // Horizontal padding of largeSpace keeps the centered message inside the
                    // sheet's edges.
                    Text(
                        text = stringResource(id = R.string.core_wizard_onboarding_message),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Colors replace the theme defaults with a buttonVariant background and white
                // text, at a fixed 40dp height.
                ButtonPrimary(
                    onClick = onClick,
                    textRes = R.string.core_wizard_onboarding_button,
                    modifier = Modifier.height(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = CoreColors.buttonVariant,
                        contentColor = Color.White
                    )
                )

                Spacer(modifier = Modifier.height(CoreDimensions.largeSpace))
            }
        }

    }
}
