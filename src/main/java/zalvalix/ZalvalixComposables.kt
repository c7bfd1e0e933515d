/*
 * Supplies composable lambdas for zalvalix option rows and a preview of them. The preview stacks a
 * heading over two SelectableItemsRow instances. Each row keeps its selection in its own
 * remembered state, which starts at the row's first item and is replaced by whatever item the row
 * passes to onItemSelected.
 */
package zalvalix

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.vimeocreate.videoeditor.moviemaker.R
import l1.n5
import l1.o5_2

/**
 * Holds the reusable composable lambdas for the zalvalix option rows and a preview of two
 * selectable rows.
 */
internal object ZalvalixComposables {

    // Shows the preview content inside a default surface
    private val previewSurface: @Composable () -> Unit = @Composable {
        // previewScreenContent is read only when this lambda runs, not while the object
        // initializes, so its later declaration in the object is not a problem here.
        Surface(content = previewScreenContent)
    }

    /**
     * TimerOption.None shows the plain none string; every other option is formatted through
     * seconds_s with its seconds value, for example 5 seconds as that resource's text for 5.
     */
    val durationOptionItem: @Composable (TimerOption) -> Unit = @Composable {
        Text(
            text = when (it) {
                TimerOption.None -> stringResource(R.string.none)
                else -> stringResource(R.string.seconds_s, it.seconds)
            },
            fontSize = o3.l_2.b(14),
            fontFamily = j.a_2.d(ab.f_2.f(R.font.roboto_medium, g3.h_2.l)),
            color = i2.o_2.c,
            textAlign = l3.c_2(3),
            overflow = TextOverflow.Ellipsis,
            modifier = c1.f1_2.n(
                c1.f1_2.m(
                    c1.f1_2.i(Modifier, 40F),
                    80F
                ),
                d2.a_2.a_3.k,
                2
            )
        )
    }

    /**
     * Same one-line ellipsized text as itemText; the preview uses it for the first row.
     */
    val headerText: @Composable (String) -> Unit = @Composable { Text(text = it, overflow = TextOverflow.Ellipsis, maxLines = 1) }

    val itemText: @Composable (String) -> Unit = @Composable { Text(text = it, overflow = TextOverflow.Ellipsis, maxLines = 1) }

    val previewScreenContent: @Composable () -> Unit = @Composable {
        Column(
            modifier = yg.d1_2.C(Modifier, 16F),
            verticalArrangement = c1.c_2.g(16F),
            horizontalAlignment = d2.a_2.a_3.m
        ) {
            Text(text = "SEGMENTS", style = (o5_2.a_5.current as n5).l)

            // remember keeps the list and selection across recompositions; without it every
            // recomposition would reset the row to its first item.
            val firstRowItems = remember { listOf("Foo", "Bar") }
            val firstRowState = remember { a1.o0_2.v(firstRowItems.first()) }
            SelectableItemsRow(
                items = firstRowItems,
                selectedItem = firstRowState.value,
                onItemSelected = { firstRowState.value = it },
                itemContent = headerText,
            )

            // The longer third entry is held to one line by itemText and ends in an ellipsis if it
            // overflows.
            val secondRowItems = remember { listOf("Foo", "Bar", "Some very long string") }
            val secondRowState = remember { a1.o0_2.v(secondRowItems.first()) }
            SelectableItemsRow(
                items = secondRowItems,
                selectedItem = secondRowState.value,
                onItemSelected = { secondRowState.value = it },
                itemContent = itemText
            )
        }
    }
}
