package app.bitmap;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A cache interface to store and load {@link Bitmap}s
 */
public interface BitmapCache {

    /**
     * Loads the {@link Bitmap} stored under the given name.
     *
     * @param bitmapName The identificator of the {@link Bitmap}
     */
    Object loadBitmap(String bitmapName, Continuation<? super Bitmap> continuation);

    /**
     * Stores the {@link Bitmap} under the given name.
     *
     * @param bitmapName    The identificator of the {@link Bitmap}
     * @param bitmap The {@link Bitmap} to store.
     */
    Object storeBitmap(String bitmapName, Bitmap bitmap, Continuation<? super Unit> continuation);

    /**
     * Removes all the stored bitmaps.
     */
    void clear();
}
