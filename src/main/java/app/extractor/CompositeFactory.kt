/*
 * Holds three values, and get() asks each one, as a ValueProvider, for its value to build
 * ExtractorComponents from source, settings and sink, in that order.
 */
package app.extractor

import koin.Koin
import parameter.ParametersHolder
import provider.ValueProvider
import scope.Scope2

class CompositeFactory : ValueProvider {
  val first: Any?
  val second: Any?
  val third: Any?

  constructor(first: ValueProvider?, second: ValueProvider?, third: ValueProvider?) {
    this.first = first
    this.second = second
    this.third = third
  }

  // Keeps the Koin context in the same fields; get() expects providers there
  constructor(koin: Koin, scope: Scope2, parameters: ParametersHolder?) {
    first = koin
    second = scope
    third = parameters
  }

  /**
   * Each call queries all three providers again, so nothing is cached here between calls.
   */
  override fun get() = ExtractorComponents(
    (first as ValueProvider).get() as ExtractorSource,
    (second as ValueProvider).get() as ExtractorSettings,
    (third as ValueProvider).get() as ExtractorSink
  )
}
