/*
 * Fixed integer arrays of attribute identifiers, one per styled element. Each array is in
 * ascending numeric order, and any code that reads results back by array position depends on that
 * order staying as it is.
 */
package app.resources;

public abstract class Styleables {
  public static final int[] appBarAttrs = new int[] {
      16843173,
      16843551,
      16844359,
      2130968615,
      2130968726};
  public static final int[] iconAttrs = new int[] {
      2130968701,
      2130968702,
      2130968703,
      2130968704,
      2130968705,
      2130968706,
      2130968707};
  public static final int[] buttonAttrs = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130968699,
      2130968708,
      2130968709,
      2130968710,
      2130968846};
  public static final int[] textAttrs = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051};
  /**
   * Shares its first entry with appBarAttrs.
   */
  public static final int[] sizeAttrs = new int[] {
      16843173,
      16844052};
}
