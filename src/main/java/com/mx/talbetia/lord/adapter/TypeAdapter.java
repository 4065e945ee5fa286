/*
 * Backs a list view with a list of maps, one text row per entry. getView reuses a recycled
 * TextView or inflates type_item, sets the entry's name as its text and, for type 1 only, colours
 * the row by whether its position equals the mark.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.ui.activity.HomeActivity;

import java.util.ArrayList;

/**
 * Category rows, each showing its entry's "name". In the left pane (type 1) the marked row
 * stands out; the first row is marked until setbiaoshi moves the mark.
 */
public class TypeAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference. A null list gives a count of zero, but getItem and
	 * getView still read from it.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> list;
	private int type;
	private int biaoshi = 0;

	public TypeAdapter(ArrayList<LinkedHashTreeMap<String, Object>> list, int type) {
		this.list = list;
		this.type = type;
	}

	/**
	 * Only stores the position. Rows already on screen keep their old colours until getView runs
	 * for them again.
	 */
	public void setbiaoshi(int position) {
		biaoshi = position;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(com.mx.store4247.R.layout.type_item, parent, false);
		}
		// String.valueOf turns a missing name into the text null rather than throwing.
		view.setText(String.valueOf(list.get(position).get("name")));
		// Other types never touch the colours, so a recycled row keeps whatever colours it already
		// had.
		if (type == 1) {
			boolean marked = position == biaoshi;
			view.setBackgroundColor(marked ? Color.WHITE : Color.rgb(238, 238, 238));
			view.setTextColor(marked ? HomeActivity.TITLE_COLOR : Color.DKGRAY);
		}
		return view;
	}
}
