/*
 * Binds the rows built by DownloadActivity.gettkmslist to a list, one label and one button per
 * row, and routes a button click to DownloadActivity.showtishi with that row's name and cost.
 */
package com.example.doctorenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> item;
	private Context context;
	private LayoutInflater inflater;
	private int sourceid;

	private ViewHolder holder;

	public DownloadAdapter(Context context,
			List<HashMap<String, Object>> item, int sourceid) {
		this.context = context;
		this.item = item;
		this.sourceid = sourceid;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.item.size();
	}

	@Override
	public Object getItem(int position) {
		return this.item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Recycled rows carry their ViewHolder as the tag, so the child lookups run only when a
		// row is first inflated.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(this.sourceid, null);
			holder = new ViewHolder();
			holder.tv1 = (TextView) view.findViewById(R.id.textView1);
			holder.btn1 = (Button) view.findViewById(R.id.button1);
			view.setTag(holder);
		}
		HashMap<String, Object> row = this.item.get(position);
		holder.tv1.setText(row.get("ms").toString());
		holder.btn1.setText(row.get("xz").toString());

		// A fresh listener on each bind keeps the position current when a recycled row shows
		// another item.
		holder.btn1.setOnClickListener(new lvButtonListener1(position));
		return view;
	}

	private class ViewHolder {
		TextView tv1;
		Button btn1;
	}

	class lvButtonListener1 implements View.OnClickListener {
		private int position;

		lvButtonListener1(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			// Every row's button comes from the same id, so this matches whichever row's button
			// was clicked, not only the one holder last pointed at.
			if (vid == holder.btn1.getId()) {
				HashMap<String, Object> row = item.get(position);
				final String ms = row.get("ms1").toString();
				// ts must be a plain integer or parseInt throws; the cast below requires the
				// adapter's context to be a DownloadActivity.
				final int count = Integer.parseInt(row.get("ts").toString());
				DownloadActivity activity = (DownloadActivity) context;
				activity.showtishi(
						"下载该题库需要花费" + row.get("ts").toString() + "积分", ms,
						count);
			}
		}

	}
}
