/*
 * Binds rows of knowledge-point data, each a map with "img", "zsd", "zql" and "zx" keys, into a
 * caller-chosen row layout, caching each row's views in a ViewHolder kept as the row's tag.
 * Clicking a row's first text or its button calls back into KeyPointActivity, which must be the
 * context passed in: the button starts practice for that zsd and the text opens its help.
 */
package com.example.doctorenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class KeypointAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> item;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout resource for each row; it must contain imageView1, textView1, textView2 and button1,
	 * or binding fails.
	 */
	private int sourceid;

	private ViewHolder holder;

	public KeypointAdapter(Context context,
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
		// A recycled row already carries its ViewHolder as tag, so only new rows pay for inflating
		// and finding views.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(this.sourceid, null);
			holder = new ViewHolder();
			holder.img = (ImageView) view.findViewById(R.id.imageView1);
			holder.tv1 = (TextView) view.findViewById(R.id.textView1);
			holder.tv2 = (TextView) view.findViewById(R.id.textView2);
			holder.btn1 = (Button) view.findViewById(R.id.button1);
			view.setTag(holder);
		}
		HashMap<String, Object> row = this.item.get(position);
		// "img" must hold an Integer resource id and the other three keys must be non-null, since
		// each is cast or turned to text without checks.
		holder.img.setImageResource((Integer) row.get("img"));
		holder.tv1.setText(row.get("zsd").toString());
		holder.tv2.setText(row.get("zql").toString());
		holder.btn1.setText(row.get("zx").toString());

		// Listeners are set on every bind, replacing those from the row's previous position, so a
		// recycled row acts on its current item.
		holder.tv1.setOnClickListener(new lvButtonListener1(position));
		holder.btn1.setOnClickListener(new lvButtonListener1(position));
		return view;
	}

	private class ViewHolder {
		ImageView img;
		TextView tv1;
		TextView tv2;
		Button btn1;
	}

	class lvButtonListener1 implements View.OnClickListener {
		private int position;

		lvButtonListener1(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			String zsd = item.get(position).get("zsd").toString();
			// The context is cast to KeyPointActivity; both clickable views share this listener
			// class, so the clicked view's id decides between practice and help.
			KeyPointActivity activity = (KeyPointActivity) context;
			if (v.getId() == R.id.button1) {
				// 专项练习
				activity.Exercises(zsd, "知识点", zsd);
			} else {
				// 知识点讲解
				activity.showhelp(zsd);
			}
		}

	}
}
