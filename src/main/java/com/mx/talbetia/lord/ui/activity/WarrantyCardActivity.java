/*
 * Lists the signed-in user's warranty cards fetched from the server. onCreate reads the "from"
 * extra, and initview only sends a request when it equals "myactivity". getWarrantyCardDetails
 * builds the request JSON and runs WarrantyCardDetailTask; its callback picks the empty-state
 * button or the list from the task's result code and passes the result to UnNetWork. MyAdapter
 * draws one row per card and, through addGoods, wires a toggle that expands an inline list of that
 * card's "m_log" entries.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 保修卡等
 *
 */
public class WarrantyCardActivity extends BaseActivity implements View.OnClickListener  {
	private RelativeLayout left_return_btn;
	private TextView title_name, the_title;
	private View top;
	private Button no_warranty_card;  //保修卡为空
	/**
	 * Taken from the task on each successful callback and passed to MyAdapter and to UnNetWork.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD = null; //保修卡列表
	private ListView listView;
	private MyAdapter adapter;
	private UnNetWork netWork;
	/**
	 * Value of the "from" extra; compared with "myactivity" in initview and, through MyAdapter,
	 * with "qrcode" in getCount.
	 */
	private String FROM;
	
	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title = (TextView) findViewById(com.mx.store19177.R.id.the_title);
		the_title.setVisibility(View.VISIBLE);
		the_title.setText(getResources().getString(
				com.mx.store4247.R.id.order_status));
		title_name = (TextView) findViewById(com.mx.store19177.R.id.title_name);
		title_name.setVisibility(View.GONE);
		listView = (ListView) findViewById(com.mx.store19177.R.id.result_bxk_listview);
		no_warranty_card = (Button) findViewById(com.mx.store19177.R.id.no_warranty_card);
		
		if(FROM.equals("myactivity")){
			String token = "";
			// Falls back to an empty token when USER_MAP is null or has no non-empty "token"; the
			// request is still sent.
			if (Database.USER_MAP != null && Database.USER_MAP.get("token") != null && Database.USER_MAP.get("token").length() != 0) {
				token = Database.USER_MAP.get("token");
			}
			getWarrantyCardDetails("", Constant.UID, token,
					getResources().getString(com.mx.store4247.R.id.home_event_refresh_view), null);
		}
		
