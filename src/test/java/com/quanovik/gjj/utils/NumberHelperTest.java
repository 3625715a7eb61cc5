/*
 * Pins LeftPad_Two_Zero: a one-digit number gains a leading zero, and a longer number comes back
 * unchanged rather than cut to two digits.
 */
package com.quanovik.gjj.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberHelperTest {

	@Test
	public void padsToTwoDigitsOnly() {
		assertEquals("05", NumberHelper.LeftPad_Two_Zero(5));
		assertEquals("123", NumberHelper.LeftPad_Two_Zero(123));
	}
}
