// Stand-in for PinnedHeaderListView: an adapter over sections, with a header row before each section.
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	/** Section of a list position, -1 past the end. */
	public int getSectionForPosition(int position) {
		for (int section = 0; section < getSectionCount(); section++) {
			position -= getCountForSection(section) + 1;
			if (position < 0) {
				return section;
			}
		}
		return -1;
	}

	/** Position within its section; -1 for a section header. */
	public int getPositionInSectionForPosition(int position) {
		for (int section = 0; section < getSectionCount(); section++) {
			int size = getCountForSection(section) + 1;
			if (position < size) {
				return position - 1;
			}
			position -= size;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeader(position) ? null
				: getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return isSectionHeader(position) ? -1
				: getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		return isSectionHeader(position) ? getSectionHeaderView(section, convertView, parent)
				: getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// Always two here, whereas the library sums getItemViewTypeCount and
		// getSectionHeaderViewTypeCount so that subclasses can use more item and header view
		// types.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}
}
