/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.util;

public class NumberUtil {
    /** Two digits: 5 becomes "05", 12 stays "12". */
    public static String numberComplement(int number) {
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }
}
