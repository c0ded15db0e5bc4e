/*
 * Shows the draw details for one issue: the issue number, the draw date, a list of detail rows and
 * the drawn numbers. All data comes from the fragment arguments, read once in onCreateView. The
 * red and blue number strings are split on spaces, and each number is added to resultLayout as a
 * ball image, or as plain text when there are more than eight. The bet button tracks an event and
 * opens the stored site's user-center page in a WebViewFragment.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.common.adapter.DetailAdapter;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.domain.LotteryPlatform;
import com.pelmebex.core.util.PrefsManager;

import java.util.ArrayList;

/**
 * 开奖详情界面。
 */
public class IssueDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 详细列表
	 */
	private ArrayList details;
	
	/**
	 * 第几期
	 */
	private String issue;
	
	/**
	 * 红球，蓝球
	 */
	private String redBalls, blueBalls;
	
	/**
	 * 开奖日期
	 */
	private String date;
	
	/**
	 * 开奖号码布局
	 */
	private LinearLayout resultLayout;
	
	private TextView issueText;
	private TextView dateText;
	private ListView listView;
	private Button betButton ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( LayoutResources.fragment_issuedetail, container, false );
        bindBackListener(v);
        setHeaderTitle( v, "开奖详情" );
        
        // The arguments must be set: a missing bundle throws here, and a missing string leaves its
        // field null.
        final Bundle b = getArguments();
        details = b.getParcelableArrayList( "details" );
        blueBalls = b.getString( "blue" );
        date = b.getString( "date" );
        issue = b.getString( "issue" );
        redBalls = b.getString( "red" );
        
        resultLayout = ( LinearLayout ) v.findViewById( ViewIds.resultLayout );
        issueText = ( TextView ) v.findViewById( ViewIds.qihaoTextView );
        dateText = ( TextView ) v.findViewById( ViewIds.kaijiangDateTextView );
        listView = ( ListView ) v.findViewById( ViewIds.listview );
        betButton = ( Button ) v.findViewById( ViewIds.touzhuBtn );
        
        issueText.setText( "第" + issue + "期" );
        dateText.setText( date );
        betButton.setOnClickListener( this );
        
        DetailAdapter adapter = new DetailAdapter( getActivity() );
        adapter.setDetails( details );
        listView.setAdapter( adapter );
        
        // Both parsers return an empty list, never null. For example, red "01 05 12 20 28 33" and
        // blue "07" give seven numbers, which are shown as ball images; nine numbers would be
        // shown as plain text.
        ArrayList reds = parseRedBalls( redBalls );
        ArrayList blues = parseBlueBalls( blueBalls );
        // too many numbers for ball images: show them as plain numbers
        if( reds.size() + blues.size() > 8 ) {
        	for( int i = 0; i < reds.size(); i++ ) {
        		addNumber( resultLayout, ( String ) reds.get( i ) );
        	}
        	for( int i = 0; i < blues.size(); i++ ) {
        		addNumber( resultLayout, ( String ) blues.get( i ) );
        	}
        }
        else {
	        if( reds != null ) {
	        	for( int i = 0; i < reds.size(); i++ ) {
	        		addBall( resultLayout, DrawableResources.red_ball, ( String ) reds.get( i ) );
	        	}
	        }
        
	        if( blues != null ) {
	        	for( int i = 0; i < blues.size(); i++ ) {
	        		addBall( resultLayout, DrawableResources.blue_ball, ( String ) blues.get( i ) );
	        	}
	        }
        }
        
        return v;
    }
	
	/**
	 * 解析红球的数据
	 */
	public ArrayList parseRedBalls( final String redBalls ) {
		// Splits on single spaces and drops the empty pieces, so "03  15 " yields [03, 15]; null
		// or empty input yields an empty list.
		ArrayList al = new ArrayList();
		if( !TextUtils.isEmpty( redBalls ) ) {
			String[] nums = redBalls.split( " " );
			for( int i = 0; i < nums.length; i++ ) {
				String str = nums[ i ];
				if( !TextUtils.isEmpty( str ) ) {
					al.add( str );
				}
			}
		}
		return al;
	}
	
	/**
	 * 解析蓝球的数据
	 */
	public ArrayList parseBlueBalls( final String blueBalls ) {
		// Uses the same splitting rule as parseRedBalls.
		ArrayList al = new ArrayList();
		if( !TextUtils.isEmpty( blueBalls ) ) {
			String[] nums = blueBalls.split( " " );
			for( int i = 0; i < nums.length; i++ ) {
				String str = nums[ i ];
				if( !TextUtils.isEmpty( str ) ) {
					al.add( str );
				}
			}
		}
		return al;
	}
	
	/**
	 * 添加带球形图片的号码。
	 */
	private LinearLayout addBall(LinearLayout root, int img, String str ) {
		// Inflated without a parent, so the layout's root params are dropped and addView gives it
		// LinearLayout defaults; img is the drawable resource drawn behind the number.
		FrameLayout fm = ( FrameLayout ) LayoutInflater.from( getActivity() ).inflate( LayoutResources.haoma, null );
		ImageView im = ( ImageView ) fm.findViewById( ViewIds.ballImg );
		TextView tv = ( TextView ) fm.findViewById( ViewIds.ballNum );
		
		im.setImageResource( img );
		tv.setText( str );
		
		root.addView( fm );
		
		return root;
	}
	
	/**
	 * 添加纯数字的号码。
	 */
	private LinearLayout addNumber( LinearLayout root, String str ) {
		// The root of the haoma_num layout must itself be a TextView, because the inflated view is
		// cast directly.
		TextView tv = ( TextView ) LayoutInflater.from( getActivity() ).inflate( LayoutResources.haoma_num, null );
		tv.setText( str );
		root.addView( tv );
		
		return root;
	}

	@Override
	public void onClick(View v) {
		if( v.getId() == ViewIds.touzhuBtn ) {
			// The site is read from preferences at click time; its code goes into the tracking
			// event, and its userCenterUrl is the page that opens.
			LotteryPlatform site = PrefsManager.getInstance().getWebsite();
			WebFragment.trackEvent("KAIJIANG_CAIZHONG_DETAIL_TOUZHU", "site", site.code, v.getContext() );
			WebViewFragment.launch("购彩大厅", site.userCenterUrl, v.getContext());
		}
	}
}
