/*
 * Shows seven reward entries, each a price label plus an action button. onCreate binds views,
 * prices each entry by super-VIP status, and requests the reward state with priority 2012.
 * onResultReceived routes replies by priority: 2012 stores the RewardCenter and styles the
 * buttons, and 2013 marks a claimed entry as signed. Clicks read the stored RewardCenter, so until
 * a 2012 reply succeeds the entry buttons do nothing. After that, a click either sends a 2013
 * claim tagged with the entry number, or clears the screens and opens MainActivity with a
 * from_extra code.
 */
package com.syvivel.app.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.model.message.RewardCenter;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.message.RewardCenterProcessor;
import com.syvivel.app.logic.message.TodaySignProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.ScreenUtil;

/*
 * 签到计划
 * */
public class RewardActivity extends BaseActivity implements OnClickListener {

    /**
     * Price label and button of entry one; entries two to seven pair up the same way below. Button
     * one reflects status type2 and button two type1, while buttons three to seven match type3 to
     * type7.
     */
    private TextView vipPriceOne = null;

    private TextView vipButtonOne = null;

    private TextView vipPriceTwo = null;

    private TextView vipButtonTwo = null;

    private TextView vipPriceThree = null;

    private TextView vipButtonThree = null;

    private TextView vipPriceFour = null;

    private TextView vipButtonFour = null;

    private TextView vipPriceFive = null;

    private TextView vipButtonFive = null;

    private TextView vipPriceSix = null;

    private TextView vipButtonSix = null;

    private TextView vipPriceSeven = null;

    private TextView vipButtonSeven = null;

    /**
     * Reward state from the last successful 2012 reply; null until then, and every entry button
     * checks for null before acting on it.
     */
    private RewardCenter rewardCenter = null;

