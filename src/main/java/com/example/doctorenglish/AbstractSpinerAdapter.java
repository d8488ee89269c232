/*
 * Backs a spinner or list with a replaceable list of items, drawing each item's toString into the
 * text view of one row layout. refreshData swaps in a new list and tells the attached view to
 * redraw, so getCount, getItem and getView read whatever list was last given.
 */
package com.example.doctorenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	private List<T> mObjects = new ArrayList<T>();
	private LayoutInflater mInflater;

	public AbstractSpinerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it show on the next redraw; a
	 * null list would make getCount fail.
	 */
	public void refreshData(List<T> objects) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * A recycled row is reused and a new row is inflated only when none is given; inflating with
	 * parent and false applies the layout's params without attaching the row.
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView)).setText(getItem(pos).toString());
		return convertView;
	}
}
