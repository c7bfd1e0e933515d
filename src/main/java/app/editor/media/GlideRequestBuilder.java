/*
 * Subclass of k_2, typed by TranscodeType, whose overrides mostly call the inherited method and
 * cast the result back to GlideRequestBuilder, so chained calls keep this type.
 * GlideRequestManager.a(Class) constructs it, and the manager's other overrides cast their results
 * to it. TranscodeType is erased at run time, so every cast here checks only the raw class and
 * never the type argument. It holds no fields of its own; o() is the one method that writes
 * inherited state (w) directly.
 */
package app.editor.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.beldarex.data.ImageLoaderImpl$registerListeners$1;

import d8.f_2;

import j8.h_2;

import s7.m_2;

public final class GlideRequestBuilder<TranscodeType> extends k_2 {
    /**
     * Passes glide, request manager, resource class and context through unchanged;
     * GlideRequestManager.a supplies its own d and e fields as the first and last arguments.
     */
    public GlideRequestBuilder(
            com.bumptech.glide.c_2 glide,
            l_2 requestManager,
            Class cls,
            Context context
    ) {
        super(glide, requestManager, cls, context);
    }

    public final GlideRequestBuilder<TranscodeType> a(j8.a_2<?> view) {
        return (GlideRequestBuilder) super.a(view);
    }

    @Override
    public final Object clone() {
        // clone goes through N_2, as do e_5 and N_2 below, so all three return a
        // GlideRequestBuilder from the same superclass path.
        return (GlideRequestBuilder<TranscodeType>) super.N_2();
    }

    @Override
    public final j8.a_2 e_5() {
        return (GlideRequestBuilder<TranscodeType>) super.N_2();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public final k_2 N_2() {
        return (GlideRequestBuilder<TranscodeType>) super.N_2();
    }

    @Override
    public final j8.a_2 c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public final j8.a_2 j() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public final j8.a_2 f(Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public final j8.a_2 i(u7.l_2 transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.i(transformation);
    }

    @Override
    public final j8.a_2 l(b8.l_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.l(strategy);
    }

    @Override
    public final j8.a_2 m() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public final j8.a_2 o() {
        // Writes the inherited flag w on this object and returns it directly, with no call to the
        // superclass method.
        this.w = true;
        return this;
    }

    @Override
    public final j8.a_2 p() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public final j8.a_2 q() {
        return (GlideRequestBuilder<TranscodeType>) super.q();
    }

    @Override
    public final j8.a_2 r() {
        return (GlideRequestBuilder<TranscodeType>) super.r();
    }

    @Override
    public final j8.a_2 s() {
        return (GlideRequestBuilder<TranscodeType>) super.s();
    }

    @Override
    public final j8.a_2 u(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.u(width, height);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> v(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.v(resourceId);
    }

    @Override
    public final j8.a_2 w(ColorDrawable colorDrawable) {
        return (GlideRequestBuilder<TranscodeType>) super.w(colorDrawable);
    }

    @Override
    public final j8.a_2 x(g_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.x(priority);
    }

    @Override
    public final j8.a_2 z(s7.h_2 option, Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.z(option, value);
    }

    @Override
    public final j8.a_2 A(m8.b_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.A(key);
    }

    @Override
    public final j8.a_2 B(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestBuilder<TranscodeType>) super.B(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public final j8.a_2 G(m_2 transformation) {
        // Uses the inherited H with true instead of super.G; the cast depends on H returning a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) H(transformation, true);
    }

    @Override
    public final j8.a_2 I(m_2[] transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.I(transformations);
    }

    @Override
    public final j8.a_2 J() {
        return (GlideRequestBuilder<TranscodeType>) super.J();
    }

    @Override
    public final k_2 K(h_2 requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.K(requestListener);
    }

    @Override
    public final k_2 Q(ImageLoaderImpl$registerListeners$1 listener) {
        return (GlideRequestBuilder<TranscodeType>) super.Q(listener);
    }

    @Override
    public final k_2 R(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.R(bitmap);
    }

    @Override
    public final k_2 S(Object obj) {
        // S and T both skip their superclass versions and pass the argument to the inherited U, so
        // a String takes the same route as any other Object.
        return (GlideRequestBuilder<TranscodeType>) U(obj);
    }

    @Override
    public final k_2 T(String str) {
        return (GlideRequestBuilder<TranscodeType>) U(str);
    }

    @Override
    public final k_2 W(k_2 glideRequestBuilder) {
        // Forwards the given builder to super.W; a result that is not a GlideRequestBuilder would
        // raise ClassCastException at this cast.
        return (GlideRequestBuilder<TranscodeType>) super.W(glideRequestBuilder);
    }

    @Override
    public final k_2 X(f_2 requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.X(requestListener);
    }
}
