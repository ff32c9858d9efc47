/*
 * Groups attribute id arrays as shared static fields, together with a static int index that
 * defaults to 0. The fields are not final, so any code can replace an array or the index.
 */
package app.res.attrs;

public abstract class SeekBarStyleables {
    public static int styleableIndex;

    /**
     * Each array here is in ascending order. That order must be kept if an array is passed to
     * obtainStyledAttributes, because the returned TypedArray is read by position.
     */
    public static int[] seekBarAttrs = new int[]{ 16843173 ,
                                                   16843551 ,
                                                   16844359 ,
                                                   2130968620 ,
                                                   2130969165 };

    /**
     * Has a single entry, so 0 is its only valid index.
     */
    public static int[] verticalSeekBarAttrs = new int[]{ 2130968966 };

    public static int[] frameAttrs = new int[]{ 2130969063 ,
                                                  2130969064 ,
                                                  2130969065 ,
                                                  2130969066 ,
                                                  2130969067 ,
                                                  2130969068 ,
                                                  2130969069 };

    public static int[] checkableAttrs = new int[]{ 16844082 ,
                                                      16844083 ,
                                                      16844095 ,
                                                      16844143 ,
                                                      16844144 ,
                                                      2130969061 ,
                                                      2130969070 ,
                                                      2130969071 ,
                                                      2130969072 ,
                                                      2130969733 };

    public static int[] viewAttrs = new int[]{ 16843165 ,
                                                 16843166 ,
                                                 16843169 ,
                                                 16843170 ,
                                                 16843171 ,
                                                 16843172 ,
                                                 16843265 ,
                                                 16843275 ,
                                                 16844048 ,
                                                 16844049 ,
                                                 16844050 ,
                                                 16844051 };

    /**
     * Its first entry equals the first entry of seekBarAttrs, so positions in one array do not
     * carry over to another.
     */
    public static int[] progressAttrs = new int[]{ 16843173 ,
                                                     16844052 };
}
