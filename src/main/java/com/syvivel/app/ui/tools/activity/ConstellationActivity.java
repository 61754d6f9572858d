/*
 * Looks up constellation details for the text in a tap-to-pick field and shows them in a result
 * panel. Tapping the field opens a date picker. Tapping search hides the old result, copies the
 * field text into a kept ConstellationInfo object and sends it with code 5007 through
 * ConstellationProcessor. BaseActivity later calls onResultReceived, which matches the request by
 * that same code and, on status 200, copies the response fields into the result views. Statuses
 * 5012 and 5013 show error toasts instead.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.ConstellationInfo;
import com.syvivel.app.logic.baibao.ConstellationProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

/**
 * 星座
 */
public class ConstellationActivity extends BaseActivity implements OnClickListener {
    /**
     * Created once in onCreate and reused for every search, so its name field keeps the last
     * non-blank input.
     */
    private ConstellationInfo constellationResult = null;

    /**
     * Tapping this view opens the date picker, and its text is read as the search input when
     * search is pressed.
     */
    TextView nameInput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_constellation_layout);
        initResult();
        initHeader();
        initInputViews();
    }

    private void initResult() {
        constellationResult = new ConstellationInfo();
    }

    private void initInputViews() {
        nameInput = (TextView) findViewById(R.id.nameInput);
        nameInput.setOnClickListener(this);
        TextView searchButton = (TextView) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
    }

    private void initHeader() {
        TextView headTitle = (TextView) findViewById(R.id.headTitle);
        headTitle.setText(getResources().getString(R.string.constellation));

        TextView next = (TextView) findViewById(R.id.btn_next);
        next.setVisibility(View.GONE);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        iv_back.setImageResource(R.drawable.back_selector);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.nameInput:
                showDatePicker();
                break;
            case R.id.searchButton:
                // The result panel is hidden before each search, so it stays hidden if the reply
                // is an error or null.
                View resultLayout = findViewById(R.id.resultLayout);
                resultLayout.setVisibility(View.GONE);
                String errorMessage = "";
                String cnName = nameInput.getText().toString();
                // Blank text leaves constellationResult.name unchanged and only prepares the hint
                // message. The toast below uses that message only when no earlier name exists
                // either.
                if (MiscUtils.isBlank(cnName)) {
                    errorMessage = getResources().getString(R.string.constellation_input_hint);
                } else {
                    constellationResult.name = cnName;
                }
                // An earlier name stays in the result object and is sent again
                if (!MiscUtils.isBlank(constellationResult.name)) {
                    // 5007 is the request priority that onResultReceived switches on, so both
                    // values must change together.
                    createRequest(ConstellationProcessor.getInstance(this), 5007, constellationResult);
                } else {
                    ToastHelper.showToast(this, errorMessage, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * The picker opens on 1 January 1994, because DatePickerDialog counts months from zero and
     * month 0 is January. The chosen date goes to a ConstellationDateListener built with this
     * activity.
     */
    private void showDatePicker() {
        int year = 1994;
        int month = 0;
        int day = 1;

        DatePickerDialog pickerDialog = new DatePickerDialog(this, new ConstellationDateListener(this),
                year, month, day);
        pickerDialog.show();
    }

    /**
     * Handles replies to this screen's requests after BaseActivity's own handling has run. A null
     * response does nothing.
     */
    @Override
    protected void onResultReceived(Request request, ResponseData response) {
        super.onResultReceived(request, response);
        if (null != response) {

            if (response.getCode() == 200) {
                // On status 200 only priority 5007 is handled, and a reply to any other request
                // code is ignored.
                switch (request.getPriority()) {
                    case 5007:
                        // The reply data is cast to ConstellationInfo, so the processor must
                        // return that type for code 5007. Each field fills the view with the
                        // matching id; for example, luckyTime goes into lucky_time.
                        ConstellationInfo weekResult = (ConstellationInfo) response.getData();
                        View resultLayout = findViewById(R.id.resultLayout);
                        resultLayout.setVisibility(View.VISIBLE);
                        TextView name = (TextView) findViewById(R.id.name);
                        name.setText(weekResult.xingzuo);
                        TextView color = (TextView) findViewById(R.id.color);
                        color.setText(weekResult.xyys);
                        TextView star = (TextView) findViewById(R.id.star);
                        star.setText(weekResult.zgxx);
                        TextView lucky_number = (TextView) findViewById(R.id.lucky_number);
                        lucky_number.setText(weekResult.xyhm);
                        TextView lucky_time = (TextView) findViewById(R.id.lucky_time);
                        lucky_time.setText(weekResult.luckyTime);
                        TextView lucky_direction = (TextView) findViewById(R.id.lucky_direction);
                        lucky_direction.setText(weekResult.zggw);
                        TextView whole = (TextView) findViewById(R.id.whole);
                        whole.setText(weekResult.miaoshu);
                        TextView loveStar = (TextView) findViewById(R.id.loveStar);
                        loveStar.setText(weekResult.loveStar);
                        TextView love = (TextView) findViewById(R.id.love);
                        love.setText(weekResult.love);
                        TextView workStar = (TextView) findViewById(R.id.workStar);
                        workStar.setText(weekResult.workStar);
                        TextView work = (TextView) findViewById(R.id.work);
                        work.setText(weekResult.work);
                        TextView moneyStar = (TextView) findViewById(R.id.moneyStar);
                        moneyStar.setText(weekResult.moneyStar);
                        TextView money = (TextView) findViewById(R.id.money);
                        money.setText(weekResult.money);
                        break;
                }
            } else if (response.getCode() == 5012) {
                ToastHelper.showToast(this, getResources().getString(R.string.constellation_unsupport), Toast.LENGTH_SHORT);
            } else if (response.getCode() == 5013) {
                ToastHelper.showToast(this, getResources().getString(R.string.constellation_fromat_error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Umeng page end, paired with the page start in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ConstellationActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ConstellationActivity");
    }

}
