package android.support.v4.view.a;

/**
 * SDK level 16 and later: the record calls o makes are unchanged from level 15.
 */
class s extends q {
}
