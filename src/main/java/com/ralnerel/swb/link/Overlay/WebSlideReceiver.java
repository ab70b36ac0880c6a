/*
 * Turns local broadcast commands for SlideViewService2 into actions on its overlay. "open"
 * re-attaches and shows the binder view, and "close" closes the current page overlay. "loadurl"
 * and "loadthisurl" replace that overlay with a new WebPageOverlay that loads a URL, then show a
 * loading toast.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

class WebSlideReceiver extends BroadcastReceiver {

    final SlideViewService2 service;

    WebSlideReceiver(SlideViewService2 pService){

        super();

        this.service = pService;
    }

    public void onReceive(Context context, Intent intent) {

            String data = intent.getStringExtra("Message");

            AppUtils.logWithContext(context, SlideViewService2.TAG, "message", data);

            if (data.equals("open")) {

		        // The binder view is removed and added again with the service's layout params
		        // before it is made visible.
		        service.windowManager.removeViewImmediate(service.slideBinder);
        		service.windowManager.addView(service.slideBinder, service.layoutParams);

                service.slideBinder.setVisibility(View.VISIBLE);

            } else if (data.equals("close")) {

                service.slideState.close();

            } else if (data.equals("loadurl")) {

                // The two load commands differ in the extra that holds the URL ("ref" here, "url"
                // below) and in the flag passed to loadPage (false here, true below).
                String url = intent.getStringExtra("ref");
                AppUtils.logWithContext(context,SlideViewService2.TAG,"loadurl ref",url);

                // The previous overlay is closed first, so the service holds one page overlay at a
                // time.
                if (service.slideState != null)
                    service.slideState.close();
                service.slideState = new WebPageOverlay(SlideViewService2.instance);
                service.slideState.loadPage(url,Boolean.valueOf(false));

                AppUtils.showToast(context,service.getString(R.string.loadingwebpage));

            } else if (data.equals("loadthisurl")) {

                String url = intent.getStringExtra("url");
                AppUtils.logWithContext(context,SlideViewService2.TAG,"loadthisurl url",url);

                if (service.slideState != null)
                    service.slideState.close();
                service.slideState = new WebPageOverlay(SlideViewService2.instance);
                service.slideState.loadPage(url,Boolean.valueOf(true));

                AppUtils.showToast(context,service.getString(R.string.loadingwebpage));
            }
      }
}
