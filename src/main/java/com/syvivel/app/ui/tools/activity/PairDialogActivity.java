/*
 * Shows the pair_list strings as a selectable grid so PairActivity can pick a pairing answer.
 * onCreate loads options, builds the grid with a PairDialogItemListener, then reads which of
 * PairActivity's two answer fields asked (pair_type_extra, default 1). The listener sends back the
 * chosen string together with that type, so the caller knows which field to fill.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//配对-对话框，充当selectActivity
public class PairDialogActivity extends BaseActivity {

	/**
	 * Filled in onCreate before initGrid; the item listener indexes it by grid position.
	 */
	String[] options = null;
	String selectedOption = "";
	int pairType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair_dialog);

		options = getResources().getStringArray(R.array.pair_list);
		// initGrid runs first, but pairType is read only when an item is tapped, which happens
		// after onCreate has finished.
		initGrid();
		initPairType();
	}

	private void initPairType() {
		Intent intent = getIntent();
		pairType = intent.getIntExtra("pair_type_extra", 1);
	}

	private void initGrid() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < options.length; i++) {
			Map<String, Object> item_map = new HashMap<String, Object>();
			item_map.put("title", options[i]);
			data_list.add(item_map);
		}

		GridView grid = (GridView) findViewById(R.id.select_grid);
		grid.setSelector(R.drawable.select_grid_selector);
		grid.setOnItemClickListener(new PairDialogItemListener(this));
		SimpleAdapter adapter = new SimpleAdapter(this, data_list,
				R.layout.select_item, new String[] { "title" },
				new int[] { R.id.itemName });
		grid.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PairDialogActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PairDialogActivity");
	}

}
