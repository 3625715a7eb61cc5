package com.quanovik.gjj.utils;

public class NumberHelper {
	/***
	 * 将传入的int数值转换为两位数，如果是为单个位数前方添加0
	 * 
	 * @param number
	 * @return
	 */
	public static String LeftPad_Two_Zero(int number) {
		String temp = "";
		// The pattern "00" pads to at least two digits, so 5 gives "05" and 123 gives "123".
		java.text.DecimalFormat df = new java.text.DecimalFormat("00");
		temp = df.format(number);
		return temp;
	}

}
