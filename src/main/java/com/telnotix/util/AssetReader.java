/*
 * Reads a named file from the app's assets into a String. readAsset opens the asset and passes the
 * stream to readStream, which copies it into a byte array. If opening the asset throws
 * IOException, the trace is printed and readAsset returns null.
 */
package com.telnotix.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String name) { /*name对应assets下文件的名称*/
        InputStream is = null;
        String text = null;
        try {
            is = context.getAssets().open(name);
            byte[] buffer = readStream(is);
            // Decodes with the platform default charset, not a fixed encoding.
            text = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;

    }

    private static byte[] readStream(InputStream is) {
        byte[] out_b = null;
        int len = 0; // 每次读取的字节，如果为-1，代表全部读取完毕
        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        try {

            // read() returns each byte as 0 to 255 and -1 only at end of stream, so the loop
            // copies exactly up to the end.
            while ((len = is.read()) != -1) { // 将读到的字节写到outs中
                outs.write(len);
            } // 关闭流
            out_b = outs.toByteArray();
            outs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out_b;
    }

}
