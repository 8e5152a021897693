/*
 * Builds the words by recursion: words peels off the largest scale that fits, renders that scale's
 * count through itself and then the remainder, and every piece begins with a space. convert trims
 * the single leading space and supplies Zero, since words gives an empty string for 0.
 */
package com.veldebex.cashcalculator;

/**
 * Writes an amount in words in the Indian system (thousand, lakh, crore), title case, one space
 * apart and without "and". For example, 250000 gives "Two Lakh Fifty Thousand".
 */
public class NumberToWords {

    /**
     * Indexed directly by values 0 to 19; index 0 is empty so a zero remainder adds no word.
     */
    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    public static String convert(long number) {
        return number == 0 ? "Zero" : words(number).trim();
    }

    // Each part starts with a space; a crore count above 99 is itself put in words.
    private static String words(long number) {
        if (number >= 10000000) {
            return words(number / 10000000) + " Crore" + words(number % 10000000);
        } else if (number >= 100000) {
            return words(number / 100000) + " Lakh" + words(number % 100000);
        } else if (number >= 1000) {
            return words(number / 1000) + " Thousand" + words(number % 1000);
        } else if (number >= 100) {
            return words(number / 100) + " Hundred" + words(number % 100);
        } else if (number >= 20) {
            // For 45, TENS[4] gives Forty and words(5) adds " Five"; for 40 the remainder is 0 and
            // adds nothing.
            return " " + TENS[(int) (number / 10)] + words(number % 10);
        }
        return number == 0 ? "" : " " + UNITS[(int) number];
    }
}
