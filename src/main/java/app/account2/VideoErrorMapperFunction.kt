package app.account2

import com.valrebex.networking2.VimeoResponse
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound callable reference to PairedRepository.mapError taking one argument; invoke casts the
 * stored receiver, so it must be a PairedRepository.
 */
class VideoErrorMapperFunction(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    PairedRepository::class.java,
    "mapError",
    "mapError(Lcom/valrebex/networking2/VimeoResponse\$Error;)Lcom/valrebex/create/framework/domain/repository/VimeoVideoRepository\$VideoError;",
    0
), (VimeoResponse.Error) -> Any?
{
    override fun invoke(error: VimeoResponse.Error): Any? {
        return (receiver as PairedRepository).mapError(error)
    }
}
