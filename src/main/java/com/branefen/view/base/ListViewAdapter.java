package com.branefen.view.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 密保问题下拉列表的适配器：每行一个问题文本。
 */
public class ListViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> list;

	public ListViewAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setText(list.get(position));
		row.setTextColor(Color.BLACK);
		row.setPadding(20, 20, 20, 20);
		return row;
	}
}
