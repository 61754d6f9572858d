/*
 * Adapter that renders PictureKey entries as CheckedTextView rows and reuses rows through
 * OptionViewHolder. setData supplies the list and a style number together and refreshes the list.
 * getView formats each entry's pictureUrl into a string resource and checks the row when its kind
 * is 1. It then picks background and text colour from the check state and the style: 0, 1, or any
 * other value.
 */
package com.syvivel.app.ui.user.choice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.db.model.user.PictureKey;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Holds only the holder of the row bound most recently; every getView call reassigns it.
     */
    private OptionViewHolder holder = null;
    private List items = null;
    private int style = 0;

    public OptionAdapter(Context context1) {
        context = context1;
    }

    /**
     * Replaces list and style together, then notifies so visible rows rebind with the new style.
     */
    public void setData(List list, int i) {
        items = list;
        style = i;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (items == null || items.size() == 0)
            return 0;
        return items.size();
    }

    public Object getItem(int i) {
        return itemAt(i);
    }

    /**
     * Typed lookup behind getItem; a null or empty list gives null, and any other position goes
     * straight to List.get.
     */
    public PictureKey itemAt(int i) {
        if (items == null || items.size() <= 0)
            return null;
        else
            return (PictureKey) items.get(i);
    }

    /**
     * The position doubles as the id; a null or empty list gives 0.
     */
    public long getItemId(int i) {
        if (items == null || items.size() <= 0)
            return 0L;
        else
            return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // A null convertView means a new row that gets a holder in its tag; recycled rows get
        // their holder back from the tag.
        if (view == null) {
            view = View.inflate(context, 0x7f0300ab, null);
            holder = new OptionViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }
        holder.label.setText(String.format(context.getResources().getString(0x7f0b00e0), new Object[]{
            ((PictureKey) items.get(i)).pictureUrl
        }));
        // Example: kind 1 checks the row, while kind 0 or any other value leaves it unchecked; the
        // colours below follow from this.
        holder.label.setChecked(((PictureKey) items.get(i)).kind == 1);

        // Within a style the background is the same either way; its selector shows the checked
        // state. Checked rows share one text colour, while unchecked rows take a colour per style.
        if (holder.label.isChecked()) {
            if (style == 0)
                holder.label.setBackgroundResource(0x7f02024f);
            else if (style == 1)
                holder.label.setBackgroundResource(0x7f020247);
            else
                holder.label.setBackgroundResource(0x7f020246);

            holder.label.setTextColor(context.getResources().getColor(0x7f07000b));
        } else if (style == 0) {
            holder.label.setBackgroundResource(0x7f02024f);
            holder.label.setTextColor(context.getResources().getColor(0x7f070015));
        } else if (style == 1) {
            holder.label.setBackgroundResource(0x7f020247);
            holder.label.setTextColor(context.getResources().getColor(0x7f070016));
        } else {
            holder.label.setBackgroundResource(0x7f020246);
            holder.label.setTextColor(context.getResources().getColor(0x7f070017));
        }
        return view;
    }
}
