/*
 * Binds a list of SuiSuiNian posts to recycled row views of an AdapterView. setData replaces the
 * list and refreshes. getView inflates a row and its ViewHolder once per new view, then on every
 * call overwrites each widget from the post at that position and starts image loads through
 * ImageLoader with shared options and listeners. The click listeners built per row read the
 * adapter's context, list and action listener at click time, which is why those fields are
 * package-visible.
 */
package com.syvivel.app.ui.say.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Picture;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 碎碎念列表适配器
 */
public class SayAdapter extends BaseAdapter {
    public static int NORMAL_FLAG = 0;
    /**
     * ZoneClickListener compares a post's isano with this value to route anonymous posts to
     * SayAnonymityActivity.
     */
    public static int ANONYMOUS_FLAG = 1;
    /**
     * Used to inflate rows, read resources and start activities; the click listeners cast it to
     * Activity, so it must be an Activity.
     */
    Context context = null;
    /**
     * Elements are cast to SuiSuiNian on every read; null counts as empty in getCount.
     */
    List sayList = null;
    /**
     * 触发点赞, 回复等action的回调接口
     */
    OnActionListener actionListener;

    /**
     * resetDensity is called before any ViewHolder is built, and ViewHolder sizes its pictures
     * from ScreenUtil.screenWidth and dpToPx. Both image listeners are created once here and
     * shared by all rows, which lets them remember already faded URIs across recycling.
     */
    public SayAdapter(Context context, int screenWidth) {
        this.context = context;
        ScreenUtil.resetDensity(context);

        circleImageLoadListener = new CircleImageLoadListener(this);
        imageLoadListener = new ImageLoadListener(this);

        // 图片加载配置
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(2130837882)
                .showImageForEmptyUri(2130837882)
                .showImageOnFail(2130837882).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row currently
     * being bound.
     */
    private ViewHolder holder = null;
    private CircleImageLoadListener circleImageLoadListener = null;
    private ImageLoadListener imageLoadListener = null;
    /**
     * Shared by avatar and picture loads: the same drawable is shown while loading, for an empty
     * URI and on failure. resetViewBeforeLoading clears a recycled view's old image before the new
     * load, and results are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions;

    /**
     * @param sayList the sayList to set
     */
    public void setData(List sayList) {
        // Stores the caller's list itself; the notification makes the attached view call getCount
        // and getView again.
        this.sayList = sayList;
        notifyDataSetChanged();
    }

    /**
     * @param actionListener 触发点赞, 回复等action的回调接口
     */
    public void setOnActionListener(OnActionListener actionListener) {
        // Read at click time, so it may be set after rows are bound; while null, like and reply
        // taps report nothing.
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (this.sayList == null || this.sayList.size() == 0) {
            return 0;
        }

        return this.sayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getSayItem, so a null or empty list yields null.
        return getSayItem(position);
    }

    public SuiSuiNian getSayItem(int position) {
        // Returns null for a null or empty list; for a non-empty list an out-of-range position
        // throws from List.get.
        if (this.sayList == null || this.sayList.size() == 0) {
            return null;
        }

        return (SuiSuiNian) this.sayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (this.sayList == null || this.sayList.size() == 0) {
            return 0;
        }

        // Ids are plain positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored as the view's tag once; a reused row gets
        // its holder back from the tag. Every widget below is set on each branch, so nothing from
        // the row's previous post remains.
        if (convertView == null) {
            convertView = View
                    .inflate(this.context, 2130903172, null);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 头像
        ImageLoader
                .getInstance()
                .displayImage(((SuiSuiNian) this.sayList.get(position)).userPictureThumb,
                        holder.avatarImage, displayOptions, circleImageLoadListener);

        // 性别
        if (MiscUtils.isEqual(((SuiSuiNian) this.sayList.get(position)).sex,
                "w") || MiscUtils.isEqual(((SuiSuiNian) this.sayList.get(position)).sex, "W")) {
            // Only sex "w" or "W" selects this pair of drawables; any other value falls to the
            // other pair.
            holder.genderLayout
                    .setBackgroundResource(2130838068);
            holder.genderImage
                    .setImageResource(2130838067);
        } else {
            holder.genderLayout
                    .setBackgroundResource(2130838066);
            holder.genderImage
                    .setImageResource(2130838065);
        }

        // 姓名
        if (!MiscUtils.isBlank(((SuiSuiNian) this.sayList.get(position)).userName)) {
            // Appending "" turns the name into a String; a blank name shows a string resource
            // instead.
            holder.nameText.setText(((SuiSuiNian) this.sayList.get(position)).userName + "");
        } else {
            holder.nameText.setText(this.context.getResources().getString(
                    2131427598));
        }

        // VIP
        if (((SuiSuiNian) this.sayList.get(position)).vip_type == 1 || ((SuiSuiNian) this.sayList.get(position)).vip_type == 2) {
            // vip_type 1 and 2 both show the badges and the highlighted name color; any other
            // value hides both badges with GONE.
            holder.nameText.setTextColor(this.context.getResources().getColor(2131165294));
            holder.vipBadgeAlt.setVisibility(View.VISIBLE);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadgeAlt.setVisibility(View.GONE);
            holder.vipBadge.setVisibility(View.GONE);
            holder.nameText.setTextColor(this.context.getResources().getColor(2131165295));
        }

        // 年龄
        if (((SuiSuiNian) this.sayList.get(position)).userAge >= 0) {
            // Only a negative age clears the text, so 0 still shows as "0".
            holder.ageText.setText(((SuiSuiNian) this.sayList.get(position)).userAge
                    + "");
        } else {
            holder.ageText.setText("");
        }

        // 主题
        if (!MiscUtils.isBlank(((SuiSuiNian) this.sayList.get(position)).title)) {
            // A title "abc" shows as "#abc"; a blank title clears the view.
            holder.titleText
                    .setText("#"
                            + ((SuiSuiNian) this.sayList.get(position)).title
                            + "");
        } else {
            holder.titleText.setText("");
        }

        // 内容
        if (!MiscUtils.isBlank(((SuiSuiNian) this.sayList.get(position)).content)) {
            // The post text passes through Html.fromHtml, so markup and entities in it are
            // interpreted; for example "&amp;" shows as "&".
            String contentText = ((SuiSuiNian) this.sayList.get(position)).content;
            // At 100 characters or more, three ">" marks in fading greys are appended after a
            // non-breaking space (&#160;). The text itself is not shortened. For example, 99
            // characters display plain, while 100 characters get the marks.
            if (((SuiSuiNian) this.sayList.get(position)).content.length() >= 100) {
                Spanned text1 = Html.fromHtml("<font color=\"#636262\">"
                        + contentText + "</font>");
                Spanned text2 = Html.fromHtml(
                        "<font color=\"#9B9C9F\">&#160;" + ">" + "</font>");
                Spanned text3 = Html.fromHtml("<font color=\"#B6B9BD\">>"
                        + "</font>");
                Spanned text4 = Html.fromHtml("<font color=\"#CBCFD4\">>"
                        + "</font>");
                SpannableStringBuilder content = new SpannableStringBuilder();
                content.append(text1);
                content.append(text2);
                content.append(text3);
                content.append(text4);
                holder.contentText.setText(content);
            } else {
                Spanned text1 = Html.fromHtml("<font color=\"#636262\">"
                        + contentText + "</font>");
                holder.contentText.setText(text1);
            }
        } else {
            holder.contentText.setText("");
        }

        // 时间
        if (!MiscUtils.isBlank(((SuiSuiNian) this.sayList.get(position)).crtime)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DeviceUtil.getTimeAgo(
                    this.context, ((SuiSuiNian) this.sayList.get(position)).crtime));
        } else {
            // INVISIBLE rather than GONE keeps the time view's space in the layout.
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        // 图片
        if (((SuiSuiNian) this.sayList.get(position)).pictureList != null) {
            if (((SuiSuiNian) this.sayList.get(position)).pictureList.size() == 1) {
                // With fewer than three pictures, the unused slots are made INVISIBLE and keep
                // their space. For example, two pictures fill picture1 and picture2 and leave
                // picture3 blank.
                holder.picture1.setVisibility(View.VISIBLE);
                holder.picture2.setVisibility(View.INVISIBLE);
                holder.picture3.setVisibility(View.INVISIBLE);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(0).pictureThumb,
                                holder.picture1, displayOptions,
                                imageLoadListener);
            } else if (((SuiSuiNian) this.sayList.get(position)).pictureList.size() == 2) {
                holder.picture1.setVisibility(View.VISIBLE);
                holder.picture2.setVisibility(View.VISIBLE);
                holder.picture3.setVisibility(View.INVISIBLE);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(0).pictureThumb,
                                holder.picture1, displayOptions,
                                imageLoadListener);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(1).pictureThumb,
                                holder.picture2, displayOptions,
                                imageLoadListener);
            } else if (((SuiSuiNian) this.sayList.get(position)).pictureList.size() == 3) {
                holder.picture1.setVisibility(View.VISIBLE);
                holder.picture2.setVisibility(View.VISIBLE);
                holder.picture3.setVisibility(View.VISIBLE);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(0).pictureThumb,
                                holder.picture1, displayOptions,
                                imageLoadListener);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(1).pictureThumb,
                                holder.picture2, displayOptions,
                                imageLoadListener);
                ImageLoader
                        .getInstance()
                        .displayImage(((SuiSuiNian) this.sayList
                                .get(position)).pictureList.get(2).pictureThumb,
                                holder.picture3, displayOptions,
                                imageLoadListener);
            } else {
                // An empty list or more than three pictures hides all three slots; for example, a
                // post with four pictures shows none.
                holder.picture1.setVisibility(View.GONE);
                holder.picture2.setVisibility(View.GONE);
                holder.picture3.setVisibility(View.GONE);
            }
        } else {
            // A null picture list hides all slots too.
            holder.picture1.setVisibility(View.GONE);
            holder.picture2.setVisibility(View.GONE);
            holder.picture3.setVisibility(View.GONE);
        }

        // 声望
        if (((SuiSuiNian) this.sayList.get(position)).popnum >= 0) {
            // popnum fills a format string resource; a negative value clears the text.
            holder.popText.setText(String.format(context.getResources().getString(2131427767),
                    ((SuiSuiNian) this.sayList.get(position)).popnum));
        } else {
            holder.popText.setText("");
        }

        // 被赞次数
        if (((SuiSuiNian) this.sayList.get(position)).dingnum >= 0) {
            // A count of 0 still shows "0"; only a negative count blanks the view, here and for
            // reviewNum.
            holder.likeCountText.setText(((SuiSuiNian) this.sayList
                    .get(position)).dingnum + "");
        } else {
            holder.likeCountText.setText("");
        }

        // 回复次数
        if (((SuiSuiNian) this.sayList.get(position)).reviewNum >= 0) {
            holder.reviewCountText
                    .setText(((SuiSuiNian) this.sayList.get(position)).reviewNum
                            + "");
        } else {
            holder.reviewCountText.setText("");
        }

        // 囊类型
        if (!MiscUtils.isBlank(((SuiSuiNian) this.sayList.get(position)).nagtypeurl)) {
            // Loaded with ImageLoader's default options and no listener, so neither the shared
            // drawable options nor the fade apply.
            holder.nagTypeImage.setVisibility(View.VISIBLE);
            ImageLoader
                    .getInstance()
                    .displayImage(((SuiSuiNian) this.sayList.get(position)).nagtypeurl,
                            holder.nagTypeImage);
        } else {
            holder.nagTypeImage.setVisibility(View.GONE);
        }

        // listeners
        SuiSuiNian sayItem = ((SuiSuiNian) this.sayList.get(position));
        // New listeners replace those of the row's previous post on every bind. The like and reply
        // listeners capture the post object, while the detail and zone listeners capture the
        // position and look the post up in sayList when clicked.
        holder.goodLayout.setOnClickListener(new GoodClickListener(this,
                sayItem));
        holder.detailLayout.setOnClickListener(new DetailClickListener(this,
                position));
        holder.replyLayout.setOnClickListener(new ReplyClickListener(this,
                sayItem));
        holder.zoneLayout.setOnClickListener(new ZoneClickListener(this,
                position));

        return convertView;
    }
}
