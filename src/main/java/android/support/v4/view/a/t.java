/*
 * No-op implementation of r: a() returns null and all five setters ignore their arguments, so a
 * wrapper built on it holds a null record. p overrides all six methods.
 */
package android.support.v4.view.a;

import android.view.View;

class t implements r {
    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object record, View source) {
    }

    @Override
    public void a(Object record, boolean scrollable) {
    }

    @Override
    public void b(Object record, int itemCount) {
    }

    @Override
    public void a(Object record, int fromIndex) {
    }

    @Override
    public void c(Object record, int toIndex) {
    }
}
