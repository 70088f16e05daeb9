/*
 * Exposes two constant int arrays of ids, read statically from this abstract class without any
 * instance.
 */
package attrs;

public abstract class AttributeIds {

  public static final int[] attrIds = {2130969245, 2130969727};

  public static final int[] styleableAttrIds =
      {16842931, 2130969261, 2130969262, 2130969263, 2130969312, 2130969322, 2130969323};
}
