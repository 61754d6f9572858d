/*
 * List adapter that shows each PictureKey's pictureUrl beside a radio button, which is checked
 * when that text equals the string given at construction. Every getView call inflates a new row,
 * so convertView is never reused.
 */
package com.syvivel.app.ui.user.choice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvivel.app.db.model.user.PictureKey;
import com.syvivel.lib.util.helper.MiscUtils;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    private String selected = null;

    /**
     * s is compared through MiscUtils.isEqual with each row's pictureUrl and cannot change after
     * construction.
     */
    public ChoiceAdapter(Context context1, String s) {
        context = context1;
        selected = s;
    }

    public void setItems(List list) {
        items = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (items == null || items.size() == 0)
            return 0;
        return items.size();
    }

    /**
     * Returns the position as an Integer, not the PictureKey, so the element itself is not
     * reachable through getItem.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        TextView textview;
        RadioButton radiobutton;
        view1 = View.inflate(context, 0x7f0300ad, null);
        textview = (TextView) view1.findViewById(0x7f0a023a);
        radiobutton = (RadioButton) view1.findViewById(0x7f0a023b);
        textview.setText(((PictureKey) items.get(i)).pictureUrl);
        radiobutton.setButtonDrawable(0x7f020192);
        // The radio button is not clickable, so taps go to the list row and the check only follows
        // selected.
        radiobutton.setClickable(false);

        if (MiscUtils.isEqual(((PictureKey) items.get(i)).pictureUrl, selected))
            radiobutton.setChecked(true);
        else
            radiobutton.setChecked(false);

        return view1;
    }
}
