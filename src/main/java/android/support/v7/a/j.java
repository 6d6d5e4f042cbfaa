/*
 * Holds sixteen shared static int arrays, a through p, as constant tables for other code to index.
 */
package android.support.v7.a;

public final class j {
    /**
     * Holds nineteen values. Each of the five values in f also appears here.
     */
    public static final int[] a = {2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050};
    public static final int[] b = {16842931};
    public static final int[] c = {2130771999, 2130772000, 2130772001};
    public static final int[] d = {16843071};
    /**
     * Zero length, so a loop over e runs no times and any indexed read throws.
     */
    public static final int[] e = new int[0];
    /**
     * The fields are final, but the array elements can still be written, so writing an element
     * would change it for every reader.
     */
    public static final int[] f = {2130772033, 2130772037, 2130772038, 2130772042, 2130772044};
    public static final int[] g = {2130772101, 2130772102};
    public static final int[] h = {2130772104};
    public static final int[] i = {2130772041, 2130772080, 2130772081};
    public static final int[] j = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * The longest table, with seventeen entries.
     */
    public static final int[] k = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772072, 2130772073, 2130772074, 2130772075};
    public static final int[] l = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16843788};
    public static final int[] m = {16843039, 16843296, 16843364, 2130772085, 2130772086};
    public static final int[] n = {16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772076, 2130772077, 2130772078, 2130772079};
    public static final int[] o = {2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071};
    public static final int[] p = {16842970, 2130772051, 2130772052};
}
