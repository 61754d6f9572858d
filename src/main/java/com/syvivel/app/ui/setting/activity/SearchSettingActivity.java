/*
 * Lets the user pick one of three sort options and one of four filter options. Each choice is
 * saved to SearchPrefs at once, and the chosen row gets the selected background while the others
 * get the normal one. The sort choice is stored through setSearchSex and the filter choice through
 * setSearchAge. On create, both saved values are read back and run through the same update
 * methods, so the screen opens showing the saved choices. Each tap on a row calls the matching
 * update method with a zero-based index, so there is no separate save step.
 */
package com.syvivel.app.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.lib.ui.activity.BaseActivity;

/**
 * 搜索条件
 */
public class SearchSettingActivity extends BaseActivity implements OnClickListener
{
    /**
     * Three sort rows and four filter rows. onCreate must assign every one before the first update
     * call, because both update methods set backgrounds on these fields directly.
     */
    private LinearLayout sortOptionLayout1 = null;

    private LinearLayout sortOptionLayout2 = null;

    private LinearLayout sortOptionLayout3 = null;

    private LinearLayout filterOptionLayout1 = null;

    private LinearLayout filterOptionLayout2 = null;

    private LinearLayout filterOptionLayout3 = null;

    private LinearLayout filterOptionLayout4 = null;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The shared header's back arrow is hidden until it is made visible here.
        setContentView( R.layout.setting_search_setting );
        TextView headTitle = (TextView) findViewById( R.id.headTitle );
        headTitle.setText( R.string.search_setting );
        ImageView iv_back = (ImageView) findViewById( R.id.iv_back );
        iv_back.setImageResource( R.drawable.back_selector );
        iv_back.setVisibility( View.VISIBLE );
        iv_back.setOnClickListener( this );

        sortOptionLayout1 = (LinearLayout) findViewById( R.id.sort_option_layout1 );
        sortOptionLayout1.setOnClickListener( this );

        sortOptionLayout2 = (LinearLayout) findViewById( R.id.sort_option_layout2 );
        sortOptionLayout2.setOnClickListener( this );

        sortOptionLayout3 = (LinearLayout) findViewById( R.id.sort_option_layout3 );
        sortOptionLayout3.setOnClickListener( this );

        filterOptionLayout1 = (LinearLayout) findViewById( R.id.filter_option_layout1 );
        filterOptionLayout1.setOnClickListener( this );

        filterOptionLayout2 = (LinearLayout) findViewById( R.id.filter_option_layout2 );
        filterOptionLayout2.setOnClickListener( this );

        filterOptionLayout3 = (LinearLayout) findViewById( R.id.filter_option_layout3 );
        filterOptionLayout3.setOnClickListener( this );

        filterOptionLayout4 = (LinearLayout) findViewById( R.id.filter_option_layout4 );
        filterOptionLayout4.setOnClickListener( this );

        // Restoring the saved values also writes them back to SearchPrefs, because each update
        // method stores its argument before it repaints.
        updateFilterOption( SearchPrefs.getInstance( this ).getSearchAge() );
        updateSortOption( SearchPrefs.getInstance( this ).getSearchSex() );
    }

    /**
     * Row ids map to indices in layout order: sort rows 1 to 3 give 0 to 2, and filter rows 1 to 4
     * give 0 to 3. The back arrow only finishes the activity.
     */
    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.iv_back:
                finish();
                break;

            case R.id.sort_option_layout1:
                updateSortOption( 0 );
                break;
            case R.id.sort_option_layout2:
                updateSortOption( 1 );
                break;
            case R.id.sort_option_layout3:
                updateSortOption( 2 );
                break;
            case R.id.filter_option_layout1:
                updateFilterOption( 0 );
                break;
            case R.id.filter_option_layout2:
                updateFilterOption( 1 );
                break;
            case R.id.filter_option_layout3:
                updateFilterOption( 2 );
                break;
            case R.id.filter_option_layout4:
                updateFilterOption( 3 );
                break;
        }
    }

    /**
     * Stores option as the search age, then repaints the four filter rows so that only the row at
     * that index is selected; for example, option 2 selects filterOptionLayout3 and resets rows 1,
     * 2 and 4. A value outside 0 to 3 is still stored, but no case matches it, so every row keeps
     * its current background.
     */
    private void updateFilterOption( int option )
    {
        SearchPrefs.getInstance( this ).setSearchAge( option );
        switch ( option )
        {
            case 0:
                filterOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                filterOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout4.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                break;
            case 1:
                filterOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                filterOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout4.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                break;
            case 2:
                filterOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                filterOptionLayout4.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                break;
            case 3:
                filterOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                filterOptionLayout4.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                break;
        }
    }

    /**
     * Stores type as the search sex, then repaints the three sort rows; type 1, for example,
     * selects sortOptionLayout2 and resets the other two. Any other value is still stored, and the
     * default case leaves all backgrounds unchanged.
     */
    private void updateSortOption( int type )
    {
        SearchPrefs.getInstance( this ).setSearchSex( type );
        switch ( type )
        {
            case 0:
                // Within each case the rows are set in the order 1, 3, 2. The order has no effect,
                // because each row receives exactly one background.
                sortOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                sortOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                sortOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                break;
            case 1:
                sortOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                sortOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                sortOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                break;
            case 2:
                sortOptionLayout1.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                sortOptionLayout3.setBackgroundResource( R.drawable.register_sex_selector_selected_bg );
                sortOptionLayout2.setBackgroundResource( R.drawable.register_sex_selector_normal_bg );
                break;
            default:
                break;
        }
    }

    /**
     * Umeng page end, paired with the page start in onResume under the same name.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause( this );
        MobclickAgent.onPageEnd( "SearchSettingActivity" );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume( this );
        MobclickAgent.onPageStart( "SearchSettingActivity" );
    }

}