    /**
     * setContentView must run before initTitleBar and bindViews, which look up views in that
     * layout. The 2012 request goes out last, after the button fields its reply handler writes to
     * are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        initTitleBar();
        bindViews();
        requestRewardCenter();
    }

    private void requestRewardCenter() {
        // Priority 2012 is what onResultReceived switches on to reach onRewardCenterLoaded; the
        // third argument is the request tag, not needed for this reply.
        createRequest(RewardCenterProcessor.getInstance(this), 2012, null);
    }

    private void bindViews() {
        vipPriceOne = (TextView) findViewById(R.id.vip_price_one);
        // money_str is a format string that takes each price as its single string argument.
        String strVIPOne = getResources().getString(R.string.money_str);
        vipPriceTwo = (TextView) findViewById(R.id.vip_price_two);
        vipPriceThree = (TextView) findViewById(R.id.vip_price_three);
        vipPriceFour = (TextView) findViewById(R.id.vip_price_four);
        vipPriceFive = (TextView) findViewById(R.id.vip_price_five);
        vipPriceSix = (TextView) findViewById(R.id.vip_price_six);
        vipPriceSeven = (TextView) findViewById(R.id.vip_price_seven);
        // 至尊VIP专享价格
        if (VipDao.getInstance().isSuperVip()) {
            vipPriceOne.setText(String.format(strVIPOne, "300"));
            vipPriceTwo.setText(String.format(strVIPOne, "40"));
            vipPriceThree.setText(String.format(strVIPOne, "40"));
            vipPriceFour.setText(String.format(strVIPOne, "20"));
            vipPriceFive.setText(String.format(strVIPOne, "20"));
            vipPriceSix.setText(String.format(strVIPOne, "10"));
            vipPriceSeven.setText(String.format(strVIPOne, "20"));
        } else {
            vipPriceOne.setText(String.format(strVIPOne, "150"));
            vipPriceTwo.setText(String.format(strVIPOne, "20"));
            vipPriceThree.setText(String.format(strVIPOne, "20"));
            vipPriceFour.setText(String.format(strVIPOne, "10"));
            vipPriceFive.setText(String.format(strVIPOne, "10"));
            vipPriceSix.setText(String.format(strVIPOne, "5"));
            vipPriceSeven.setText(String.format(strVIPOne, "10"));
        }
        // Buttons keep their layout text and style until onRewardCenterLoaded restyles them.
        vipButtonOne = (TextView) findViewById(R.id.vip_button_one);
        vipButtonTwo = (TextView) findViewById(R.id.vip_button_two);
        vipButtonThree = (TextView) findViewById(R.id.vip_button_three);
        vipButtonFour = (TextView) findViewById(R.id.vip_button_four);
        vipButtonFive = (TextView) findViewById(R.id.vip_button_five);
        vipButtonSix = (TextView) findViewById(R.id.vip_button_six);
        vipButtonSeven = (TextView) findViewById(R.id.vip_button_seven);

        // All seven buttons, the buy image and the back button share this activity as listener, so
        // onClick tells them apart by view id.
        vipButtonOne.setOnClickListener(this);
        vipButtonTwo.setOnClickListener(this);
        vipButtonThree.setOnClickListener(this);
        vipButtonFour.setOnClickListener(this);
        vipButtonFive.setOnClickListener(this);
        vipButtonSix.setOnClickListener(this);
        vipButtonSeven.setOnClickListener(this);

        ImageView buyVip = (ImageView) findViewById(R.id.buy_vip);
        buyVip.setOnClickListener(this);

        // Checked apart from isSuperVip above: any user for whom isVip is true gets no buy image
        // here.
        if (VipDao.getInstance().isVip()) {
            buyVip.setVisibility(View.GONE);
        } else {
            buyVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the title bar's back button and title visible and sets the title text; the back button
     * is handled in onClick.
     */
    private void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.imgbtn_title_bar_back);
        back.setImageResource(R.drawable.back_btn_selector);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView topTit = (TextView) findViewById(R.id.tv_title_bar_face);
        topTit.setVisibility(View.VISIBLE);
        topTit.setText(R.string.find_reward_center);
    }

    @Override
    public void onClick(View v) {

        // Entry buttons act by their status in rewardCenter: usually STATUS_UNFINISHED navigates
        // and STATUS_AVAILABLE claims, while any status not named in a case does nothing.
        switch (v.getId()) {

            case R.id.imgbtn_title_bar_back:
                finish();
                break;
            case R.id.buy_vip:
                // Opens the VIP purchase screen with a slide-in from the right.
                startActivity(new Intent(RewardActivity.this, BuyActivity.class));
                overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                        com.syvivel.lib.R.anim.slide_out_left);
                break;
            // Entry one reads type2 and, unlike the rest, navigates when the status is
            // STATUS_AVAILABLE rather than STATUS_UNFINISHED; it never sends a claim.
            case R.id.vip_button_one:
                if (rewardCenter != null) {
                    if (rewardCenter.type2 == MessageType.STATUS_AVAILABLE) {
                        // finishAll runs before MainActivity starts; from_extra carries a
                        // per-entry code, 19 here and 14 to 18 for entries three to seven.
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 19);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    }
                }
                break;
            // Entry two reads type1 and only claims; its tag 1 is what onRewardClaimed maps back
            // to vipButtonTwo.
            case R.id.vip_button_two:
                if (rewardCenter != null && rewardCenter.type1 == MessageType.STATUS_AVAILABLE) {
                    createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                            2013, 1);
                }
                break;
            // Entries three to seven share one pattern: STATUS_UNFINISHED opens MainActivity with
            // from_extra 14 to 18, and STATUS_AVAILABLE sends a 2013 claim tagged 3 to 7.
            case R.id.vip_button_three:
                if (rewardCenter != null) {
                    if (rewardCenter.type3 == MessageType.STATUS_UNFINISHED) {
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 14);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    } else if (rewardCenter.type3 == MessageType.STATUS_AVAILABLE) {
                        // The tag equals the entry number, so a successful reply restyles
                        // vipButtonThree.
                        createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                                2013, 3);
                    }
                }
                break;
            // Entry four: as entry three, with type4, from_extra 15 and claim tag 4.
            case R.id.vip_button_four:
                if (rewardCenter != null) {
                    if (rewardCenter.type4 == MessageType.STATUS_UNFINISHED) {
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 15);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    } else if (rewardCenter.type4 == MessageType.STATUS_AVAILABLE) {
                        createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                                2013, 4);
                    }
                }
                break;
            // Entry five: type5, from_extra 16 and claim tag 5.
            case R.id.vip_button_five:
                if (rewardCenter != null) {
                    if (rewardCenter.type5 == MessageType.STATUS_UNFINISHED) {
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 16);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    } else if (rewardCenter.type5 == MessageType.STATUS_AVAILABLE) {
                        createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                                2013, 5);
                    }
                }
                break;
            // Entry six: type6, from_extra 17 and claim tag 6.
            case R.id.vip_button_six:
                if (rewardCenter != null) {
                    if (rewardCenter.type6 == MessageType.STATUS_UNFINISHED) {
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 17);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    } else if (rewardCenter.type6 == MessageType.STATUS_AVAILABLE) {
                        createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                                2013, 6);
                    }
                }
                break;
            // Entry seven: type7, from_extra 18 and claim tag 7.
            case R.id.vip_button_seven:
                if (rewardCenter != null) {
                    if (rewardCenter.type7 == MessageType.STATUS_UNFINISHED) {
                        finishAll();
                        Intent intent = new Intent(RewardActivity.this, MainActivity.class);
                        intent.putExtra("from_extra", 18);
                        startActivity(intent);
                        overridePendingTransition(com.syvivel.lib.R.anim.slide_in_right,
                                com.syvivel.lib.R.anim.slide_out_left);
                    } else if (rewardCenter.type7 == MessageType.STATUS_AVAILABLE) {
                        createRequest(TodaySignProcessor.getInstance(RewardActivity.this),
                                2013, 7);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * super runs first; then the request priority picks the handler, so 2012 and 2013 here must
     * match the values given to createRequest. Any other priority passes through unhandled.
     */
    @Override
    protected void onResultReceived(Request request, ResponseData result) {
        super.onResultReceived(request, result);
        switch (request.getPriority()) {
            case 2012:
                onRewardCenterLoaded(request, result);
                break;
            case 2013:
                onRewardClaimed(request, result);
                break;
        }
    }

    /**
     * On code 200 the tag, the entry number set in onClick, picks the button to switch to the
     * signed text on the gray selector. Tags other than 1 and 3 to 7 change nothing. Other codes
     * go to showError, and a null result is ignored.
     */
    private void onRewardClaimed(Request request, ResponseData result) {
        if (result != null) {
            if (result.getCode() == 200) {
                // The tag is unboxed to int, so it must be a non-null Integer; every 2013 request
                // in onClick passes a literal entry number.
                int index = (int) request.getTag();
                if (index == 1) {
                    vipButtonTwo.setText(R.string.signed);
                    vipButtonTwo.setBackgroundResource(R.drawable.btn_gray_selector);
                    // Padding is set again after setBackgroundResource, because a new background
                    // drawable can replace the view's padding with its own.
                    vipButtonTwo.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    // Each successful claim, whichever entry, clears the day-sign red flag in
                    // UserDataPrefs.
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                } else if (index == 3) {
                    vipButtonThree.setText(R.string.signed);
                    vipButtonThree.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonThree.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                } else if (index == 4) {
                    vipButtonFour.setText(R.string.signed);
                    vipButtonFour.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonFour.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                } else if (index == 5) {
                    vipButtonFive.setText(R.string.signed);
                    vipButtonFive.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonFive.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                } else if (index == 6) {
                    vipButtonSix.setText(R.string.signed);
                    vipButtonSix.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonSix.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                } else if (index == 7) {
                    vipButtonSeven.setText(R.string.signed);
                    vipButtonSeven.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonSeven.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5));
                    UserDataPrefs.getInstance(RewardActivity.this).setDaySignToRed(false);
                }
            } else {
                // On a failed claim both the button and rewardCenter stay unchanged.
                showError(result);
            }
        }
    }

    /**
     * Stores the reply's RewardCenter and styles each button by its status. A status that no
     * branch names leaves that button as it was.
     */
    private void onRewardCenterLoaded(Request request, ResponseData result) {
        if (result != null) {
            if (result.getCode() == 200) {
                // Cast without a null check: a 200 reply without data fails at the first status
                // read below. onClick reads this stored object later.
                rewardCenter = (RewardCenter) result.getData();
                // Entry one reads type2: finished shows invite_more on the gray selector, and
                // available shows to_invite on the red one. STATUS_UNFINISHED is not styled.
                if (rewardCenter.type2 == MessageType.STATUS_FINISHED) {
                    vipButtonOne.setText(R.string.invite_more);
                    vipButtonOne.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonOne.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type2 == MessageType.STATUS_AVAILABLE) {
                    vipButtonOne.setText(R.string.to_invite);
                    vipButtonOne.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonOne.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                // Entry two reads type1 with only two states here: finished shows signed in gray,
                // and available shows btn_get_right_now in blue.
                if (rewardCenter.type1 == MessageType.STATUS_FINISHED) {
                    vipButtonTwo.setText(R.string.signed);
                    vipButtonTwo.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonTwo.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type1 == MessageType.STATUS_AVAILABLE) {
                    vipButtonTwo.setText(R.string.btn_get_right_now);
                    vipButtonTwo.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonTwo.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                // Entries three to seven each read their own type with three states. Unfinished
                // shows to_invite in red, available shows btn_get_right_now in blue, and finished
                // shows signed in gray.
                if (rewardCenter.type3 == MessageType.STATUS_UNFINISHED) {
                    vipButtonThree.setText(R.string.to_invite);
                    vipButtonThree.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonThree.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type3 == MessageType.STATUS_AVAILABLE) {
                    vipButtonThree.setText(R.string.btn_get_right_now);
                    vipButtonThree.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonThree.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type3 == MessageType.STATUS_FINISHED) {
                    vipButtonThree.setText(R.string.signed);
                    vipButtonThree.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonThree.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                if (rewardCenter.type4 == MessageType.STATUS_UNFINISHED) {
                    vipButtonFour.setText(R.string.to_invite);
                    vipButtonFour.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonFour.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type4 == MessageType.STATUS_AVAILABLE) {
                    vipButtonFour.setText(R.string.btn_get_right_now);
                    vipButtonFour.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonFour.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type4 == MessageType.STATUS_FINISHED) {
                    vipButtonFour.setText(R.string.signed);
                    vipButtonFour.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonFour.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                if (rewardCenter.type5 == MessageType.STATUS_UNFINISHED) {
                    vipButtonFive.setText(R.string.to_invite);
                    vipButtonFive.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonFive.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type5 == MessageType.STATUS_AVAILABLE) {
                    vipButtonFive.setText(R.string.btn_get_right_now);
                    vipButtonFive.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonFive.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type5 == MessageType.STATUS_FINISHED) {
                    vipButtonFive.setText(R.string.signed);
                    vipButtonFive.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonFive.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                if (rewardCenter.type6 == MessageType.STATUS_UNFINISHED) {
                    vipButtonSix.setText(R.string.to_invite);
                    vipButtonSix.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonSix.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type6 == MessageType.STATUS_AVAILABLE) {
                    vipButtonSix.setText(R.string.btn_get_right_now);
                    vipButtonSix.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonSix.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type6 == MessageType.STATUS_FINISHED) {
                    vipButtonSix.setText(R.string.signed);
                    vipButtonSix.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonSix.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
                if (rewardCenter.type7 == MessageType.STATUS_UNFINISHED) {
                    vipButtonSeven.setText(R.string.to_invite);
                    vipButtonSeven.setBackgroundResource(R.drawable.btn_red_two_selector);
                    vipButtonSeven.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type7 == MessageType.STATUS_AVAILABLE) {
                    vipButtonSeven.setText(R.string.btn_get_right_now);
                    vipButtonSeven.setBackgroundResource(R.drawable.btn_blue_two_selector);
                    vipButtonSeven.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                } else if (rewardCenter.type7 == MessageType.STATUS_FINISHED) {
                    vipButtonSeven.setText(R.string.signed);
                    vipButtonSeven.setBackgroundResource(R.drawable.btn_gray_selector);
                    vipButtonSeven.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5),
                            ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
                }
            } else {
                // A failed load keeps the earlier rewardCenter; on the first load it stays null,
                // so the entry buttons stay inactive.
                showError(result);
            }
        }
    }

    /**
     * Maps an error code to feedback. 401 asks LoginProcessor to log in again with no toast, and
     * 4002, 4006 and 4004 each show their own reward message. Any other code shows a generic
     * error. The result must be non-null, which both callers check first.
     */
    private void showError(ResponseData result) {
        if (result.getCode() == 401) {
            LoginProcessor.getInstance(this).reLogin();
        } else if (result.getCode() == 4002) {
            ToastHelper.showToast(this,
                    getResources().getString(R.string.error_user_reward_claimed), Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4006) {
            ToastHelper.showToast(this,
                    getResources().getString(R.string.error_user_reward_has_no_match),
                    Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4004) {
            ToastHelper.showToast(this,
                    getResources().getString(R.string.error_user_reward_has_claimed),
                    Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(this,
                    getResources().getString(R.string.error_user_unknown),
                    Toast.LENGTH_SHORT);
        }
    }
}
