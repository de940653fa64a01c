// Stand-in for the capture Activity of the portrait QR-capture library cn.itguy.zxingportrait
// (obfuscated class `a`, seen by the app as `a_2`). No registry serves that library, so this is a
// plain stand-in for local runs and tests. It opens no camera: the torch is a kept boolean, the
// beep is a short vibrate, and a caller or test hands in a decoded Result with simulateDecode().
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.WindowManager;

import cn.itguy.zxingportrait.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public abstract class a_2 extends Activity {

    /** Beeps (here: vibrates) after a successful decode. */
    public final BeepManager a_3 = new BeepManager(this);
    private final CameraManager cameraManager = new CameraManager();

    /** The viewfinder overlay drawn over the preview. */
    public abstract ViewfinderView a();

    /** The surface the camera preview would be drawn on. */
    public abstract SurfaceView b();

    /** Handles a decoded barcode; {@code barcode} may be null, {@code scaleFactor} is 1 here. */
    public abstract void a(Result rawResult, Bitmap barcode, float scaleFactor);

    /** The camera manager (torch control). */
    public CameraManager f() {
        return cameraManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewfinderView viewfinder = a();
        if (viewfinder != null) viewfinder.invalidate();
    }

    @Override
    protected void onPause() {
        cameraManager.torch = false; // a real camera is closed here, which puts the torch out
        super.onPause();
    }

    /** Test hook: hands {@code result} to the activity as if the camera had decoded it. */
    public void simulateDecode(Result result) {
        a(result, null, 1f);
    }

    /** Test hook: as {@link #simulateDecode(Result)} for a QR code holding {@code text}. */
    public void simulateDecode(String text) {
        simulateDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    public static class BeepManager {
        private final Context context;
        private int count;

        BeepManager(Context context) {
            this.context = context;
        }

        /** Beep and vibrate: a 200 ms vibrate when the device has a vibrator and leave is given. */
        public void b() {
            count++;
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(200L);
            } catch (RuntimeException e) { // no VIBRATE permission, or not attached yet
            }
        }

        /** How many times {@link #b()} has been called. */
        public int getCount() {
            return count;
        }
    }

    public static class CameraManager {
        private boolean torch;

        /** Toggles the torch. */
        public void a() {
            torch = !torch;
        }

        public boolean isTorchOn() {
            return torch;
        }
    }
}
