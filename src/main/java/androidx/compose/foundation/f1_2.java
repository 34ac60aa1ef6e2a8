/*
 * Returns a value from one of two static factories chosen by x. Any type other than 0 or 1 yields
 * null.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.TextLinkScope;

public final class f1_2 implements nc.a_2 {
    public final int x;

    public f1_2(int type) {
        this.x = type;
    }

    @Override
    public final Object invoke() {
        switch (x) {
            case 0:
                return OverscrollConfiguration_androidKt.a();
            case 1:
                return TextLinkScope.g();
            default:
                return null;
        }
    }
}
