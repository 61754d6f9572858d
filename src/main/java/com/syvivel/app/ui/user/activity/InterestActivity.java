/*
 * Lets the user pick hobby tags from a three-column grid and hands the picks back to the caller.
 * onCreate builds the views, then initData shows the loading panel and sends request 4022 through
 * SelectProcessor. onResultReceived fills the adapter from the reply, seeds the selection from the
 * hobby_info extra and hides the panel. Each tap toggles a cell and edits selectedNames, a string
 * of tag texts each followed by a separator. On leaving, finishWithResult maps those texts back to
 * each PictureKey's timestamp and sets result 4013 with names and ids, or with nulls for both
 * while the panel is still visible.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.PictureKey;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.SelectProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.user.choice.OptionAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Its visibility also serves as the "list loaded" flag: finishWithResult only returns
     * selections once the 4022 reply has hidden it.
     */
    private LinearLayout loadingLayout = null;
    private Me userInfo = null;
    private GridView hobbyGrid;
    private OptionAdapter tagAdapter;
    //所有选中cell 的内容
    private StringBuffer selectedNames = null;
    //所有选中cell 的id
    private StringBuffer selectedIds = null;
    //爱好标签
    private List hobbyList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_type);

        // initViews must run first, because initData uses loadingLayout and hobbyGrid, which are
        // only looked up there.
        initViews();

        initData();

    }

    /**
     * 初始化视图
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        ImageView actionImageView = (ImageView) findViewById(R.id.actionbar_back_btn);
        actionImageView.setVisibility(View.VISIBLE);
        actionImageView.setImageResource(R.drawable.back_btn_selector);
        actionImageView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_actionbar_custom_title)).setText(getResources().getString(R.string.edit_email_title_interest));
        loadingLayout = (LinearLayout) findViewById(R.id.progressLayout);
        ((TextView) findViewById(R.id.loadingProgress_Text)).setText(getResources().getString(R.string.Loading));
        ScreenUtil.setTranslucentStatusBar(this);
        hobbyGrid = (GridView) findViewById(R.id.base_gridview);
        // A transparent selector keeps the press highlight from covering cells; the checked state
        // is shown by the text colour set in onItemClick instead.
        hobbyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 加载指示器控制
     */
    private void setLoadingShown(boolean shown) {
        // Passing true hides the panel (GONE) and false shows it. initData passes false, and only
        // a successful 4022 reply passes true.
        if (shown) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //没能获取所有的兴趣标签时显示指示器
        setLoadingShown(false);
        // These must exist before any tap or reply arrives. hobbyList starts empty, so
        // collectSelectedIds matches nothing if the user leaves before the list loads.
        hobbyList = new ArrayList();
        selectedNames = new StringBuffer();
        selectedIds = new StringBuffer();
        userInfo = new Me();
        createRequest(SelectProcessor.getInstance(this), 4022, null);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is only stored on userInfo here; it is appended to selectedNames when a
            // successful 4022 reply arrives.
            userInfo.owner.hobbyInfo = (String) intent.getSerializableExtra("hobby_info");
        }
        tagAdapter = new OptionAdapter(this);
        hobbyGrid.setAdapter(tagAdapter);
        hobbyGrid.setNumColumns(3);
        hobbyGrid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_btn:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * 通过结果码返回数据
     */
    private void finishWithResult() {
        // Stays null unless the list has loaded, so the caller gets a null id string while
        // loading.
        String selectedIdsEnd = null;
        // initData always sets selectedNames, so after onCreate this branch always runs.
        if (null != selectedNames) {
            // 获取所有选中cell所对应的id——拼成的字符串
            collectSelectedIds();
            Intent resultIntent = new Intent();
            // Each "," in the joined names is swapped for the comma_separating text, after any
            // category_hobby inside that text is itself replaced by comma_separating; the id
            // string keeps plain ",".
            String selectedNamesEnd = selectedNames.toString().replace(",", getResources().getString(R.string.comma_separating).toString().replace(getResources().getString(R.string.category_hobby), getResources().getString(R.string.comma_separating)));
            String str = selectedIds.toString();
            // 在加载过程中,不能返回选中的值
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                selectedNamesEnd = null;
            } else {
                selectedIdsEnd = str;
            }
            resultIntent.putExtra("hobby_info", selectedNamesEnd);
            resultIntent.putExtra("UP_hobby_info", selectedIdsEnd);
            // This replaces any earlier setResult on this activity, including the 4023 set in
            // onKeyDown.
            setResult(4013, resultIntent);
        }

        finish();
    }

    /**
     * 获取所有选中cell所对应的id
     */
    private void collectSelectedIds() {
        for (int i = 0, len = hobbyList.size(); i < len; i++) {
            // A tag counts as selected when its pictureUrl text appears anywhere in selectedNames,
            // as a substring.
            if (selectedNames.toString().contains(((PictureKey) hobbyList.get(i)).pictureUrl)) {
                // The timestamp field is what is sent back as the tag's id.
                selectedIds.append(((PictureKey) hobbyList.get(i)).timestamp);
                selectedIds.append(",");

            }
        }
        // Drops the trailing comma, e.g. "12,15," becomes "12,15". When nothing matched, the
        // length is 0 and nothing is deleted.
        if (selectedIds.length() > 1) {
            selectedIds.delete(selectedIds.length() - 1, selectedIds.length());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell's CheckedTextView holds the toggle state; position indexes hobbyList in the
        // same order the adapter was given.
        CheckedTextView checkedView = (CheckedTextView) view.findViewById(R.id.tv_interest_List);
        // Unchecking restores the normal colour and removes the name from selectedNames.
        if (checkedView.isChecked()) {
            checkedView.setTextColor(getResources().getColor(R.color.popupwindow_input_color));
            checkedView.setChecked(false);
            // 获取当前选中cell的名字，并去掉前段标签
            String name = checkedView.getText().toString().replace(getResources().getString(R.string.flag_hobby), "").trim();
            int nameIndex = selectedNames.indexOf(name);
            // The delete removes the name plus one separator. For instance, with a one-character
            // separator "|" and selectedNames "Run|Swim|", unchecking "Swim" finds index 4,
            // deletes 4 to 9 and leaves "Run|". If the name is not found, nothing changes.
            if (-1 != nameIndex) {
                // 获取到当前的cell,在字符串中删除
                selectedNames.delete(nameIndex, nameIndex + name.length() + getResources().getString(R.string.comma_separating).length());
            }
        } else {
            checkedView.setChecked(true);
            checkedView.setTextColor(getResources().getColor(R.color.black_yuandian));
            // Every appended name is followed by one separator, which is what the delete in the
            // unchecked branch relies on.
            selectedNames.append(((PictureKey) hobbyList.get(position)).pictureUrl.toString().trim());
            // 逗号分隔符
            selectedNames.append(getResources().getString(R.string.comma_separating));
        }
    }

    @Override
    protected void onResultReceived(Request request, ResponseData result) {
        super.onResultReceived(request, result);
        // Branches on the request's priority, compared against the same numbers passed to
        // createRequest.
        switch (request.getPriority()) {
            case 4003:
                // 登录结果返回后重新请求
                createRequest(SelectProcessor.getInstance(this), 4022, null);
                createRequest(VipResultProcessor.getInstance(this), 11002, null);
                break;
            case 4022:
                if (null != result) {
                    if (result.getCode() == 200) {
                        List data = (List) result.getData();
                        // A null or empty list leaves the panel visible, so leaving still returns
                        // nulls.
                        if (null != data && data.size() > 0) {
                            hobbyList = data;
                            // 移除列表中最后一个标签
                            hobbyList.remove(hobbyList.size() - 1);
                            // Preselected names are added only on a successful reply, so they can
                            // match tags from this list when the user leaves.
                            if (null != userInfo && null != userInfo.owner.hobbyInfo) {
                                selectedNames.append(userInfo.owner.hobbyInfo.toString());
                            }
                            tagAdapter.setData(hobbyList, 2);
                            // Hiding the panel is what lets finishWithResult return the selection.
                            setLoadingShown(true);
                        }
                    } else {
                        // Any non-200 code goes to handleErrorResponse; the panel stays visible.
                        handleErrorResponse(result);
                    }
                } else {
                    // With no reply at all, a generic error toast is shown and the panel stays
                    // visible.
                    ToastHelper.showToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    private void handleErrorResponse(ResponseData result) {
        // Code 401 calls LoginProcessor.reLogin without a toast; every other code only shows a
        // toast.
        if (result.getCode() == 401) {
            LoginProcessor.getInstance(InterestActivity.this).reLogin();
        } else if (result.getCode() == 4002) {
            // 请求失败
            ToastHelper.showToast(this, getResources().getString(R.string.requestFailed), Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4006) {
            // 接口故障
            ToastHelper.showToast(InterestActivity.this, getResources().getString(R.string.interfacelFailure), Toast.LENGTH_SHORT);
        } else if (result.getCode() == 4004) {
            ToastHelper.showToast(InterestActivity.this, getResources().getString(R.string.userOtherPlace), Toast.LENGTH_SHORT);
        } else {
            // 其他异常
            ToastHelper.showToast(InterestActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 捕捉返回键
                // Only the key-down action is handled, so a single back press is not handled
                // twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    userInfo = null;
                    // userInfo was just set to null, so this extra is null. finishWithResult then
                    // replaces result 4023 with 4013, because selectedNames is non-null.
                    Intent update_data = new Intent().putExtra("update_info_extra", userInfo);
                    setResult(4023, update_data);
                    finishWithResult();
                    finish();

                }
                break;
            default:
                break;
        }
        // The key event is still passed to the superclass after the result is set.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking; onPageEnd here pairs with onPageStart in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("InterestActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("InterestActivity");
    }
}
