/*
 * Shows one home-page category's goods in a two-column grid, with pull-to-refresh, an order-by bar
 * and a network-error panel. newInstance packs the category name, id, index and source stat into a
 * Bundle. initEvents reads the same keys back, builds the grid and the stat key, marks the
 * fragment prepared and calls loadData. loadData starts the first load through
 * HomeCategoryPresenterImpl only while the fragment is both visible and prepared. The presenter
 * reaches its views through the HomeCategoryView getters: some are views bound from this layout
 * and some are static views of IndexHomeNewFragment. ButterKnife binds the views in a and releases
 * them in i.
 */
package com.brivirex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivirex.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.brivirex.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.brivirex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.brivirex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.brivirex.shoppingguide.util.log.DebugLog;
import com.brivirex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.brivirex.shoppingguide.util.stat.PageStatsUtil;
import com.brivirex.shoppingguide.util.stat.event.record.StatsUtil;
import com.syvivel.R;

public class HomeCategoryNewFragment extends com.brivirex.shoppingguide.ui.fragment.base.BaseFragment implements
        com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2
        , HomeCategoryView {


    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    //加载失败控件
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.content_layout)
    FrameLayout contentLayout;

    //加载presenter
    private HomeCategoryPresenter presenter;

    //首页类
    IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();

    private GridLayoutManager layoutManager;
    private String categoryId = "";
    private String categoryName = "";
    private int categoryIndex = 1;

    //Stats统计所需字段
    private String fromStat = "";


    //标记统计
    private String statKey = "";


    /**
     * pageId is stored as a string, so 12 becomes "12", and a null pageName becomes the text
     * "null" through concatenation. index is stored as an int and fromStat as given.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int index, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("page_id", "" + pageId);
        args.putInt("page_index", index);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.g(args);
        return fragment;
    }

    /**
     * Sends taps on the go-to-settings text to NetSettingsUtils together with the value of p().
     * This needs the bound views, so initEvents calls it last.
     */
    public void initErrorClick() {
        //加载失败后点击进入系统网络设置
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.brivirex.shoppingguide.util.network.NetSettingsUtils.goNetSetting(p());
            }
        });
    }

    @Override
    protected void loadData() {

        // Both flags must be true. isPrepared is set in initEvents only after the grid is built,
        // so an earlier call does nothing.
        if (isVisibleToUser && isPrepared) {
            //以保证此方法不会预加载
            presenter.updateVisiblePosition(1);
            // A missing adapter marks the first load: the presenter creates the adapter, wires the
            // reload button and requests goods with code 70002. Later visible calls skip the load
            // and only pass layoutManager.p() as the visible position.
            if (recyclerGoodsList.getAdapter() == null) {
                //初始化adapter
                presenter.initAdapter();
                //初始化加载失败按钮点击事件
                presenter.initReloadClick();
                presenter.loadGoods(70002);
            } else {
                presenter.updateVisiblePosition(layoutManager.p());
            }

        }

    }

    @Override
    protected void initData() {
        super.initData();

        // Does the same reads as initEvents, but only when categoryId is null.
        if (categoryId == null) {
            categoryName = T_().getString("page_name");
            categoryId = T_().getString("page_id");
            categoryIndex = T_().getInt("page_index", 1);
            fromStat = T_().getString("page_from_stat", "");
            statKey = StatsUtil.buildStatKey(false, fromStat, String.valueOf(categoryIndex + 1));
        }

        // The click event uses categoryIndex + 1, so index 0 is sent as "1". recordPageInfo below
        // gets the raw index instead.
        StatsUtil.recordEvent(getHostActivity().getApplicationContext(),
                "click",
                String.valueOf(categoryIndex + 1),
                fromStat,
                "normal",
                null);
        //PageStats统计
        PageStatsUtil.recordPage(aA_(), categoryName);

        PageStatsUtil.recordPageInfo(aA_(), categoryIndex + "", "", categoryName, categoryId);


    }

    @Override
    protected void onVisible() {
        super.onVisible();


        if (isShowing) {
        }
    }


    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initEvents() {
        // An empty or missing id or name keeps the previous value, which starts as an empty
        // string. An absent index falls back to 1 and an absent fromStat to an empty string.
        String categoryIDNew = T_().getString("page_id");
        if (!TextUtils.isEmpty(categoryIDNew)) {
            categoryId = categoryIDNew;
        }
        String categoryNameNew = T_().getString("page_name");
        if (!TextUtils.isEmpty(categoryNameNew)) {
            categoryName = categoryNameNew;
        }
        categoryIndex = T_().getInt("page_index", 1);
        DebugLog.print("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        DebugLog.print("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        //Stats统计点击前的来源
        fromStat = T_().getString("page_from_stat", "");
        // The stat key uses the index plus one, so page_index 2 gives "3". getStatKey hands this
        // key to the presenter.
        statKey = StatsUtil.buildStatKey(false, fromStat, String.valueOf(categoryIndex + 1));

        recyclerGoodsList.setHasFixedSize(true);
        // Sets two columns. setHasFixedSize above tells RecyclerView that changes to its items do
        // not resize the list itself.
        layoutManager = new GridLayoutManager(p(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(p().getApplicationContext(),
                10024, 0);
        recyclerGoodsList.a(spaceItemDecoration);

        // Registers this fragment as the swipe layout's refresh listener.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Set just before loadData, so a fragment that is already visible starts loading here. The
        // error-panel click is wired after that.
        isPrepared = true;
        loadData();
        //初始化加载失败按钮点击事件
        initErrorClick();
    }

    @Override
    public void initPresenter() {
        // loadData and j_ both call this presenter, so initPresenter must run before either of
        // them or they throw NullPointerException.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

    }


    @Override
    public void a(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    /**
     * These getters return views from static accessors of IndexHomeNewFragment rather than from
     * this fragment's layout.
     */
    @Override
    public View getTabView() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getTabBar() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getBannerContainer() {
        return IndexHomeNewFragment.getDragFloatAdView();
    }

    @Override
    public RelativeLayout getBannerLayout() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getTopLayout() {
        return IndexHomeNewFragment.getFloatBtnNumBase();
    }

    @Override
    public TextView getTitleView() {
        return IndexHomeNewFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getSubtitleView() {
        return IndexHomeNewFragment.getFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFooterLayout() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }


    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }


    @Override
    public void j_() {
        // Requests goods with code 70001, which differs from the 70002 used by the first load.
        presenter.loadGoods(70001);
    }


    @Override
    public void C_() {
        super.C_();
    }

    @Override
    public void B_() {
        super.B_();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields stay null until this call fills them through the ViewBinder from the
        // view the base class returns.
        View v = super.a(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void i() {
        // Unbinding nulls all seven bound fields, so no code that touches those views may run
        // after this.
        super.i();
        ButterKnife.unbind(this);

    }


}
