/*
 * A ViewPager whose finger swiping can be switched off with setPagingEnabled. Only touch handling
 * is gated, so page changes made through setCurrentItem still work when swiping is off.
 */
package app.tabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustViewPager extends ViewPager {
    private boolean pagingAllowed = true;

    public CustViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(10);
    }

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(10);
    }

    public void setPagingEnabled(boolean paging) {
        pagingAllowed = paging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch hooks when paging is off stops the pager from starting
        // or following a drag.
        return pagingAllowed && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingAllowed && super.onTouchEvent(ev);
    }
}
