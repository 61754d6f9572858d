/*
 * Drives QuestionActivity's progress bar from WebView loading callbacks and suppresses console
 * messages; it holds the activity only to reach that bar.
 */
package com.syvivel.app.ui.setting.activity;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QuestionWebChromeClient extends WebChromeClient
{
    final QuestionActivity activity;

    QuestionWebChromeClient( QuestionActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Progress 100 hides the bar. Any lower value makes the bar visible if it was hidden and
     * passes the value to setProgress; for example, 40 shows the bar at 40.
     */
    @Override
    public void onProgressChanged( WebView view, int newProgress )
    {
        if ( newProgress == 100 )
        {
            activity.progressBar.setVisibility( View.GONE );
        }
        else
        {
            if ( activity.progressBar.getVisibility() == View.GONE )
            {
                activity.progressBar.setVisibility( View.VISIBLE );
            }
            activity.progressBar.setProgress( newProgress );
        }
    }

    @Override
    public boolean onConsoleMessage( ConsoleMessage consoleMessage )
    {
        return true; // Returning true causes the current message to be ignored.
    }

    @Override
    public void onReceivedTitle( WebView view, String title )
    {
        super.onReceivedTitle( view, title );
    }
}
