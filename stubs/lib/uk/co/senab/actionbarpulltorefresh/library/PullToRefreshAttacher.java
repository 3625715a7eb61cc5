// Stand-in for ActionBar-PullToRefresh: pulling a view down from its top starts a refresh; a progress bar over the activity's content shows while refreshing.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshAttacher {
	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	private final ProgressBar mProgress;
	private final float mThreshold;
	private boolean mRefreshing;

	public PullToRefreshAttacher(Activity activity) {
		// Unlike the library, which shows a header view with its own progress bar over the action
		// bar, this stub only adds an indeterminate horizontal bar to the top of the content.
		mThreshold = 80 * activity.getResources().getDisplayMetrics().density;
		mProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setIndeterminate(true);
		mProgress.setVisibility(View.GONE);
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		content.addView(mProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	public void addRefreshableView(final View view, final OnRefreshListener listener) {
		view.setOnTouchListener(new View.OnTouchListener() {
			private float mStartY = Float.NaN;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || v.canScrollVertically(-1)) {
					mStartY = Float.NaN;
				} else if (Float.isNaN(mStartY)) {
					// the view is at its top: measure the pull from here
					mStartY = event.getY();
				} else if (action == MotionEvent.ACTION_MOVE && !mRefreshing && event.getY() - mStartY > mThreshold) {
					mStartY = Float.NaN;
					setRefreshing(true);
					listener.onRefreshStarted(view);
				}
				return false;
			}
		});
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}
}
