/*
 * Plain JUnit checks of NumberToWords.convert with no Android runtime, covering zero, the teens
 * and tens tables, hundreds and each Indian scale.
 */
package com.veldebex.cashcalculator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberToWordsTest {

    @Test
    public void wordsBelowAThousand() {
        assertEquals("Zero", NumberToWords.convert(0));
        assertEquals("Thirteen", NumberToWords.convert(13));
        assertEquals("Forty", NumberToWords.convert(40));
        assertEquals("Ninety Nine", NumberToWords.convert(99));
        // 705 has a zero tens digit, so nothing falls between Hundred and Five.
        assertEquals("Seven Hundred Five", NumberToWords.convert(705));
    }

    @Test
    public void thousandLakhAndCrore() {
        assertEquals("One Thousand Five Hundred Forty", NumberToWords.convert(1540));
        assertEquals("Two Lakh Fifty Thousand", NumberToWords.convert(250000));
        assertEquals("One Crore Twenty Three Lakh Forty Five Thousand Six Hundred Seventy Eight",
                NumberToWords.convert(12345678));
        assertEquals("One Hundred Crore", NumberToWords.convert(1000000000));
    }
}
