/*
 * Pads an int to at least two digits with DecimalFormat("00"): 7 gives "07", while 123 stays
 * "123".
 */
package com.quanovik.gjj.utils;

import java.text.DecimalFormat;

public class NumberHelper {
	/***
	 * 将传入的int数值转换为两位数，如果是为单个位数前方添加0
	 * 
	 * @param number
	 * @return
	 */
	public static String LeftPad_Two_Zero(int number) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(number);
	}

}
