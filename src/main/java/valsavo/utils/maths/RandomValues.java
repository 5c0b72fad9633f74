/*
 * Returns uniform random ints, 0 to n-1 or 1 to n, using Math.random.
 */
package valsavo.utils.maths;

public class RandomValues {

    public static int intFromZeroToNMinusOne(int n) {
        return (int) Math.floor(Math.random() * n);
    }

    public static int intFromOneToN(int n) {
        return intFromZeroToNMinusOne(n) + 1;
    }

}
