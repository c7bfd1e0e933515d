/*
 * Marks a node as a selectable group by setting that semantics key to Unit.
 */
package ui.semantics

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val semanticsInitLambdaObject = { properties: SemanticsPropertyReceiver ->
  properties[SemanticsProperties.SelectableGroup] = Unit
}
