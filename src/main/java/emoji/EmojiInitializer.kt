package emoji

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import logging.AppLogger

fun initEmojiCompat(context: Context) {
    // The config of the system's emoji font provider; null where the device has none.
    val config = DefaultEmojiCompatConfig.create(context) ?: return
    val initCallback = object : EmojiCompat.InitCallback() {
        override fun onFailed(throwable: Throwable?) {
            AppLogger.e(throwable, "Emoji font failed to initialize")
        }

        override fun onInitialized() {
            AppLogger.d("Emoji font initialized")
        }
    }
    config.registerInitCallback(initCallback)
    // Creates the shared instance only once (EmojiCompat.init checks under its own lock).
    EmojiCompat.init(config)
}
