package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The background of a panel set: own photos or bundled images, material patterns, faces. */
@RunWith(RobolectricTestRunner.class)
public class PanelBackgroundsTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void ownPhotoIsCroppedSquareAndBecomesTheBackground() throws Exception {
        PhoneActivity phone = phone().get();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "newwidgetgroup", "ref", "emptygroup");
        idle();
        click(phone.findViewById(R.id.swapppng));
        SelectBackgroundActivity backgrounds = next(SelectBackgroundActivity.class);
        click(backgrounds.findViewById(R.id.fab));

        PickImageActivity pick = next(PickImageActivity.class);
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo(300, 200)));
        ShadowActivity.IntentForResult crop = shadowOf(pick).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop screen readies its frame in the background; Done does nothing before that.
        for (int i = 0; i < 500 && !cropScreen.isFinishing(); i++) {
            click(cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done));
            Thread.sleep(20);
            idle();
        }
        shadowOf(pick).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
        assertTrue(pick.isFinishing());

        List files = AppUtils.listFilesInPath(app(), R.string.userbackgroundspath);
        assertEquals(1, files.size());
        GridView grid = backgrounds.findViewById(R.id.gridView);
        assertEquals(files.get(0), grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        idle();
        assertTrue(backgrounds.isFinishing());

        ImageView background = phone.findViewById(R.id.backgroundimage);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(AppUtils.iconSize, shown.getWidth());
        assertEquals(AppUtils.iconSize, shown.getHeight());
    }

    @Test
    public void materialPatternThenColourBecomeTheMainBackground() {
        PhoneActivity phone = phone().get();
        List<String> pie = localMessages("SetPieFragment");
        click(phone.findViewById(R.id.backgroundimage));
        EditBackgroundActivity editor = next(EditBackgroundActivity.class);
        click(editor.findViewById(R.id.swapppng));
        SelectSwappBackgroundActivity patterns = next(SelectSwappBackgroundActivity.class);
        GridView grid = patterns.findViewById(R.id.gridView);
        assertEquals("material1.png", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        idle();
        assertEquals("material1.png", AppUtils.getPrefString(app(), "currentbgdfilename", ""));
        assertEquals(coloured("material1.pngf44336"), AppUtils.getPrefString(app(), "panelbackground1", ""));
        assertEquals(coloured("material1.pngf44336"), mainBackground());

        click(phone.findViewById(R.id.backgroundimage));
        editor = next(EditBackgroundActivity.class);
        click(editor.findViewById(R.id.colorpng));
        SelectSwappBackgroundColorActivity colours = next(SelectSwappBackgroundColorActivity.class);
        grid = colours.findViewById(R.id.gridView);
        assertEquals("e91e63", grid.getAdapter().getItem(1));
        grid.performItemClick(null, 1, 1);
        idle();
        assertTrue(colours.isFinishing());
        assertEquals("e91e63", AppUtils.getPrefString(app(), "currentbgdcolor", ""));
        assertEquals(coloured("material1.pnge91e63"), mainBackground());
        assertTrue(pie.contains("updatebackground"));
    }

    @Test
    public void faceFromFacerFilesIsShownOnTheGroup() throws Exception {
        face("Facer/Zebra/preview.png");
        face("Facer/Amber/preview.png");
        face("BeautifulWatches/preview/Classic.jpg");
        PhoneActivity phone = phone().get();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "newwidgetgroup", "ref", "emptygroup");
        idle();
        String group = AppUtils.getPrefString(app(), "currentWidgetGroup", "");
        AppUtils.putBoolean(app(), "onfacesourcedialogshown", true);
        click(phone.findViewById(R.id.clockface));
        dialogButton("Facer");

        SelectFaceBackgroundActivity faces = next(SelectFaceBackgroundActivity.class);
        GridView grid = faces.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Zebra", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 1, 1);
        idle();
        assertTrue(faces.isFinishing());
        assertEquals("Amber", AppUtils.getPrefString(app(), "facefilename" + group, ""));
        assertEquals("Amber", AppUtils.extractTag(AppUtils.getPrefString(app(), "ItemPageSet" + group, ""), "face"));
        Bitmap amber = AppUtils.loadBitmap(app(), "/Facer/Amber/preview.png");
        assertEquals(AppUtils.encodeBitmap(amber), AppUtils.extractTag(AppUtils.getPrefString(app(), "ItemPageSet" + group, ""), "background"));
        assertTrue(amber.sameAs(((BitmapDrawable) ((ImageView) phone.findViewById(R.id.faceimage)).getDrawable()).getBitmap()));
    }

    /** A face preview that a watch face app left on the storage. */
    private static void face(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** The coloured copy of a material background, as stored for a page set (base64). */
    private static String coloured(String nameAndColour) {
        String path = app().getString(R.string.materialbackgroundspath) + "backgroundcolored" + nameAndColour + ".png";
        String encoded = AppUtils.encodeBase64(AppUtils.readFileBytes(app(), path));
        assertFalse(encoded.isEmpty());
        return encoded;
    }

    /** The background saved in the main page set, which the main panel editor shows. */
    private static String mainBackground() {
        return AppUtils.extractTag(AppUtils.getPrefString(app(), "ItemPageSet1", ""), "background");
    }

    /** A picture in the gallery, as the picker hands it back. */
    private static Uri photo(int width, int height) throws Exception {
        File file = new File(app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }
}
