/*
 * Drives the home screen: it inflates the home layout, keeps most views in static fields, and
 * hands views to a static IndexHomePresenter through getters. initViews looks up the unbound
 * views. onCreateView binds the annotated fields and sets the float margin. initTabsAndListeners
 * adds the tab bar, calls the presenter and wires the clicks. A category pop over the pager is
 * opened and closed only through setCategoryPopVisible, which keeps categoryPopState,
 * isCategoryOpen, the pick icon and the second overlay in step. Because the fields are static, the
 * static getters, reloadHomeData and handleBackKey act on whatever the latest initViews and
 * initPresenter calls stored.
 */
package com.brivirex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.e_2;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.brivirex.shoppingguide.core.state.AppStateStore;
import com.brivirex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brivirex.shoppingguide.page.personal.login.UserLoginActivity;
import com.brivirex.shoppingguide.page.personal.msg.MessageActivity;
import com.brivirex.shoppingguide.page.point.SignInActivity;
import com.brivirex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brivirex.shoppingguide.ui.widget.HackyViewPager;
import com.brivirex.shoppingguide.ui.widget.MyGridView;
import com.brivirex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brivirex.shoppingguide.util.common.DebugLog;
import com.brivirex.shoppingguide.util.common.LoginChecker;
import com.brivirex.shoppingguide.util.common.ScreenUtils;
import com.brivirex.shoppingguide.util.net.NetSettingsUtils;
import com.brivirex.shoppingguide.util.stats.PageStatsUtil;
import com.brivirex.shoppingguide.util.stats.track.event.StatsUtil;
import com.brivirex.shoppingguide.util.stats.track.event.TrackEventBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.syvivel.R;

