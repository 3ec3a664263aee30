/*
 * Base set of window-insets accessors whose defaults report nothing. Every Insets getter returns
 * Insets.NONE or defers to l(), the rect-list getters return empty lists, g() returns null and the
 * setters do nothing. The static b is an insets object built by the builder chosen for the running
 * API level, then passed through the impl's a(), b() and c() in that order. The instance field a
 * is what a(), b() and c() hand back here.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class pi3 {
    public static final WindowInsetsCompat2 b;
    public final WindowInsetsCompat2 a;

    static {
        int i = Build.VERSION.SDK_INT;
        // The builder is picked by the highest matching threshold: 36, 35, 34, 31, 30, 29, else
        // the base builder. For example, API 32 uses the API 31 builder.
        b = (i >= 36 ? new InsetsBuilderApi36() : i >= 35 ? new InsetsBuilderApi35() : i >= 34 ? new InsetsBuilderApi34() : i >= 31 ? new InsetsBuilderApi31() : i >= 30 ? new InsetsBuilderApi30() : i >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderBase()).build().impl.a().impl.b().impl.c();
    }

    public pi3(WindowInsetsCompat2 windowInsetsCompat2) {
        this.a = windowInsetsCompat2;
    }

    /**
     * In this base, a(), b() and c() all return the wrapped insets unchanged.
     */
    public WindowInsetsCompat2 a() {
        return this.a;
    }

    public WindowInsetsCompat2 b() {
        return this.a;
    }

    public WindowInsetsCompat2 c() {
        return this.a;
    }

    public void d(View view) {
    }

    public List<Rect> e(int i) {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof pi3)) {
            return false;
        }
        pi3 other = (pi3) obj;
        // Equality and hashCode use the same five values, r(), q(), l(), j() and g(), so instances
        // that are equal here also hash alike.
        return r() == other.r() && q() == other.q() && Objects.equals(l(), other.l()) && Objects.equals(j(), other.j()) && Objects.equals(g(), other.g());
    }

    public List<Rect> f(int i) {
        return Collections.emptyList();
    }

    public DisplayCutoutWrapper g() {
        return null;
    }

    public androidx.core.graphics.Insets h(int i) {
        return androidx.core.graphics.Insets.NONE;
    }

    @Override
    public int hashCode() {
        return Objects.hash(r(), q(), l(), j(), g());
    }

    /**
     * i(), k() and m() all default to l(), so a subclass that overrides only l() changes all four.
     */
    public androidx.core.graphics.Insets i() {
        return l();
    }

    public androidx.core.graphics.Insets j() {
        return androidx.core.graphics.Insets.NONE;
    }

    public androidx.core.graphics.Insets k() {
        return l();
    }

    public androidx.core.graphics.Insets l() {
        return androidx.core.graphics.Insets.NONE;
    }

    public androidx.core.graphics.Insets m() {
        return l();
    }

    public void n(View view) {
    }

    public void o() {
    }

    /**
     * Ignores all four arguments and returns the shared static b.
     */
    public WindowInsetsCompat2 p(int i, int i2, int i3, int i4) {
        return b;
    }

    public boolean q() {
        return false;
    }

    public boolean r() {
        return false;
    }

    public void s(ViewRootInfo viewRootInfo) {
    }

    public void t(androidx.core.graphics.Insets[] insetsArray) {
    }

    public void u(WindowInsetsCompat2 windowInsetsCompat2) {
    }

    public void v(androidx.core.graphics.Insets insets) {
    }

    public void w(int i) {
    }

    public void x(Rect[][] rectArr) {
    }

    public void y(Rect[][] rectArr) {
    }
}
