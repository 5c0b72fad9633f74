package valsavo.utils.maths;

public class RandomValues {

    public static int intFromZeroToNMinusOne(int n) {
        // Math.random() is below 1, so n = 5 yields 0 to 4.
        int result = (int) Math.floor(Math.random() * n);
        return result;
    }

    public static int intFromOneToN(int n) {
        int result = intFromZeroToNMinusOne(n) + 1;
        return result;
    }

}
