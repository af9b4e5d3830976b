// Stand-in for the CAS ads SDK, which no registry here serves: it loads and shows no ad.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cleversolutions.ads.MediationManager;

/** A plain view where the banner stands; it draws nothing. */
public class CASBannerView extends FrameLayout {
    private MediationManager manager;

    public CASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setManager(MediationManager manager) {
        this.manager = manager;
    }

    public void destroy() {
        manager = null;
        removeAllViews();
    }
}
