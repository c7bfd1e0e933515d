package app.di6

import app.upsell.label.NewWorldEligibility

/**
 * Builds NewWorldEligibility from one dependency resolved by type.
 */
object RepositoryDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      NewWorldEligibility(p1.get())
}
