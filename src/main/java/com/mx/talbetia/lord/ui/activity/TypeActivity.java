/*
 * Shows a two-column category browser: the left list holds the sub-categories of the
 * Database.TYPE_LIST entry chosen by the "position" intent extra, and the right list holds the
 * children of the selected left entry. onCreate must read the extra before initview, because
 * initview indexes TYPE_LIST with it. The right list's data lives in the single `three` list that
 * adapter2 keeps, so every selection refills it in place and notifies the adapter. Tapping a right
 * entry, or a left entry with no children, opens CommonGoodsListActivity for that category.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_name, the_title;
	private RelativeLayout left_return_btn;
	private View top;
	private ListView left_listView, right_listView;
	private TypeAdapter adapter1, adapter2;
	/**
	 * Index into Database.TYPE_LIST, read from the intent in onCreate and used only by initview.
	 */
	private int position;
	/**
	 * two backs the left column; three is the one list handed to adapter2, so it is cleared and
	 * refilled rather than replaced, keeping the adapter pointed at current data.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> two, three;

	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title = (TextView) findViewById(com.mx.store19177.R.id.the_title);
		the_title.setVisibility(View.GONE);
		title_name = (TextView) findViewById(com.mx.store19177.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(com.mx.store4247.R.id.hot_this_week_lay2));
		left_return_btn.setOnClickListener(this);
		left_listView = (ListView) findViewById(com.mx.store19177.R.id.left_listview);
		right_listView = (ListView) findViewById(com.mx.store19177.R.id.right_listview);
		three = new ArrayList<LinkedHashTreeMap<String, Object>>();
		// position defaults to 0 in onCreate, so TYPE_LIST must have at least that many entries
		// before this screen opens.
		two = Database.TYPE_LIST.get(position).get("children");
		adapter1 = new TypeAdapter(two, 1);
		left_listView.setAdapter(adapter1);
		// The right column is filled up front only when the first left category has a non-empty
		// "children" list; otherwise adapter2 stays null until the first left tap creates it.
		// Example: a first category with 3 children puts those 3 rows on the right at startup.
		if (two != null && two.size() != 0 && two.get(0).get("children") != null && ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).size() != 0) {
			for (int i = 0; i < ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).size(); i++) {
				three.add(i, ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).get(i));
			}
			if (adapter2 == null) {
				adapter2 = new TypeAdapter(three, 2);
				right_listView.setAdapter(adapter2);
			} else {
				adapter2.notifyDataSetChanged();
			}
		}
		// Show the sub-categories of the picked category; open its goods list if it has none
		left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Passes the tapped row index to adapter1 through setbiaoshi, then redraws the
				// left list.
				adapter1.setbiaoshi(position);
				adapter1.notifyDataSetChanged();
				// Every left entry must carry a "children" ArrayList, since its size is read below
				// with no null check.
				ArrayList<LinkedHashTreeMap<String, Object>> list = (ArrayList<LinkedHashTreeMap<String, Object>>) two.get(position).get("children");
				// Empties the same list object that adapter2 holds, so notifyDataSetChanged below
				// shows the new rows.
				three.removeAll(three);
				for (int i = 0; i < list.size(); i++) {
					three.add(i, list.get(i));
				}
				if (adapter2 == null) {
					adapter2 = new TypeAdapter(three, 2);
					right_listView.setAdapter(adapter2);
				} else {
					adapter2.notifyDataSetChanged();
				}
				// An empty children list makes the category a leaf: the right column is left empty
				// and its goods list opens straight away.
				if (list.size() == 0) {
					Intent intent = new Intent(TypeActivity.this, CommonGoodsListActivity.class);
					intent.putExtra("name", two.get(position).get("name").toString());
					intent.putExtra("from", 0);
					intent.putExtra("cid", two.get(position).get("id").toString());
					startActivity(intent);
				}
			}
		});
		right_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sends the name and id of the right-column entry at the tapped position, with
					// "from" set to 0, as the left leaf case does.
					Intent intent = new Intent(TypeActivity.this, CommonGoodsListActivity.class);
					intent.putExtra("name", three.get(position).get("name").toString());
					intent.putExtra("from", 0);
					intent.putExtra("cid", three.get(position).get("id").toString());
					startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.string.yixin_client_inavailable:
			// Plays the 0.75 zoom animation on the back button, then closes this screen.
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.type_layout);
		position = getIntent().getIntExtra("position", 0);
		initview();
	}

}
