/*
 * Presents the romantic_location_list strings in a grid, reusing the pair dialog layout with its
 * dialog_text title changed, so RomanticActivity can choose a location. Taps go to a
 * RomanticItemListener, and RomanticActivity expects the chosen text back in the returned intent's
 * pair_result_extra extra.
 */
package com.syvivel.app.ui.tools.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//配对-对话框，充当selectActivity
public class RomanticDialogActivity extends BaseActivity {

	String[] options = null;
	String selected = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair_dialog);

		// Options must be loaded before initGrid, which builds one grid row per entry.
		options = getResources().getStringArray(R.array.romantic_location_list);
		initGrid();
	}

	private void initGrid() {
		// Each row is a map with the single key "title", which SimpleAdapter binds to the itemName
		// view of select_item.
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < options.length; i++) {
			Map<String, Object> item_map = new HashMap<String, Object>();
			item_map.put("title", options[i]);
			data_list.add(item_map);
		}

		GridView grid = (GridView) findViewById(R.id.select_grid);
		grid.setSelector(R.drawable.select_grid_selector);
		grid.setOnItemClickListener(new RomanticItemListener(this));
		SimpleAdapter adapter = new SimpleAdapter(this, data_list, R.layout.select_item,
				new String[] { "title" }, new int[] { R.id.itemName });
		grid.setAdapter(adapter);

		// Replaces the shared layout's title with the location prompt.
		TextView title = (TextView) findViewById(R.id.dialog_text);
		title.setText(R.string.romantic_location_title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RomanticDialogActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RomanticDialogActivity");
	}

}
