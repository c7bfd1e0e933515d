/*
 * Declares a SearchRepository built from a template search API, a keyword assembler and a network
 * status source.
 */
package app.publish

import app.connectivity.NetworkStatus
import app.data.KeywordAssembler
import app.repository.SearchRepository
import network.TemplateSearchApi

class SearchRepositoryImpl(
    private val searchApi: TemplateSearchApi,
    keywordAssembler: KeywordAssembler,
    private val networkStatus: NetworkStatus
) : SearchRepository {
}
