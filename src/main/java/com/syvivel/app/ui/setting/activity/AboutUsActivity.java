/*
 * Shows a static about screen: a header with a back arrow and one line that fills the version_info
 * format string with the app's version name. The activity is its own click listener, and the back
 * arrow is the only view it handles. Each resume and pause is reported to Umeng analytics under
 * the page name "AboutUsActivity".
 */
package com.syvivel.app.ui.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.NetworkUtils;

public class AboutUsActivity extends BaseActivity implements OnClickListener
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.layout_aboutus );
        initHeader();
        initVersion();
    }

    private void initHeader()
    {
        TextView headTitle = (TextView) findViewById( R.id.headTitle );
        headTitle.setText( R.string.aboutus );
        ImageView iv_back = (ImageView) findViewById( R.id.iv_back );
        iv_back.setVisibility( View.VISIBLE );
        iv_back.setImageResource( R.drawable.back_selector );
        iv_back.setOnClickListener( this );
    }

    private void initVersion()
    {
        TextView version = (TextView) findViewById( R.id.version );
        // The version_info resource must hold one format placeholder, such as %s, which receives
        // the version name returned by NetworkUtils.
        version.setText( String.format( getResources().getString( R.string.version_info ),
                NetworkUtils.getAppVersionName( (Context) this ) ) );
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.iv_back:
                // 返回事件
                overridePendingTransition( R.anim.activity_back_in, R.anim.activity_back_out );
                finish();
                break;

        }
    }

    /**
     * Must stay paired with onResume and use the same page name, so Umeng can match each page end
     * to its page start.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause( this );
        MobclickAgent.onPageEnd( "AboutUsActivity" );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume( this );
        MobclickAgent.onPageStart( "AboutUsActivity" );
    }

}