/**
 * 首页-主界面
 */

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener,
        IndexHomeView {

    /**
     * Static, so it is shared by every instance. It is cleared by i() below, together with the
     * ButterKnife unbind.
     */
    public static boolean isHomeLoaded = false;

    /**
     * Holds the last value passed to setCategoryPopVisible. This holds even when the close branch
     * finds the pop not shown and leaves categoryPopState at 1.
     */
    public static boolean isCategoryOpen = false;

    /**
     * Starts as an empty host. initTabsAndListeners inflates the tab layout into it and then finds
     * the CustomTabLayout inside it.
     */
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;

    // 搜索
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;

    // 签到
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;

    // 消息
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    // 省钱攻略
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    //悬浮广告
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    //悬浮广告
    static LinearLayout dragFloatAdView;
    /*下拉精选固定条 */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;

    /***
     * 固定tab
     */
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;//下拉精选固定条-1
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;//下拉精选固定条-2
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;//下拉精选固定条-3
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;

    /**
     * Set in onCreateView rather than initViews, and given a 10 dp right margin there.
     */
    public static LinearLayout floatBase;

    // 分类选择
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * Clicking this base closes the pop. Its isShown result decides whether a close animates and
     * whether handleBackKey consumes the back key.
     */
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    private static int categoryPopState;// 分类Pop状态，0未打开，1已打开
    /**
     * Static, so each new instance's initPresenter replaces it. Every presenter call in this
     * class, including the static reloadHomeData, throws NullPointerException if initPresenter has
     * not yet run.
     */
    private static IndexHomePresenter presenter;
    public static View bacBanner;//背景图
    public static View bacNor;//常规背景图-1
    public static View bacNor1;//常规背景图-2
    public static View bacNor2;//常规背景图-03

    private static ImageView categoryPickIcon;

    public static HackyViewPager viewPager;
    /**
     * A fresh animation is loaded on every open and every close. Only the dismiss animation gets a
     * listener, which hides the pop base when it ends.
     */
    private static Animation categoryAnimation;


    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNumBase;
    /**
     * The static getters here and below return views stored by initViews. Each returns null until
     * initViews runs, and afterwards returns the view from the most recent inflate.
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }
    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }
    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;
    private static View lineSnapTop;
    private static View lineSnapBottom;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPickRemind;
    private LinearLayout topBase;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    private CustomTabLayout tabLayout;
    /**
     * Called with true at the end of onVisible and with false at the start of onInvisible. Both
     * calls are skipped while the field is null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Puts the tag in a fresh Bundle under the key "tag"; g receives that Bundle before the
     * fragment is returned.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.g(args);
        return fragment;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatAdView() {
        return dragFloatAdView;
    }
    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }
    public static LinearLayout getFloatBtnNumBase() {
        return floatBtnNumBase;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Static, so callers need no fragment instance. It reaches the presenter of the last instance
     * that ran initPresenter.
     */
    public static void reloadHomeData() {
        presenter.loadHomeData();
    }



    /**
     * Inflates without attaching to container and assigns rootView, then fills the static view
     * fields. The ButterKnife fields are not touched here; they are bound separately in
     * onCreateView.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both overlays start at alpha 0, which also sets them and fixation bars 3 and 4 to GONE.
        // These calls must come after the lookups above; otherwise the views are null and the try
        // blocks swallow the failure, so nothing changes.
        applyBacNor1Alpha(0);
        applyBacNor2Alpha(0);

        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);

        categoryPickIcon = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatAdView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);

    }

    /**
     * Needs presenter to be set and the bound fields and initViews lookups to be present. The tab
     * layout can be found only after the inflate below adds it to frame_index_home_tab_base.
     */
    @Override
    protected void initTabsAndListeners() {

        // 加入导航栏
        frame_index_home_tab_base.addView(LayoutInflater.from(p())
                .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);

        // tab文字大小
        tabLayout.setTabTextSize(14f, 14f);
        // 下拉指示条line 左间距，负值为向左
        int tabCurrentOffSet = -ScreenUtils.dp2px(28.0);
        tabLayout.setScrollOffset(tabCurrentOffSet);

        presenter.loadHomeData();
        presenter.initSearch();
        presenter.initSignIn();
        presenter.initFloatAd();

        // 搜索
        linear_index_home_search_base.setOnClickListener(this);
        // 签到
        relative_index_home_sign_base.setOnClickListener(this);
        // 消息
        linear_index_home_msg_base.setOnClickListener(this);

        // Icon and state start closed, matching what the close branch of setCategoryPopVisible
        // sets.
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopState = 0;// 初始化为未展开状态

        // Both the close view and a click anywhere on the pop base lead to the same close path.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });

        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });

        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pop未展开
                if (categoryPopState == 0) {
                    initCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryPopState == 1) {// Pop已展开
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Receives a page position. Page 0 sets the fixation text to color_white and hides the
            // first overlay and fixation bar 3 through alpha 0. Any other page, for example 2,
            // sets color_white_70 and shows them at alpha 1.
            @Override
            public void b(int position) {
                if (position == 0) {
                    // 图片透明度设置

                    tv_index_home_pick_fixation.setTextColor(p().getResources().getColor(R.color.color_white));
                    applyBacNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(p().getResources().getColor(R.color.color_white_70));
                    applyBacNor1Alpha(1);
                }

            }

            @Override
            public void a(int i) {

            }

        });
        // Resets the tab strip's scroll to its start, then goes to page 0; selectPage closes the
        // pop first.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLayout.scrollTo(0,0);
                selectPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        bindNetErrorListener();

    }

    /**
     * Called once, at the end of initTabsAndListeners, after tvNetErrorGoNetSetting has been
     * bound.
     */
    public void bindNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingsUtils.openNetSettings(IndexHomeNewFragment.this.p());
            }
        });
    }

    /**
     * Tracks the page first, then calls the presenter. Both presenter calls share one try, so if
     * onHomeVisible throws, refreshUserInfo is skipped and the exception is dropped. The listener
     * is told only after that.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatsUtil.trackPage(aA_(),"");
        try {
            presenter.onHomeVisible();
            presenter.refreshUserInfo();
        }catch (Exception e){}

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }
    /**
     * Notifies the listener before the presenter, the reverse of the order in onVisible. Any
     * exception from the presenter is dropped.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onHomeInvisible();
        }catch (Exception e){}
        if (isPrepared) {
            DebugLog.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void C_() {
        super.C_();
        DebugLog.log("IndexTodayNewsFragment_onResume---->");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        floatBase = (LinearLayout) view.findViewById(R.id.linear_float_base);
        ViewGroup.LayoutParams lp = floatBase.getLayoutParams();
        // A view that has no layout params yet gets WRAP_CONTENT for both width and height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams mp;
        // Existing margin params are changed in place, so the other margins from the layout stay
        // as they were. Otherwise the width and height are copied into new margin params that have
        // only a right margin. In both cases the right margin is 10 dp, for example 30 px where 10
        // dp is 30 px.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // 如果是MarginLayoutParams直接设置margin
            mp = (ViewGroup.MarginLayoutParams) lp;
            mp.rightMargin=ScreenUtils.dp2px(10.0);

        } else {
            // 否则新建一个LayoutParams并设置
            mp = new ViewGroup.MarginLayoutParams(lp);
            mp.setMargins(0, 0, ScreenUtils.dp2px(10.0), 0);  //单位为像素
        }
        // Setting the params back makes the view lay out again with the new margin, including in
        // the in-place case.
        floatBase.setLayoutParams(mp);

        return view;
    }

    /**
     * After the unbind, the ButterKnife fields are null, but the static view fields and presenter
     * keep the references they already had.
     */
    @Override
    public void i() {
        super.i();
        ButterKnife.unbind(this);
        AppStateStore.setState("-1");
        isHomeLoaded = false;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    /**
     * Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present. Type 6
     * closes the pop and passes the bean's url to handlePushUrl. Type 13 jumps to page 0 without
     * animation and then forwards the whole intent to the presenter's child fragment 0. Any other
     * type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        DebugLog.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        DebugLog.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {

            int type = intentDataBean.getType();
            if (type == 6) {
                String keyword = intentDataBean.getUrl();
                    setCategoryPopVisible(false);
                    presenter.handlePushUrl(keyword);
            } else if (type == 13) {

                viewPager.setCurrentItem(0, false);
                presenter.getChildFragment(0).onNewIntent(intent);
            }

        }
    }

    @Override
    protected void loadData() {

    }

    // 选择栏目页面
    private void selectPage(int position) {
        // Closing the pop first means a grid pick or a tap on the fixation bar never leaves the
        // pop over the new page. The true argument animates the page switch.
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Runs on every open, so the grid is reloaded through the presenter and its item listener is
     * replaced each time. Item position i is used directly as the pager index, so the grid's order
     * must match the pager's page order.
     */
    private void initCategoryGrid() {
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectPage(i);
                floatBtn.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * Static, so handleBackKey can call it. That also means hostActivity, used here to load the
     * animations, is a static field. Opening always takes effect. Closing animates, restores the
     * drag ad and resets categoryPopState only when the pop base isShown, which requires the base
     * and all its ancestors to be visible and attached.
     */
    private static void setCategoryPopVisible(boolean isOpen) {
        isCategoryOpen = isOpen;

        if (isOpen) {
            applyBacNor2Alpha(1);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;

            // Opening hides the float button and the drag ad. Closing shows the drag ad again but
            // leaves the float button as it is.
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatAdView.setVisibility(View.GONE);
        } else {
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // This check stops a second close from replaying the dismiss animation. When the pop
            // is already hidden, only the icon and isCategoryOpen change.
            if (categoryPopBase.isShown()) {
                applyBacNor2Alpha(0);
                dragFloatAdView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    // The base is hidden only when the dismiss animation ends, so it stays visible
                    // while the grid animates out.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The state drops to 0 at once, before the animation ends. A quick second tap on
                // the pick bar therefore reloads the grid and opens the pop again.
                categoryPopState = 0;
            }


        }
    }

    /**
     * Returns false only for the back key while the pop is not shown. A back key while the pop is
     * shown closes it and returns true, and any other key code also returns true.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }


    /**
     * Only the search, sign and message bases register this fragment as their click listener. Any
     * other id falls through to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                //签到
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                //消息
                openMessage();
                break;
            default:
                break;
        }

    }

    /**
     * 打开搜索
     */
    private void openSearch() {
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    /**
     * Logs a click event, then builds an event route from the same position and name. A logged-in
     * user gets MessageActivity, with the route in an IntentDataBean under "intentBean", the same
     * key onNewIntent reads. Anyone else is sent to UserLoginActivity.
     */
    private void openMessage() {
        setCategoryPopVisible(false);

        TrackEventBuilder builder = new TrackEventBuilder();
        builder.setEventType("click");
        builder.setEventName("");
        builder.setEventPosition("");
        builder.setEventMode("normal");

        StatsUtil.trackEvent(p().getApplicationContext(), builder.getEventType(), builder.getEventName(),
                builder.getEventPosition(), builder.getEventMode(), builder.getEventExtra());
        String eventRoute = StatsUtil.buildEventRoute(false, builder.getEventPosition(), builder.getEventName());

        if (LoginChecker.isLoggedIn(aA_())) {
            Intent intent = new Intent(aA_(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(aA_(), UserLoginActivity.class);
            hostActivity.startActivity(intent);

        }

    }

    /**
     * Follows the same flow as openMessage: close the pop, log, then check login. SignInActivity,
     * however, is started with no extras.
     */
    private void openSignIn() {
        setCategoryPopVisible(false);

        TrackEventBuilder builder = new TrackEventBuilder();
        builder.setEventType("click");
        builder.setEventName("");
        builder.setEventPosition("");
        builder.setEventMode("normal");

        StatsUtil.trackEvent(p().getApplicationContext(), builder.getEventType(), builder.getEventName(),
                builder.getEventPosition(), builder.getEventMode(), builder.getEventExtra());
        StatsUtil.buildEventRoute(false, builder.getEventPosition(), builder.getEventName());

        if (LoginChecker.isLoggedIn(aA_())) {
            Intent intent = new Intent(aA_(), SignInActivity.class);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(aA_(), UserLoginActivity.class);
            hostActivity.startActivity(intent);

        }


    }
    /**
     * Exactly 1 makes bacNor1 and fixation bar 3 VISIBLE, and exactly 0 sets them to GONE. Any
     * other value, such as 0.5, keeps their visibility and only sets alpha. The try drops
     * exceptions, for example when initViews has not yet set the views.
     */
    private static void applyBacNor1Alpha(float alpha) {
        try{
            if (alpha == 1){
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            }else if (alpha == 0){
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);

        }catch (Exception e){

        }
    }
    /**
     * Same rules, applied to bacNor2 and fixation bar 4. setCategoryPopVisible passes 1 on open
     * and 0 on an animated close.
     */
    private static void applyBacNor2Alpha(float alpha) {
        try{
            if (alpha == 1){
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            }else if (alpha == 0){
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);

        }catch (Exception e){

        }

    }


    /**
     * These overrides hand the presenter the views it works on. Ten of them return ButterKnife
     * fields and so return null after i() unbinds. getStrategyLayout, getViewPager,
     * getCategoryGrid and getFloatBase return static fields, which keep their views.
     */
    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignRelativeBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static strategyBase found by initViews, not the bound index_home_strategy_base
     * field, although both use the same id.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Returns this fragment itself, typed as e_2.
     */
    @Override
    public e_2 getSupportFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatBase() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }



    /**
     * Lets another object learn when the home page becomes visible or hidden, through
     * visibilityListener.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
