package android.support.v4.view.a;

import android.view.View;

/**
 * The calls o makes on a platform record; p, q, s and t supply them per SDK level.
 */
interface r {
    Object a();

    void a(Object record, View source);

    void a(Object record, boolean scrollable);

    void b(Object record, int itemCount);

    void a(Object record, int fromIndex);

    void c(Object record, int toIndex);
}
