/*
 * Answers the gallery's image-sticker questions from the user held by the repository: whether
 * uploading is allowed, and which purchase screen to open otherwise.
 */
package purchase.upsell

import app.user.remote.MagistoUserRepository
import com.beldarex.common.extention.orFalse
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.util.get
import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity

class SessionPresenter(private val magistoUserRepository: MagistoUserRepository) :
    StickerInteraction {

    override suspend fun isImageStickerUploadingAvailable(): Boolean {
        val capabilities = magistoUserRepository.get().get<MagistoUser>()?.capabilities
        // A failed lookup, a null user or null capabilities all yield false.
        return capabilities?.canUploadImageSticker.orFalse()
    }

    override fun getImageStickerPurchaseAction(): PurchaseAction {
        // The screen is identified by class name, with the key passed alongside it.
        return PurchaseAction.OpenScreen(
            EditorPurchasesActivity::class.java.name,
            "IMAGE_STICKER_UPLOAD_KEY"
        )
    }
}
