/*
 * Holds composable lambdas for a transcript screen. The preview feeds TranscriptScreen a sample
 * video of four clips with no-op callbacks. It builds each clip's transcript by splitting a sample
 * sentence on spaces and laying the tokens end to end on a clock that starts at zero for every
 * clip: tokens holding '#' become Silence elements and all other tokens become Text elements. The
 * remaining lambdas draw a title, a close icon, a save label and a loading indicator, taking text
 * from string resources and styling from theme objects.
 */
package app.transcript.ui

import androidx.collection.d_2
import androidx.compose.runtime.Composable
import com.valrebex.create.capture.domain.model.TranscriptVideo
import com.vimeocreate.videoeditor.moviemaker.R
import holders.ContextAccess
import layout.ContentRow
import theme.Dimens
import theme.Palette
import transcript.model.TranscriptClip
import transcript.model.TranscriptElement
import typeface.TextWeight
import typography.LocalTextSizes
import uicore.textResource
import widgets.IconImage
import widgets.Label
import widgets.LoadingIndicator

object TranscriptScreenComposables {
    /**
     * Every click callback passed here is empty or one of the no-op objects, so the preview shows
     * the screen without reacting to input.
     */
    val transcriptPreviewContent: @Composable () -> Unit = {
        TranscriptScreen(
            timelineState = ContextAccess.wrap(
                TranscriptVideo(
                    title = "Video",
                    clips = listOf(
                        TranscriptClip(
                            uri = "clip01.mp4",
                            name = "Clip 01",
                            width = 1920,
                            height = 1080,
                            videoTranscript = buildList {
                                // Running clock for this clip. It starts at zero, so each clip's
                                // timestamps count from that clip's own start.
                                var startTime = 0L
                                // Runs of '#' mark silences whose length grows with the run. This
                                // text opens with seven and closes with two, giving silences of
                                // 3500 and 1000.
                                val rawText = "####### Interfaces have come a long way to amaze us in numerous ways as technology progresses ##"

                                // Tokens are placed back to back. For example, '#######' yields
                                // Silence(0, 3500), then 'Interfaces' yields Text(3500, 4000), and
                                // the clock moves to 4000.
                                rawText.split(" ").forEach { token ->
                                    val duration = if (token.contains("#")) 500L * token.length else 500L
                                    add(
                                        if (token.contains("#")) {
                                            // A token counts as silence if it holds any '#', and
                                            // it spans 500 for each character, so '##' lasts 1000.
                                            TranscriptElement.Silence(startTime, startTime + duration)
                                        } else {
                                            // Words span 500 whatever their length, which equals
                                            // the amount the clock advances for them.
                                            TranscriptElement.Text(token, startTime, startTime + 500L)
                                        }
                                    )
                                    // Advancing by the same duration used for the element keeps
                                    // elements contiguous, with no gaps or overlaps.
                                    startTime += duration
                                }
                            }
                        ),
                        TranscriptClip(
                            uri = "clip02.mp4",
                            name = "Clip 02",
                            width = 1920,
                            height = 1080,
                            videoTranscript = buildList {
                                var startTime = 0L
                                // Besides the leading run, a four-character run between the
                                // sentences gives a 2000 silence, and a single '#' ends the clip
                                // with a 500 silence.
                                val rawText = "####### Interfaces have come a long way to amaze us in numerous ways as technology progresses #### We use the user interface to engage with technology #"

                                rawText.split(" ").forEach { token ->
                                    val duration = if (token.contains("#")) 500L * token.length else 500L
                                    add(
                                        if (token.contains("#")) {
                                            TranscriptElement.Silence(startTime, startTime + duration)
                                        } else {
                                            TranscriptElement.Text(token, startTime, startTime + 500L)
                                        }
                                    )
                                    startTime += duration
                                }
                            }
                        ),
                        TranscriptClip(
                            uri = "clip03.mp4",
                            name = "Clip 03",
                            width = 1920,
                            height = 1080,
                            videoTranscript = buildList {
                                var startTime = 0L
                                // Same text as the second clip, except the closing run has three
                                // characters, so the last silence lasts 1500.
                                val rawText = "####### Interfaces have come a long way to amaze us in numerous ways as technology progresses #### We use the user interface to engage with technology ###"

                                rawText.split(" ").forEach { token ->
                                    val duration = if (token.contains("#")) 500L * token.length else 500L
                                    add(
                                        if (token.contains("#")) {
                                            TranscriptElement.Silence(startTime, startTime + duration)
                                        } else {
                                            TranscriptElement.Text(token, startTime, startTime + 500L)
                                        }
                                    )
                                    startTime += duration
                                }
                            }
                        ),
                        TranscriptClip(
                            uri = "clip04.mp4",
                            name = "Clip 04",
                            width = 1920,
                            height = 1080,
                            videoTranscript = buildList {
                                var startTime = 0L
                                // This text stops after the word 'interface', so the transcript
                                // ends on a Text element with no closing silence.
                                val rawText = "####### Interfaces have come a long way to amaze us in numerous ways as technology progresses #### We use the user interface"

                                rawText.split(" ").forEach { token ->
                                    val duration = if (token.contains("#")) 500L * token.length else 500L
                                    add(
                                        if (token.contains("#")) {
                                            TranscriptElement.Silence(startTime, startTime + duration)
                                        } else {
                                            TranscriptElement.Text(token, startTime, startTime + 500L)
                                        }
                                    )
                                    startTime += duration
                                }
                            }
                        ),
                    )
                )
            ),
            captureEvents = CaptureEventsFactory(),
            createClick = NoOpAction,
            selectClipClick = NoOpCallback,
            clipClick = { _, _, _ ->
            },
            transcriptClick = { _, _ ->

            },
            headerResourceClick = { _ ->

            },
            footerInfoClick = { _ ->

            },
            backClick = {

            },
            saveClick = {

            },
            resetTranscriptClicks = {

            }
        )
    }

    /**
     * Heading text read from a string resource and drawn with the theme's title colour, size and
     * weight.
     */
    val titleContent: @Composable () -> Unit = {
        Label(
            text = textResource(R.string.transcript_add_a_video_name),
            color = Palette.titleText,
            fontSize = Dimens.titleTextSize,
            fontWeight = TextWeight.heading
        )
    }

    /**
     * Close icon tinted with the theme's icon colour, with its description read from a string
     * resource.
     */
    val closeContent: @Composable () -> Unit = {
        IconImage(
            imageVector = d_2.p(),
            contentDescription = textResource(R.string.close),
            tint = Palette.iconTint
        )
    }

    /**
     * Declared with a ContentRow receiver, so it can only be invoked inside that row's scope. Its
     * font size comes from the current LocalTextSizes value during composition.
     */
    val saveContent: @Composable ContentRow.() -> Unit = {
        Label(
            text = textResource(R.string.save),
            fontSize = LocalTextSizes.current.button()
        )
    }

    /**
     * Shows a LoadingIndicator with its default arguments and nothing else.
     */
    val progressContent: @Composable () -> Unit = {
        LoadingIndicator()
    }
}
