/*
 * Groups three fixed tables of integer identifiers, with 13, 11 and 7 entries, as static arrays;
 * the class is abstract and holds no instance state.
 */
package app.firebase;

public abstract class ResourceIds {
    public static final int[] themeAttrIds = new int[]{2130969530, 2130969531, 2130969532, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544};
    public static final int[] layoutAttrIds = new int[]{2130969049, 2130969050, 2130969084, 2130969085, 2130969086, 2130969549, 2130969550, 2130969551, 2130969552, 2130969557, 2130969558};
    public static final int[] colorAttrIds = new int[]{2130969529, 2130969533, 2130969534, 2130969545, 2130969546, 2130969547, 2130969548};
}
