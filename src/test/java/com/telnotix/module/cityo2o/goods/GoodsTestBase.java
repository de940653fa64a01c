package com.telnotix.module.cityo2o.goods;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The stand-in server, with the shop opened and the merchant "admin" signed in as sign-in leaves it. */
public abstract class GoodsTestBase {

    protected ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        Context app = RuntimeEnvironment.getApplication();
        DeviceUtil.init(app); // as the splash does
        PreferenceUtil.putString(app, "appApi", "api", server.getBaseUrl());
        PreferenceUtil.putString(app, "sk_userInfo", "uid", "1");
        PreferenceUtil.putString(app, "sk_userInfo", "sid", server.state().openSession("admin"));
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    /** Idles the main looper until the condition holds (the server's answer has arrived). */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture on the external storage, as the crop screen leaves it. */
    protected static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
