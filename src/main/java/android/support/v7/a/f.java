/*
 * Holds one int constant as a compile-time value.
 */
package android.support.v7.a;

public final class f {
    public static final int a = 2131361797;
}
