/*
 * Blurs a bitmap in place on the GPU path using RenderScript's intrinsic Gaussian blur. The bitmap
 * is wrapped in an input allocation, blurred into a same-typed output allocation, and the result
 * is copied back over the original pixels. Every RenderScript object created along the way is
 * released in the finally block, even if an earlier step throws.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapBlur {
    public static void blurBitmap(Context context, Bitmap bitmap, int radius) {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            // The output reuses the input's type, so it has the same size and pixel element and
            // copyTo can write straight back into the bitmap.
            output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            // ScriptIntrinsicBlur accepts radii from just above 0 up to 25, so 0 or 30 throws
            // here.
            blur.setRadius((float) radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            // Release whatever was created, on success and on failure alike
            if (renderScript != null) {
                // This releases every RenderScript context in the process, not only the one
                // created above.
                RenderScript.releaseAllContexts();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }
}
