/*
 * Gives the goods tests their shared base on ShopServerTestBase. picture writes a 4 by 4 ARGB_8888
 * bitmap as a JPEG at quality 90 under external storage and returns the file, for tests that need
 * an image on disk.
 */
package com.telnotix.module.cityo2o.goods;

import android.graphics.Bitmap;
import android.os.Environment;

import com.telnotix.ShopServerTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The stand-in server, with the shop opened and the merchant "admin" signed in as sign-in leaves it. */
public abstract class GoodsTestBase extends ShopServerTestBase {

    /** A small picture on the external storage, as the crop screen leaves it. */
    protected static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creating the parent folders lets name include subfolders; the result of mkdirs is
        // ignored, so a folder that already exists does no harm.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
