/*
 * Gathers small composable content lambdas for an editor's buttons, close icon and delete menu
 * item, plus a sample screen filled with placeholder scripts. Each lambda is a property of a
 * singleton object, so it is built once when the object is first accessed. It can then be handed
 * to any slot that expects content of the matching type. Every visible text is read from string
 * resources, so it follows the device locale.
 */
package app.clip.editor

import androidx.collection.d_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vimeocreate.videoeditor.moviemaker.R
import zalvalix.Script

/**
 * As a Kotlin object, a single instance holds these lambdas, and callers reference them by
 * property, such as ClipEditorComposables.saveButton, instead of writing the content inline.
 */
object ClipEditorComposables {
    /**
     * The RowScope receiver means this can only be passed to a content slot that supplies a row
     * scope, such as a Material button's content. The text is looked up from R.string.add_new_clip
     * on each composition.
     */
    val addClipButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.add_new_clip))
    }

    /**
     * Has no receiver, so it fits slots that take plain composable content. The content
     * description comes from R.string.close and is what accessibility services announce for the
     * icon.
     */
    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = d_2.p(),
            contentDescription = stringResource(R.string.close)
        )
    }

    /**
     * Has the same RowScope shape as addClipButton, so both fit the same kind of slot; it shows
     * R.string.save.
     */
    val saveButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }

    /**
     * Passes the string through the named text parameter, which gives the same result as the
     * positional form used above.
     */
    val deleteMenuItem: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.delete_clip))
    }

    /**
     * Private, so only code inside this object can reach it. It renders ZalvalixScreen with four
     * Script entries of long placeholder text, fabVisible set to false and each callback bound to
     * a fixed object such as NoOpScriptChanged. This lets the screen be drawn without live editor
     * state behind it.
     */
    private val loremIpsumPreviewContent: @Composable () -> Unit = {
        ZalvalixScreen(
            scripts = listOf(
                Script(
                    id = 0,
                    key = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus nec lobortis sapien. Phasellus rutrum finibus fermentum. Cras convallis, ante in feugiat scelerisque, augue massa ultrices dui, vel laoreet nisl sapien ut dui. Donec eu enim at sapien dignissim imperdiet. Curabitur dictum velit ac mi commodo, a cursus arcu sollicitudin. Etiam fermentum hendrerit tortor, eget iaculis nulla tempor a. Nam ultricies turpis id nunc tincidunt, id efficitur libero volutpat.",
                ),
                Script(
                    id = 0,
                    key = "Praesent quis quam vitae arcu egestas interdum vitae sit amet turpis. Aliquam commodo, justo eget scelerisque laoreet, sem est luctus est, sit amet semper diam risus sit amet ligula. Fusce tincidunt, tellus sit amet consectetur lobortis, sem erat vestibulum metus, ac ultrices ipsum elit ac tortor. Maecenas cursus enim sit amet nibh maximus tincidunt. Sed malesuada vel diam a pretium. Donec sed tristique nisi. Nulla ornare sapien eget tellus mollis commodo. Ut nec mattis nunc. Maecenas quis feugiat turpis. Vestibulum nisl orci, pulvinar non felis sed, aliquet viverra dolor. Curabitur dictum erat tellus, nec porttitor magna placerat sed. Sed dictum neque vitae turpis ultricies, eu elementum risus tempus. Aliquam nec dapibus nulla, vitae placerat ex. Mauris accumsan nibh aliquet, blandit justo sollicitudin, pulvinar tellus. Vivamus rhoncus ante nulla, non convallis turpis placerat sit amet.",
                ),
                Script(
                    id = 0,
                    key = "Fusce eget orci sed erat feugiat iaculis sit amet ac dui. Sed metus justo, scelerisque vitae dapibus in, mattis a orci. Proin eu dapibus ex. Duis non quam eu est aliquet elementum a sed quam. Nunc tempus orci ipsum, nec mattis ipsum laoreet at. Phasellus erat metus, vestibulum ut porttitor nec, fringilla nec eros. Morbi bibendum, urna vel molestie venenatis, mi dui mollis sapien, consequat ultrices quam risus eget ex. Etiam enim mauris, interdum vitae arcu quis, vehicula efficitur justo. Cras et neque sed ante feugiat tempus. Ut eu bibendum nunc. Proin ornare lorem ligula. Duis ac gravida metus. Fusce tempus imperdiet aliquet. Fusce vulputate tortor orci, aliquet consectetur dui egestas eu. Donec placerat dictum ligula sit amet ornare. Proin a nunc a lorem accumsan ullamcorper.",
                ),
                Script(
                    id = 0,
                    key = "Sed lobortis tristique lorem. Vestibulum risus turpis, feugiat rutrum leo quis, laoreet mollis dolor. In iaculis dui id augue mattis, quis tempor ligula ornare. Maecenas molestie quam id purus malesuada consectetur. Sed hendrerit, ante accumsan fermentum tristique, lectus eros congue arcu, eget facilisis elit ante nec ex. Cras sit amet dolor sit amet metus tristique tristique. Vestibulum consectetur augue turpis, vel egestas nulla egestas ac. Vestibulum a elit vestibulum, molestie felis sed, facilisis mauris. Praesent id feugiat ex. Nunc imperdiet sed orci sed mattis. Aliquam fermentum ac dui nec auctor.",
                ),
            ),
            fabVisible = false,
            fabIsInactive = NoOpUnitProvider,
            fabClickListener = NoOpUnitAction,
            onReversePrompterItemTouchListener = NoOpReversePrompterTouch,
            scriptChangedListener = NoOpScriptChanged,
            contentUpdated = NoOpContentUpdated,
            deleteScriptListener = NoOpIntAction,
            editClickListener = NoOpEditClick,
            requestScrollToPosition = NoOpUnitLambda,
            onScrollToNext = IntToUnitLambda,
            onScriptReordered = NoOpStringIntAction,
            onScriptMoving = NoOpBooleanPairAction
        )
    }
}
