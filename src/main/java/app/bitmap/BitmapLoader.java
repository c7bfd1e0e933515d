package app.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Loads a bitmap by URL and size; failures surface as IOException.
 */
public interface BitmapLoader {

    /**
     * Loads the bitmap with given url and size
     * @param url String of the image url
     * @param sizePx size of the image
     * @return the bitmap to be loaded
     */
    Bitmap loadBitmap(String url, Integer sizePx) throws IOException;
}
