/*
 * Two constant arrays of 28 ints; as interface fields they are implicitly public, static and
 * final.
 */
package app.ui;

public interface Permutations {
  int[] SHUFFLE_A = new int[] { 18, 9, 1, 8, 25, 0, 24, 26, 6, 13, 21, 5, 12, 3, 17, 10, 19, 2, 11,
      22, 27, 4, 15, 23, 7, 16, 20, 14 };

  int[] SHUFFLE_B = new int[] { 5, 2, 17, 13, 21, 11, 8, 24, 3, 1, 15, 18, 12, 9, 27, 22, 25, 14,
      0, 16, 26, 10, 19, 23, 6, 4, 7, 20 };

}
