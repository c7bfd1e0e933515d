package app.account2

import com.valrebex.networking2.VimeoResponse
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound callable reference to VideoRemoteDataSource.mapError taking one argument; invoke casts the
 * stored receiver, so it must be a VideoRemoteDataSource.
 */
class VideoErrorMapperFunction(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    VideoRemoteDataSource::class.java,
    "mapError",
    "mapError(Lcom/valrebex/networking2/VimeoResponse\$Error;)Lapp/user/remote/VideoRepository\$Failure;",
    0
), (VimeoResponse.Error) -> Any?
{
    override fun invoke(error: VimeoResponse.Error): Any? {
        return (receiver as VideoRemoteDataSource).mapError(error)
    }
}
