// Stand-in for ActionBar-PullToRefresh's ActionBarSherlock extra: one attacher per activity.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class PullToRefreshAttacher extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher {
	// values are weak too: an attacher holds its activity (through its progress bar)
	private static final WeakHashMap<Activity, WeakReference<PullToRefreshAttacher>> ATTACHERS =
			new WeakHashMap<Activity, WeakReference<PullToRefreshAttacher>>();

	protected PullToRefreshAttacher(Activity activity) {
		super(activity);
	}

	public static PullToRefreshAttacher get(Activity activity) {
		WeakReference<PullToRefreshAttacher> ref = ATTACHERS.get(activity);
		PullToRefreshAttacher attacher = ref != null ? ref.get() : null;
		if (attacher == null) {
			attacher = new PullToRefreshAttacher(activity);
			ATTACHERS.put(activity, new WeakReference<PullToRefreshAttacher>(attacher));
		}
		return attacher;
	}
}
