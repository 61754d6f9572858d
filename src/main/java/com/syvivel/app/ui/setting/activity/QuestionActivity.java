/*
 * Shows the common-questions page inside a WebView, under a header whose back arrow acts like the
 * system back key. The WebView gets two helper clients built with this activity.
 * QuestionWebChromeClient reads progressBar to show loading progress, so initWebView must assign
 * that field before any page loads. The address is passed through RequestProcessor.edgeUrl before
 * it is loaded. Pause and resume are reported to Umeng as "QuestionActivity".
 */
package com.syvivel.app.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

/**
 * 常见问题
 */
public class QuestionActivity extends BaseActivity implements OnClickListener
{
    private WebView webView;

    /**
     * Left package-private so that QuestionWebChromeClient, in the same package, can hide it, show
     * it and set its progress.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.setting_question_layout );
        initHeader();
        initWebView();
    }

    private void initWebView()
    {
        webView = (WebView) findViewById( R.id.web_view );
        progressBar = (ProgressBar) findViewById( R.id.progress_bar );
        webView.setWebViewClient( new QuestionWebViewClient( this ) );
        webView.setWebChromeClient( new QuestionWebChromeClient( this ) );
        // Loading starts only after both clients are attached, so progress callbacks from this
        // first load already reach the progress bar.
        webView.loadUrl( RequestProcessor.edgeUrl("http://server.app.example/EdgeServer/edge/question.spr") );

    }

    private void initHeader()
    {
        ImageView iv_back = (ImageView) findViewById( R.id.iv_back );
        iv_back.setVisibility( View.VISIBLE );
        iv_back.setImageResource( R.drawable.back_selector );
        iv_back.setOnClickListener( this );

        TextView headTitle = (TextView) findViewById( R.id.headTitle );
        headTitle.setVisibility( View.VISIBLE );
        headTitle.setText( R.string.common_question );

        // The next button is hidden on this screen, and onClick has no case for its id.
        LinearLayout nextButton = (LinearLayout) findViewById( R.id.next_layout );
        nextButton.setVisibility( View.GONE );
        nextButton.setOnClickListener( this );
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.iv_back:
                onBackPressed();
                break;

        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause( this );
        MobclickAgent.onPageEnd( "QuestionActivity" );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume( this );
        MobclickAgent.onPageStart( "QuestionActivity" );
    }

}
