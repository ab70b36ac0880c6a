/*
 * Test screen that shows the testkey layout and listens for local broadcasts on the "TestActivity"
 * action; a "test" message is logged and starts a TestDistanceTask. Like StartActivity it
 * publishes its base context and itself in static fields. The receiver is registered in onCreate
 * and unregistered in onDestroy; the other lifecycle methods only log.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

public class TestActivity extends Activity {
    public static Context appContext;
    public static Context activity;
    String label = "";
    String tag = "TestActivity";
    String lastId = "";
    Boolean active=true;
    private com.anysoftkeyboard.a.a.d engine=new com.anysoftkeyboard.a.a.d();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the receiver is registered, since the registration and the receiver's log
        // call both use appContext.
        appContext = getBaseContext();
        activity = this;
        setContentView(R.layout.testkey);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.background);

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("TestActivity"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, tag, "TestActivity", "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, tag, "TestActivity", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, tag, "TestActivity", "onStop");

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate so no
        // broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        super.onDestroy();
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // Requires extras with a non-null "Message"; a missing one throws
            // NullPointerException.
            String message = bundle.getString("Message");

            // Only "test" has an effect, and each one starts a new TestDistanceTask.
            if(message.equals("test")){
            // Logs the simple class name of the receiving context as the event name.
            AppUtils.log(appContext,tag,context.getClass().getSimpleName(),message);
            new TestDistanceTask().execute();
            }

            }
    };

}
