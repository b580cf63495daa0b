package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager. currentView holds the current page's view; the screen clears it when
 * another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Null after the screen clears it, until the next page's view is assigned.
     */
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
