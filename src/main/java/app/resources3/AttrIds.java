/*
 * Three attribute resource ids, assigned in a static block that comes before the declarations of
 * attrB and attrC.
 */
package app.resources3;

public abstract class AttrIds {
  public static int attrA;

  static {
    AttrIds.attrA = 0x7F04002C;
    AttrIds.attrB = 0x7F04024D;
    AttrIds.attrC = 0x7F040331;
  }

  /**
   * These are declared after the block; giving either an initializer would run after the block and
   * overwrite the value set there.
   */
  public static int attrB;
  public static int attrC;

}
