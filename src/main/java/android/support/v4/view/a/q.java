package android.support.v4.view.a;

/**
 * SDK level 15: the record calls o makes are those of level 14, so p's are used as they are.
 */
class q extends p {
}
