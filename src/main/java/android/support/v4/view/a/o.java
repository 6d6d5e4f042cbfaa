/*
 * Wraps an accessibility record held as a plain Object and routes each setter through one
 * implementation of r, chosen once per process from the SDK level. Instances come only from a(),
 * which asks that implementation for a new record. On SDK 14, p backs it with a platform
 * AccessibilityRecord. Below 14, t returns a null record and ignores every setter. Equality and
 * hashing compare the wrapped records, and two null records count as equal.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.View;

public final class o {
    /**
     * Shared by every instance and assigned only in the static block, so all wrappers in a process
     * use the same implementation.
     */
    private static r a;
    /**
     * The record handed to every call on a. It is null when a is a t.
     */
    private final Object b;

    static {
        // Checks run from the highest level down, so the first match wins. For example, SDK 15
        // gets q and SDK 13 falls through to t.
        if (Build.VERSION.SDK_INT >= 16) {
            a = new s();
        } else if (Build.VERSION.SDK_INT >= 15) {
            a = new q();
        } else if (Build.VERSION.SDK_INT >= 14) {
            a = new p();
        } else {
            a = new t();
        }
    }

    /**
     * Private, so a() is the only way to build an instance and the record always comes from the
     * chosen implementation.
     */
    private o(Object record) {
        this.b = record;
    }

    public static o a() {
        return new o(a.a());
    }

    public final void setSource(View source) {
        a.a(this.b, source);
    }

    public final void a(boolean scrollable) {
        a.a(this.b, scrollable);
    }

    /**
     * Item count goes through r.b, while from index goes through r.a(Object,int); in p these call
     * setItemCount and setFromIndex.
     */
    public final void a(int itemCount) {
        a.b(this.b, itemCount);
    }

    public final void b(int fromIndex) {
        a.a(this.b, fromIndex);
    }

    public final void c(int toIndex) {
        a.c(this.b, toIndex);
    }

    @Override
    public final int hashCode() {
        // A null record hashes to 0, which matches equals treating two null records as equal.
        if (this.b == null) {
            return 0;
        }
        return this.b.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class match rather than instanceof, although the class is final.
        if (getClass() != obj.getClass()) {
            return false;
        }
        o other = (o) obj;
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
            return true;
        } else if (!this.b.equals(other.b)) {
            return false;
        } else {
            return true;
        }
    }
}
