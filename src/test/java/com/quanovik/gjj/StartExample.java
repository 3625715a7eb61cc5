package com.quanovik.gjj;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in server, launches the app's main screen under
 * Robolectric and prints its title and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// The server starts before the activity, so the screen's first requests can reach it.
		Network.start();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		System.out.println("== " + activity.getTitle());
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are numbered from 1. Each item is printed by its toString.
			System.out.println((i + 1) + ". " + list.getItemAtPosition(i));
		}
	}
}