		left_return_btn.setOnClickListener(this);
	}
	
	public void getWarrantyCardDetails(String str,String uid, String token,String alert,ViewGroup layout)
	{
		// Created on the first call and reused on later calls.
		if (netWork == null) {
			netWork = new UnNetWork();
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("uid", uid);
		map.put("token", token);
		Map<String,Object> maps = new HashMap<String,Object>();
		maps.put("request", "UFIXS");
		maps.put("param", map);
		
		// The body has the shape {"request":"UFIXS","param":{"uid":...,"token":...}}; key order
		// follows HashMap iteration and is not fixed.
		String json = JsonHelper.toJson(maps);
		final WarrantyCardDetailTask detailTask = new WarrantyCardDetailTask("",
				WarrantyCardActivity.this, (ViewGroup) WarrantyCardActivity.this.findViewById(com.mx.store19177.R.id.warranty_card), json); 
		detailTask.execute(new TaskCallback() {
			public void onSucceed() {
				WARRANTY_CARD = detailTask.WARRANTY_CARD;
				// Code 1001 shows the empty-state button; 1000 shows the list. Any other code
				// leaves both views as they were but still reports to netWork below.
				if(detailTask.code == 1001){
					no_warranty_card.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else if(detailTask.code == 1000){
					no_warranty_card.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The adapter is built on the first successful response; later responses only
					// trigger a redraw.
					if (adapter == null) {
						adapter = new MyAdapter(WarrantyCardActivity.this,WARRANTY_CARD,FROM);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				// Runs on both success and failure, passing the container id, the current
				// WARRANTY_CARD (null if no success has arrived yet) and 1.
				netWork.setNetWorkParameter(null, com.mx.store19177.R.id.warranty_card,
						WARRANTY_CARD, 1);
			}
			public void onFailed() {
				// A failure always shows the empty state and a short toast.
				no_warranty_card.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(WarrantyCardActivity.this, getResources().getString(com.mx.store4247.R.id.Leave_msg_text), Toast.LENGTH_SHORT).show();
				netWork.setNetWorkParameter(null, com.mx.store19177.R.id.warranty_card,
						WARRANTY_CARD, 1);
			}
		});
	}
	
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<LinkedHashTreeMap<String, Object>> list;
		private String from;
		public MyAdapter(Context context,ArrayList<LinkedHashTreeMap<String, Object>> list,String from) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
			this.from = from;
		}
		public int getCount() {
			int Datalength = 0;
			// With "qrcode" the list shows at most one row whatever its size; otherwise one row
			// per card. A null list gives 0 rows in both cases.
			if(from.equals("qrcode")){
				if(list != null){
					Datalength = 1;
				}
			}else{
				if (list != null) {
					Datalength = list.size();
				}
			}
			
			return Datalength;
		}

		public Object getItem(int position) {
			// Only called for positions below getCount, which is 0 when list is null.
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Called from getView on every bind: the label TextView expands the record area and fills
		 * have_record, and the button collapses it again. getView empties have_record first, so a
		 * recycled row rebuilds the records of its current card.
		 */
		public void addGoods(final ArrayList<LinkedHashTreeMap<String, Object>> record,final TextView layout,final LinearLayout layout2,
				final LinearLayout have_record,final Button button) {
			//点击下一层的显示隐藏
			layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					layout.setText(getResources().getString(com.mx.store4247.R.id.my_order_listview));
					layout.setBackgroundColor(Color.LTGRAY);
					layout.setTextColor(Color.WHITE);
					layout2.setVisibility(View.VISIBLE);
					if (record != null && !record.equals("")) {
						// The child-count check fills have_record only once per bind, so repeated
						// taps add no duplicates. Example: a record list of 2 entries inflates 2
						// rows showing each entry's "addtime" and "info".
						if (have_record.getChildCount() <=0) {
							LayoutInflater layoutInflater = getLayoutInflater();
							
							for(int i = 0 ;i < record.size() ;i++){
								View childContent = layoutInflater.inflate(com.mx.store4247.R.layout.warranty_card_record,null);
									TextView record_warranty_time = (TextView) childContent.findViewById(com.mx.store19177.R.id.record_warranty_time);
									TextView record_warranty_describe = (TextView) childContent.findViewById(com.mx.store19177.R.id.record_warranty_describe);
									record_warranty_time.setText(String.valueOf(record.get(i).get("addtime")));
									record_warranty_describe.setText(String.valueOf(record.get(i).get("info")));
									have_record.addView(childContent);
							}
						}
					}else{
							// A null record list gets one placeholder row with the
							// no_record_warranty text made visible.
							if (have_record.getChildCount() <=0) {
								View childContent = getLayoutInflater().inflate(com.mx.store4247.R.layout.warranty_card_record,null);
								TextView no_record_warranty = (TextView) childContent.findViewById(com.mx.store19177.R.id.no_record_warranty);
								no_record_warranty.setVisibility(View.VISIBLE);
								no_record_warranty.setText(getResources().getString(com.mx.store4247.R.id.order_listview));
								have_record.addView(childContent);
							}
					}
				}
			});
			//点击上一层的显示隐藏
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Restores the same collapsed label, background and grey text that getView
					// sets on each bind.
					layout.setText(getResources().getString(com.mx.store4247.R.id.order_list_top));
					layout.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
					layout.setTextColor(Color.rgb(131, 130, 129));
					layout2.setVisibility(View.GONE);
				}
			});
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						com.mx.store4247.R.layout.warranty_card_children, null);
				holder.image_view = (ImageView) convertView.findViewById(com.mx.store19177.R.id.image_view);
				holder.product_name = (TextView) convertView.findViewById(com.mx.store19177.R.id.product_name);
				holder.product_labeling = (TextView) convertView.findViewById(com.mx.store19177.R.id.product_labeling);
				holder.starting_time = (TextView) convertView.findViewById(com.mx.store19177.R.id.starting_time);
				holder.warranty_time = (TextView) convertView.findViewById(com.mx.store19177.R.id.warranty_time);
				holder.product_description = (TextView) convertView.findViewById(com.mx.store19177.R.id.product_description);
				holder.warranty_record = (TextView) convertView.findViewById(com.mx.store19177.R.id.warranty_record);
				holder.warranty_record_lay = (LinearLayout) convertView.findViewById(com.mx.store19177.R.id.warranty_record_lay);
				holder.have_record = (LinearLayout) convertView.findViewById(com.mx.store19177.R.id.have_record);
				holder.but_hidden = (Button) convertView.findViewById(com.mx.store19177.R.id.but_hidden);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Reset on each bind because a recycled view may still be in the expanded state left
			// by another card.
			holder.warranty_record.setText(getResources().getString(com.mx.store4247.R.id.order_list_top));
			holder.warranty_record.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
			holder.warranty_record.setTextColor(Color.rgb(131, 130, 129));
			holder.warranty_record_lay.setVisibility(View.GONE);
			
			if(list.get(position).get("goods_name") != null){
				holder.product_name.setText(String.valueOf(list.get(position).get("goods_name")));
			}
			if(list.get(position).get("good_unique") != null){
				holder.product_labeling.setText(String.valueOf(list.get(position).get("good_unique")));
			}
			if(list.get(position).get("addtime") != null){
				holder.starting_time.setText(String.valueOf(list.get(position).get("addtime")));
			}
			
			if(list.get(position).get("warrant") != null){
				// The value is parsed as a float and truncated: "12.0" and "12.9" both show 12,
				// followed by a tab and a resource string. A non-numeric value throws
				// NumberFormatException.
				float warrant = Float.parseFloat(String.valueOf(list.get(position).get("warrant")));
				holder.warranty_time.setText((int) warrant + "\t"+ getResources().getString(com.mx.store4247.R.id.home_headlan_lay));
			}
			if(list.get(position).get("description") != null){
				holder.product_description.setText(String.valueOf(list.get(position).get("description")));
			} 
			  
			// Clears the previous image first; a "gid" of 0 shows the offline drawable, and a
			// missing or non-zero "gid" shows the online one.
			holder.image_view.setImageResource(0);
			if(list.get(position).get("gid") != null && Integer.valueOf(String.valueOf(list.get(position).get("gid"))) == 0){
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.offline);
			}else{
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.online);
			}
			
			
			ArrayList<LinkedHashTreeMap<String, Object>> record = null;
			// record stays null unless "m_log" is a non-empty list; addGoods treats null as having
			// no records.
			if(list.get(position).get("m_log") != null && !list.get(position).get("m_log").equals("")){
				LinkedHashTreeMap<String, Object> itemMap = list.get(position);
				if (itemMap != null && !itemMap.equals("")) {
					ArrayList<LinkedHashTreeMap<String, Object>> arrayList = (ArrayList<LinkedHashTreeMap<String, Object>>) itemMap.get("m_log");
					if (arrayList != null && arrayList.size() > 0) {
						record = arrayList;
					}
				}
			}
			
			// Drops record rows inflated for the card this recycled view showed before.
			holder.have_record.removeAllViews();
			addGoods(record,holder.warranty_record,holder.warranty_record_lay,holder.have_record,holder.but_hidden);
			return convertView;
		}

		public final class ViewHolder {
			public ImageView image_view;
			public TextView product_name, product_labeling, starting_time, warranty_time, product_description,warranty_record;
			public LinearLayout warranty_record_lay,have_record;
			public Button but_hidden;
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.string.yixin_client_inavailable:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, 0.75f);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.warranty_card);
		// The intent must carry extras with a "from" string, because initview calls FROM.equals
		// without a null check.
		FROM = (String) getIntent().getExtras().get("from");
		initview();
	}
}
