package com.ralnerel.swb.link.hue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light screens reach the bridge SDK's stand-in, which finds no bridge on this network. */
@RunWith(RobolectricTestRunner.class)
public class HueLightsTest {

    @Test
    public void withNoBridgeTheScreensShowTheirColoursAndChangeNoLight() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("HueLastConnectedIPAddress", "127.0.0.1").putString("HueUserName", "user").commit();
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        AppUtils.saveIcon(app, "test", picture);

        Camera camera = Robolectric.buildActivity(Camera.class).setup().get();
        assertNotNull(((ImageView) camera.findViewById(R.id.imageo)).getDrawable());
        assertEquals(Color.RED, ((ColorDrawable) camera.findViewById(R.id.image3).getBackground()).getColor());
        camera.findViewById(R.id.buttonGo).performClick(); // lights off: there is no bridge to send it to

        MyApplicationActivity lights = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
        lights.findViewById(R.id.buttonRand).performClick(); // no bridge: no light to randomize
    }
}
