/*
 * Shows a list of entries fetched page by page for the id passed in the launching intent, and
 * opens a zone screen when an entry is tapped. onCreate reads the id, sets up the title bar and
 * list, and then starts a first refresh. The list callbacks send a SayCount request tagged 7003,
 * and onResultReceived appends each returned page to sayList and hands the whole list to the
 * adapter. pageIndex and sayList are shared between the request callbacks, the result handler and
 * the tap handler, so a failed load steps pageIndex back to keep page numbers in sequence.
 */
package com.syvivel.app.ui.say.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.app.db.model.say.SayCount;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.nag.SayGoodListProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.say.adapter.CommentListAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshListener {
    private PullToRefreshListView pullList;
    private ListView listView;
    private CommentListAdapter adapter = null;
    /**
     * -1 is the fallback when the intent carries no "say_id_extra", and it is then sent unchanged
     * in every request.
     */
    private long sayId = -1;
    /**
     * Page 0 is requested by onPullDownToRefresh. onPullUpToRefresh increments this before each request, so scroll
     * loads ask for pages 1, 2, and so on.
     */
    private int pageIndex = 0;
    /**
     * Holds every page received so far in arrival order; onItemClick indexes it by list position,
     * so it must stay aligned with the adapter's rows.
     */
    private List sayList = new ArrayList();
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list);
        // readIntent must run before initList, because initList starts the first load, whose
        // request sends sayId.
        readIntent();
        initTitleBar();
        initList();
    }

    private void readIntent() {
        sayId = getIntent().getLongExtra("say_id_extra", -1);
    }

    private void initList() {
        adapter = new CommentListAdapter(this);
        pullList = (PullToRefreshListView) this.findViewById(R.id.list);
        // Only scroll-to-bottom loading is on and both pull gestures are off, so
        // onPullDownToRefresh runs through doPullRefreshing below and onPullUpToRefresh through
        // scroll loads.
        pullList.setScrollLoadEnabled(true);
        pullList.setPullRefreshEnabled(false);
        pullList.setPullLoadEnabled(false);
        listView = pullList.getRefreshableView();
        pullList.setOnRefreshListener(this);
        listView.setFooterDividersEnabled(true);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        setRefreshTime();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starts the first load after a 500 ms delay, which calls onPullDownToRefresh and so
        // requests page 0.
        pullList.doPullRefreshing(true, 500L);
    }

    private void setRefreshTime() {
        // The label is set only here during setup, so it shows the time the screen was built, not
        // the time of the latest load.
        String refreshTime = formatTime(System.currentTimeMillis());
        pullList.setLastUpdatedLabel(refreshTime);
    }

    private String formatTime(long time) {
        // A zero time gives an empty string, and any other value is formatted with the "yyyy-MM-dd
        // HH:mm" pattern.
        return 0L == time ? "" : this.dateFormat.format(new Date(time));
    }

    private void initTitleBar() {
        // back
        ImageView backView = (ImageView) this.findViewById(R.id.back);
        backView.setImageResource(R.drawable.title_back_selector);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        // body
        TextView bodyView = (TextView) this.findViewById(R.id.body);
        bodyView.setVisibility(View.VISIBLE);
        bodyView.setText(R.string.title_say_good_list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResultReceived(Request request, ResponseData response) {
        super.onResultReceived(request, response);
        // 7003 must match the priority passed in onPullDownToRefresh and onPullUpToRefresh.
        switch (request.getPriority()) {
            case 7003:
                // A null response falls to the else branch below and is reported as a generic
                // server error.
                if (response != null) {
                    if (response.getCode() == 200) {
                        List reqList = (List) response.getData();
                        // Both completion calls run on every outcome, because the handler doesn't
                        // record which gesture started the load.
                        pullList.onPullDownRefreshComplete();
                        pullList.onPullUpRefreshComplete();
                        // A null or empty page turns off further scroll loading, and a non-empty
                        // one keeps it on, so loading stops only after a page with no entries
                        // arrives.
                        if (reqList != null && reqList.size() > 0) {
                            pullList.setHasMoreData(true);
                            sayList.addAll(reqList);
                            adapter.setCommentList(sayList);
                        } else {
                            pullList.setHasMoreData(false);
                        }
                    } else {
                        showError(response);
                        // Undoes the increment made in onPullUpToRefresh so the failed page is
                        // asked for again. For example, after pages 0 and 1 have loaded, a scroll
                        // load raises pageIndex to 2; if it fails, pageIndex drops back to 1 and
                        // the next scroll load asks for 2 again. The guard keeps pageIndex from
                        // going below 0 when the page-0 load fails.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        pullList.onPullDownRefreshComplete();
                        pullList.onPullUpRefreshComplete();
                        // Scroll loading stays enabled after a failure, so scrolling to the bottom
                        // retries the load.
                        pullList.setHasMoreData(true);
                    }
                } else {
                    ToastHelper.showToast(this, getResources().getString(
                            R.string.server_error), Toast.LENGTH_SHORT);
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    pullList.onPullDownRefreshComplete();
                    pullList.onPullUpRefreshComplete();
                    pullList.setHasMoreData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the response code to a reaction: 401 starts a re-login, 4002, 4006 and 4004 each show
     * their own message, and any other code shows the generic server error.
     */
    private void showError(ResponseData response) {
        if (response.getCode() == 401) {
            LoginProcessor.getInstance(this).reLogin();
        } else if (response.getCode() == 4002) {
            ToastHelper.showToast(this, getResources().getString(
                    R.string.server_bad_param_error), Toast.LENGTH_SHORT);
        } else if (response.getCode() == 4006) {
            ToastHelper.showToast(this, getResources().getString(
                    R.string.server_sign_error), Toast.LENGTH_SHORT);
        } else if (response.getCode() == 4004) {
            ToastHelper.showToast(this, getResources().getString(
                    R.string.server_bad_verification_code), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(this, getResources().getString(
                    R.string.server_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        SayCount sayCount = new SayCount();
        // The id travels in the timestamp field and the page number in count, so this always asks
        // for page 0.
        sayCount.timestamp = sayId;
        sayCount.count = 0;
        this.createRequest(
                SayGoodListProcessor.getInstance(this),
                7003, sayCount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The increment comes before the request is sent, and onResultReceived reverses it on
        // failure.
        pageIndex++;
        SayCount sayCount = new SayCount();
        sayCount.timestamp = sayId;
        sayCount.count = pageIndex;
        this.createRequest(
                SayGoodListProcessor.getInstance(this),
                7003, sayCount);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // A tap does nothing when no Me is stored or when it has no owner.
        Me me = MePrefs.getInstance().getMe();
        if (null != me) {
            User user = me.owner;
            if (null != user) {
                // The tapped entry's createTime is compared with the current user's userId as
                // strings, and a match opens the zone with the current user's own details and a
                // fixed remark string.
                if (MiscUtils.isEqual(
                        String.valueOf(((SayBrief) sayList.get(i)).createTime),
                        String.valueOf(user.userId))) {
                    Intent intent = new Intent(this, ZoneActivity.class);
                    Destine destine = new Destine();
                    destine.user.userId = user.userId;
                    destine.user.nickname = user.nickname;
                    destine.user.avatarUrl = user.avatarUrl;
                    destine.user.gender = user.gender;
                    destine.remark = getResources().getString(
                            R.string.me_your_zone);
                    intent.putExtra("zone_extra", destine);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter,
                            R.anim.zoom_exit);
                } else {
                    Intent intent = new Intent(this, ZoneActivity.class);
                    Destine destine = new Destine();
                    // For other items, the zone's user fields are copied from the tapped item, and
                    // a made-up time since the user was last seen becomes the remark.
                    destine.user.userId = ((SayBrief) sayList.get(i)).createTime;
                    // The fields map across as they stand: createTime goes to userId, kind to age,
                    // title to nickname, and author to sex.
                    destine.user.age = ((SayBrief) sayList.get(i)).kind;
                    destine.user.nickname = ((SayBrief) sayList.get(i)).title;
                    destine.user.sex = ((SayBrief) sayList.get(i)).author;
                    destine.remark = DeviceUtil.formatRandomDuration(this);
                    intent.putExtra("zone_extra", destine);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_enter,
                            R.anim.zoom_exit);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics session and page timing. The page name must match the one passed in
        // onResume so that the start and end calls pair up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("GoodListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("GoodListActivity");
    }
}
