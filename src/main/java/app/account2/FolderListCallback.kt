/*
 * Bridges a VimeoCallback for a folder list to a suspended coroutine by resuming its continuation
 * with a Result. An error becomes a Failure wrapping an HttpException with the status code and
 * message. A success maps the network FolderList into a domain FolderPage.
 */
package app.account2

import android.net.Uri
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.FolderPage
import com.valrebex.networking2.FolderList
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import network.errors.HttpException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FolderListCallback(
    val continuation: Continuation<Result<FolderPage>>,
) : VimeoCallback<FolderList> {

    override fun onError(error: VimeoResponse.Error) {
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
    }

    override fun onSuccess(response: VimeoResponse.Success<FolderList>) {
        continuation.resume(Result.Success(response.data.let {
            FolderPage(
                total = it.total ?: 0,
                page = it.page,
                perPage = it.perPage,
                paging = it.paging?.run {
                    com.valrebex.create.framework.domain.model.Paging(
                        next = next,
                        last = last ?: ""
                    )
                },
                data = it.data?.map { folder ->
                    com.valrebex.create.framework.domain.model.Folder(
                        id = folder.uri?.run { Uri.parse(this).lastPathSegment },
                        name = folder.name,
                        uri = folder.uri,
                    )
                } ?: emptyList()
            )
        }))
    }
}
