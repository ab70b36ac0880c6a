// Stand-in for an image-loading library (not served by any registry): decodes the image at a
// file:// or content:// address into an ImageView. A missing or unreadable image leaves the view
// empty.
package com.image.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String address) {
        return new Request(context, address);
    }

    public static class Request {
        private final Context context;
        private final String address;

        Request(Context context, String address) {
            this.context = context;
            this.address = address;
        }

        public void into(ImageView view) {
            view.setImageBitmap(decode());
        }

        private Bitmap decode() {
            Uri uri = Uri.parse(address);
            try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
