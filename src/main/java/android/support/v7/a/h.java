/*
 * Holds four int constants as compile-time values.
 */
package android.support.v7.a;

public final class h {
    public static final int a = 2131558406;
    public static final int b = 2131558407;
    public static final int c = 2131558415;
    public static final int d = 2131558414;
}
