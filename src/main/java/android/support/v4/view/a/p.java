/*
 * Implements the record operations on SDK 14 by casting the opaque record to AccessibilityRecord
 * and calling the matching platform setter. a() obtains a record from the platform's pool. A
 * record of any other type makes each setter throw ClassCastException.
 */
package android.support.v4.view.a;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

class p extends t {
    @Override
    public final Object a() {
        return AccessibilityRecord.obtain();
    }

    @Override
    public final void a(Object record, View source) {
        ((AccessibilityRecord) record).setSource(source);
    }

    @Override
    public final void a(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    @Override
    public final void b(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    /**
     * In r, the int overload of a carries the from index, while b carries the item count and c the
     * to index.
     */
    @Override
    public final void a(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    @Override
    public final void c(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
