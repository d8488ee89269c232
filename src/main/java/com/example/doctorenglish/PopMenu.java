/*
 * Wraps a fixed-width popup list of strings shown just below an anchor view. Callers fill it with
 * addItems, set one item-click listener, then call showAsDropDown; dismiss closes it, and a touch
 * outside closes it as well.
 */
package com.example.doctorenglish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class PopMenu {
	private Context context;
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private PopupWindow popupWindow;

	public PopMenu(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// The adapter starts empty and grows only through addItems, so calling addItems twice
		// shows both sets.
		adapter = new ArrayAdapter<String>(context, R.layout.pomenu_item, R.id.textView);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(view,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击窗口外部时关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// Being focusable lets the popup take key input such as back, which also closes it.
		popupWindow.setFocusable(true);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void addItems(String[] items) {
		adapter.addAll(items);
	}

	// 在parent下方弹出
	public void showAsDropDown(View parent) {
		// An x offset of zero lines the menu's left edge up with parent; the drop below it comes
		// from a dimension resource.
		popupWindow.showAsDropDown(parent, 0,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
