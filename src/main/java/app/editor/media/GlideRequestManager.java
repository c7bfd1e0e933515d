/*
 * Subclass of l_2 whose a(Class) builds every new request builder as a GlideRequestBuilder, while
 * b, c, e, f and g cast what the superclass returns to that type. j stores options only as
 * GlideOptions.
 */
package app.editor.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.n_2;

import j8.i_2;

public final class GlideRequestManager extends l_2 {
    public GlideRequestManager(
            com.bumptech.glide.c_2 glide,
            h_2 lifecycle,
            n_2 treeNode,
            Context context
    ) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final k_2 a(Class resourceClass) {
        return new GlideRequestBuilder(this.d, this, resourceClass, this.e);
    }

    @Override
    public final k_2 b() {
        return (GlideRequestBuilder<Drawable>) super.b();
    }

    @Override
    public final k_2 c() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @Override
    public final k_2 e(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.e(bitmap);
    }

    @Override
    public final k_2 f(Object obj) {
        return (GlideRequestBuilder<Drawable>) super.f(obj);
    }

    @Override
    public final GlideRequestBuilder<Drawable> g(String str) {
        return (GlideRequestBuilder<Drawable>) super.g(str);
    }

    @Override
    public final void j(i_2 requestOptions) {
        if (!(requestOptions instanceof GlideOptions)) {
            // An options object of any other class is passed to a(...) on a fresh GlideOptions,
            // and that result replaces it, so the stored value is a GlideOptions.
            requestOptions = new GlideOptions().a(requestOptions);
        }
        // e_5() and then b() run on the options, and m is assigned, while this manager's monitor
        // is held.
        synchronized (this) {
            this.m = requestOptions.e_5().b();
        }
    }
}
