/*
 * Toolbox menu fragment with five text entries, each opening its own activity with the move-in and
 * move-out slide animations. onCreateView inflates the layout and sets this fragment as the click
 * listener of every entry. onClick maps each view id to one target class. Pause and resume report
 * the page to Umeng as "ToolsFragment", using page start and page end only.
 */
package com.syvivel.app.ui.tools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.ui.tools.activity.ConstellationActivity;
import com.syvivel.app.ui.tools.activity.LovePublicActivity;
import com.syvivel.app.ui.tools.activity.PairActivity;
import com.syvivel.app.ui.tools.activity.RomanticActivity;
import com.syvivel.app.ui.tools.activity.WishActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;

/**
 * 工具箱
 */
public class ToolsFragment extends BaseFragment implements OnClickListener
{

    /**
     * Adds nothing beyond BaseFragment's onCreate.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflated with no parent view; the returned view becomes the fragment's content.
        View view = inflater.inflate( R.layout.layout_tools_fragment, null );
        initViews( view );
        return view;
    }

    /**
     * Each id looked up here must also have a case in onClick, or a tap on it does nothing.
     */
    private void initViews( View view )
    {
        TextView love = (TextView) view.findViewById( R.id.love_public );
        love.setOnClickListener( this );

        TextView romantic = (TextView) view.findViewById( R.id.romantic );
        romantic.setOnClickListener( this );

        TextView constellation = (TextView) view.findViewById( R.id.constellation );
        constellation.setOnClickListener( this );

        TextView pair = (TextView) view.findViewById( R.id.pair );
        pair.setOnClickListener( this );

        TextView wish = (TextView) view.findViewById( R.id.wish );
        wish.setOnClickListener( this );
    }

    @Override
    public void onClick( View v )
    {
        // Each case starts the activity first and then calls overridePendingTransition on the host
        // activity, which must follow startActivity for the animation to apply. getActivity() must
        // be non-null here, which holds while the fragment is attached and receiving clicks.
        switch ( v.getId() )
        {
            case R.id.love_public:
                // 骗表白小助手
                startActivity( new Intent( getActivity(), LovePublicActivity.class ) );
                getActivity().overridePendingTransition( R.anim.activity_move_in, R.anim.activity_move_out );
                break;
            case R.id.romantic:
                // 浪漫约会
                startActivity( new Intent( getActivity(), RomanticActivity.class ) );
                getActivity().overridePendingTransition( R.anim.activity_move_in, R.anim.activity_move_out );
                break;
            case R.id.constellation:
                // 星座测试
                startActivity( new Intent( getActivity(), ConstellationActivity.class ) );
                getActivity().overridePendingTransition( R.anim.activity_move_in, R.anim.activity_move_out );
                break;
            case R.id.pair:
                // 超准配对
                startActivity( new Intent( getActivity(), PairActivity.class ) );
                getActivity().overridePendingTransition( R.anim.activity_move_in, R.anim.activity_move_out );
                break;
            case R.id.wish:
                // 美梦占卜
                startActivity( new Intent( getActivity(), WishActivity.class ) );
                getActivity().overridePendingTransition( R.anim.activity_move_in, R.anim.activity_move_out );
                break;
        }
    }

    /**
     * Records only the page end; no session-level onPause call is made here.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd( "ToolsFragment" );
    }

    /**
     * Starts the page named "ToolsFragment", and this name must match the one used in onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart( "ToolsFragment" );
    }

}
