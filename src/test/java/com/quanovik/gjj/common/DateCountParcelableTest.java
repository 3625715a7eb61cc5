/*
 * Writes a DateCountParcelable with two nested day entries into a Parcel and reads it back through
 * CREATOR. The test checks that every field and the order of the days come back unchanged.
 */
package com.quanovik.gjj.common;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateCountParcelableTest {

	@Test
	public void dateCountComesBackWholeThroughParcel() {
		Parcel parcel = Parcel.obtain();
		new DateCountParcelable("101", "市中心网点", "2024-03-15", "3", "提取", new ArrayList<DateBeanParcelable>(
				Arrays.asList(new DateBeanParcelable("2024-03-15", "5"), new DateBeanParcelable("2024-03-16", "0")))).writeToParcel(parcel, 0);
		// Reading starts at the current data position, so the Parcel is rewound to 0 first;
		// otherwise createFromParcel would read past the written data.
		parcel.setDataPosition(0);
		DateCountParcelable back = DateCountParcelable.CREATOR.createFromParcel(parcel);
		StringBuilder days = new StringBuilder();
		for (DateBeanParcelable day : back.getListData()) {
			days.append(day.getAppodate()).append('=').append(day.getAppocnt()).append(' ');
		}
		// All fields and the days are joined into one string, so a single assertion checks them in
		// order; the trailing space comes from the loop.
		assertEquals("101 市中心网点 2024-03-15 3 提取 2024-03-15=5 2024-03-16=0 ", back.getOrgid() + " " + back.getOrgname() + " "
				+ back.getOrgdate() + " " + back.getAppobusiid() + " " + back.getAppobusiname() + " " + days);
	}
}
