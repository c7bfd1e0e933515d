/*
 * Subclass of i_2 whose overrides mostly call the inherited method and cast the result back to
 * GlideOptions, so a chain of option calls keeps this concrete type. It declares no fields of its
 * own and touches inherited state directly only in o(), which sets w. GlideRequestManager.j hands
 * any options object that is not a GlideOptions to a(...) on a new GlideOptions before storing it,
 * so the options the manager keeps go through these overrides.
 */
package app.editor.media;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.g_2;

import j8.i_2;

import s7.h_2;
import s7.m_2;

import u7.l_2;

public final class GlideOptions extends i_2 {

    @Override
    public final GlideOptions a(j8.a_2<?> view) {
        return (GlideOptions) super.a(view);
    }

    @Override
    public final j8.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final j8.a_2 c() {
        throw null;
    }

    @Override
    public final Object clone() {
        // clone is served by e_5 rather than by Object.clone, so the result comes back as a
        // GlideOptions along the same path as e_5 below.
        return (GlideOptions) super.e_5();
    }

    @Override
    public final j8.a_2 e_5() {
        return (GlideOptions) super.e_5();
    }

    @Override
    public final j8.a_2 f(Class resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    @Override
    public final j8.a_2 i(l_2 diskCacheStrategy) {
        return (GlideOptions) super.i(diskCacheStrategy);
    }

    @Override
    public final j8.a_2 l(b8.l_2 downsampleStrategy) {
        return (GlideOptions) super.l(downsampleStrategy);
    }

    @Override
    public final j8.a_2 m() {
        return (GlideOptions) super.m();
    }

    @Override
    public final j8.a_2 o() {
        // Sets the inherited flag w on this object and returns it, without calling the superclass
        // version, so the receiver itself is changed.
        this.w = true;
        return this;
    }

    @Override
    public final j8.a_2 p() {
        return (GlideOptions) super.p();
    }

    @Override
    public final j8.a_2 q() {
        return (GlideOptions) super.q();
    }

    @Override
    public final j8.a_2 r() {
        return (GlideOptions) super.r();
    }

    @Override
    public final j8.a_2 s() {
        return (GlideOptions) super.s();
    }

    @Override
    public final j8.a_2 u(int width, int height) {
        return (GlideOptions) super.u(width, height);
    }

    @Override
    public final j8.a_2 v(int resourceId) {
        return (GlideOptions) super.v(resourceId);
    }

    @Override
    public final j8.a_2 w(ColorDrawable colorDrawable) {
        return (GlideOptions) super.w(colorDrawable);
    }

    @Override
    public final j8.a_2 x(g_2 priority) {
        return (GlideOptions) super.x(priority);
    }

    @Override
    public final j8.a_2 z(h_2 option, Object value) {
        return (GlideOptions) super.z(option, value);
    }

    @Override
    public final j8.a_2 A(m8.b_2 key) {
        return (GlideOptions) super.A(key);
    }

    @Override
    public final j8.a_2 B(boolean b) {
        return (GlideOptions) super.B(true);
    }

    @Override
    public final j8.a_2 G(m_2 transformation) {
        // Goes to the inherited H with true as its second argument instead of to super.G; the cast
        // holds only if H hands back a GlideOptions.
        return (GlideOptions) H(transformation, true);
    }

    @Override
    public final j8.a_2 I(m_2[] transformations) {
        throw null;
    }

    @Override
    public final j8.a_2 J() {
        return (GlideOptions) super.J();

    }
}
