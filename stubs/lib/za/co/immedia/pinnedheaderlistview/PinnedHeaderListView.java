// Stand-in for PinnedHeaderListView: a ListView over a SectionedBaseAdapter that can pin the current section header and reports clicks by section.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private boolean mPinHeaders = true;
	private View mHeader;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinHeaders(boolean pinHeaders) {
		mPinHeaders = pinHeaders;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mHeader = null; // the old adapter's header view can't be recycled by a new one
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	static SectionedBaseAdapter sectionedAdapter(ListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		SectionedBaseAdapter adapter = sectionedAdapter(this);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!mPinHeaders || adapter == null || first < 0 || first >= adapter.getCount()) {
			return;
		}
		mHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), mHeader, this);
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
		// the next section's header pushes the pinned one up
		int offset = 0;
		View next = getChildAt(1);
		if (next != null && first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1)) {
			offset = Math.min(0, next.getTop() - getPaddingTop() - mHeader.getMeasuredHeight());
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		mHeader.draw(canvas);
		canvas.restore();
	}

	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			ListView list = (ListView) adapterView;
			SectionedBaseAdapter adapter = sectionedAdapter(list);
			int position = rawPosition - list.getHeaderViewsCount();
			if (adapter == null || position < 0 || position >= adapter.getCount()) {
				return; // a list header or footer view
			}
			int section = adapter.getSectionForPosition(position);
			if (adapter.isSectionHeader(position)) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, adapter.getPositionInSectionForPosition(position), id);
			}
		}
	}
}
