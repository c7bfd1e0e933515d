/*
 * Builds the home screen's creation menu with Jetpack Compose. HomeHeaderMenu shows a fixed set of
 * options, and HomeMenuItems shows one entry per remote HomeItemMenuResource. Both pass their
 * entries as content to HomeMenuContainer, which places them below a ProfileHeader driven by the
 * shared HomeHeaderController. Each entry's click handler is an action object built around the
 * caller's (AppActionType) -> Unit callback. HomeMenuOption and HomeMenuItem just forward to
 * MenuIconContent and MenuItemContent.
 */
package app.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bitmap.ImageCache
import app.home.ui.ProfileHeader
import app.theme.ThemeColors
import com.beldarex.presentation.EditorDimensions
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.domain.model.remoteresources.HomeItemMenuResource
import com.vimeocreate.videoeditor.moviemaker.R
import download.HomeHeaderController

@Composable
fun HomeHeaderMenu(
	homeHeaderController: HomeHeaderController,
	modifier: Modifier = Modifier,
	showTranscript: Boolean,
	onClick: (AppActionType) -> Unit,
) {
	HomeMenuContainer(
		modifier = modifier,
		controller = homeHeaderController,
	) {
		// The options appear in this order: start from scratch, transcript, my media, templates.
		// Each action wrapper is keyed on onClick by remember, so it is rebuilt only when the
		// caller passes a different callback and is otherwise the same across recompositions.
		HomeMenuOption(
			iconResId = R.drawable.ic_edit_my_video,
			onClick = remember(onClick) { EmptyEditorAction(onClick) },
			labelResId = R.string.home_creating_option_start_from_scratch,
			modifier = Modifier.padding(top=16.dp),
		)
		// When showTranscript is false, the menu has three options instead of four.
		if(showTranscript) {
			HomeMenuOption(
				iconResId = R.drawable.ic_transcript,
				onClick = remember(onClick) { CreationTranscriptAction(onClick) },
				labelResId = R.string.home_creating_option_transcript,
				modifier = Modifier.padding(top=16.dp),
			)
		}
		HomeMenuOption(
			iconResId = R.drawable.ic_my_media,
			onClick = remember(onClick) { CreationFunnelAction(onClick) },
			labelResId = R.string.home_creating_option_my_media,
			modifier = Modifier.padding(top=16.dp),
		)
		HomeMenuOption(
			iconResId = R.drawable.ic_templates,
			onClick = remember(onClick) { TemplatesAction(onClick) },
			labelResId = R.string.home_creating_option_template,
			modifier = Modifier.padding(top=16.dp),
		)
	}
}

@Composable
fun HomeMenuItems(
	homeHeaderController: HomeHeaderController,
	modifier: Modifier = Modifier,
	homeMenuItems: List<HomeItemMenuResource>,
	imageCache: ImageCache,
	onClick: (AppActionType) -> Unit,
) {
	HomeMenuContainer(
		modifier = modifier,
		controller = homeHeaderController,
	) {
		// Entries follow the list order, and an empty list leaves only the header. Unlike the
		// fixed options, MenuItemClickAction is not inside remember, so it is evaluated again on
		// every recomposition.
		homeMenuItems.forEach { resource ->
			HomeMenuItem(
				modifier = Modifier.padding(top=16.dp),
				resource = resource,
				onClick = MenuItemClickAction(onClick, resource),
				viewModel = imageCache,
			)
		}
	}
}

@Composable
fun HomeMenuContainer(
	modifier: Modifier,
	controller: HomeHeaderController,
	content: @Composable ColumnScope.() -> Unit,
) {
	// The box fills the available space and paints it white, so the menu covers whatever lies
	// behind it.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(Color.White),
	) {
		Column(
			modifier = Modifier.fillMaxSize(),
		) {
			// The header sits outside the scrolling column, so it stays in place while the entries
			// scroll.
			ProfileHeader(
				titleResId = R.string.fragment_new_video_title,
				homeHeaderController = controller,
				modifier = Modifier.padding(start = 22.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
			)
			// Scrollable list of menu entries below the header
			Column(
				modifier = Modifier
					.padding(start = 24.dp, top = 0.dp, end=24.dp, bottom=16.dp)
					.fillMaxSize()
					.verticalScroll(rememberScrollState()),
				verticalArrangement = Arrangement.Center,
			) {
				// The content lambda runs in ColumnScope, so entries stack vertically in the order
				// they are emitted.
				content()
			}
		}
	}
}

// Bordered, rounded and clickable row shared by all menu entries
@Composable
fun HomeMenuCard(
	modifier: Modifier,
	onClick: () -> Unit,
	content: @Composable RowScope.() -> Unit,
) {
	// The same shape is used for both the border and the clip. Because clip comes before
	// clickable, the touch ripple is cut to the rounded corners. Padding comes after clickable, so
	// the padded area also responds to taps.
	val shape = RoundedCornerShape(EditorDimensions.dp20)
	Row(
		modifier = modifier
			.fillMaxWidth()
			.border(
				border = BorderStroke(1.dp, ThemeColors.cardBorder),
				shape = shape
			)
			.clip(shape)
			.clickable(
				onClick = onClick,
			)
			.padding(horizontal=24.dp, vertical=18.dp),
		verticalAlignment = Alignment.CenterVertically,
		content = content,
	)
}

@Composable
fun HomeMenuOption(
	@DrawableRes iconResId: Int,
	@StringRes labelResId: Int,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	MenuIconContent(iconResId, labelResId, onClick, modifier)
}

@Composable
fun HomeMenuItem(
	resource: HomeItemMenuResource,
	onClick: () -> Unit,
	modifier: Modifier,
	viewModel: ImageCache
) {
	MenuItemContent(resource, onClick, modifier, viewModel)
}

@Composable
fun HomeMenuText(
	text: String,
	modifier: Modifier = Modifier,
	maxLines: Int = 1
) {
	// By default the label is limited to one line. TextOverflow.Visible means text wider than its
	// space is drawn past the edge rather than ellipsized.
	Text(
		text = text,
		color = ThemeColors.textColor,
		fontSize = 16.sp,
		fontWeight = FontWeight.Normal,
		lineHeight = 24.sp,
		overflow = TextOverflow.Visible,
		maxLines = maxLines,
		modifier = modifier,
	)
}
