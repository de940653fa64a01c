/*
 * Renders a string as a QR code bitmap of the requested size, with an optional logo drawn in its
 * centre. createQrCode encodes the text with ZXing using UTF-8 and the highest error-correction
 * level. It copies the module matrix into an ARGB pixel array, one pixel per cell, then passes the
 * bitmap to overlayLogo when a logo is given. Null or empty text, or an encoding failure, yields
 * null rather than an exception.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 产生二维码的方法 QrCodeHelper
 */
public class QrCodeHelper {

	/**
	 *
	 * 二维码
	 *
	 * @param url  二维码链接地址
	 * @param w    二维码宽
	 * @param h    二维码高
	 * @param logo    二维码logo
	 * @return    生成二维码位图
	 */
	public static Bitmap createQrCode(String url,int w,int h, Bitmap logo)
	{
		try {
			if (url == null || "".equals(url)) {
				return null;
			}
			//配置参数
			Map<EncodeHintType, Object> hm=new HashMap<EncodeHintType, Object>();
			hm.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hm.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//指纠错级别，参数都在ErrorCorrectionLevel类中，H为30%纠错

			//生成二维码，矩阵分析（宽度，高度，像素化后是生成若干0，1的像素数据）
			QRCodeWriter qrCodeWriter=new QRCodeWriter();
			// ZXing scales the matrix to w by h, so bitMatrix.get(x, y) can be read for every
			// pixel the loops below visit.
			BitMatrix bitMatrix=qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, w, h, hm);

			//新建一个和二维码一样大的int数组
			int []pixels=new int[w*h];

			//将二位码的数据写入到数组中
			for (int y=0; y<h; y++)
			{
				// Pixels are stored row by row: pixel (x, y) goes to index y*w+x, so with w = 200
				// the pixel (3, 2) lands at 403.
				for (int x=0; x<w; x++)
				{
					//在二维码有数据的地方，数组中的值为-16777216，这是一个设定值。
					if (bitMatrix.get(x, y))
					{
						//将二维码像素点放到数组中，像素数据中存的是颜色值，黑或白
						pixels[y*w+x]=0xff000000;
					}
					else
						//如果没有数据，将数组中相应的值改为白色。
					{
						pixels[y*w+x]=0xffffffff;
					}
				}
			}
			//生成二维码，并将二维码的数据写入到二维码图片中。
			Bitmap bitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			//有像素点后，数组所承载的数据转换为图片
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

			// 返回带logo的二维码
			if (logo != null)
			{
				Bitmap logoQrCode = overlayLogo(bitmap,logo);
				return logoQrCode;
			}
			else
			{
				return bitmap;
			}
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * 往已经生成的二维码图片添加logo
	 *
	 * @param  logo Logo表示中间的那个Logo图标
	 * @return Bitmap 带logo的二维码图片
	 * */
	private static Bitmap overlayLogo(Bitmap qrCode,Bitmap logo)
	{
		//画布canvas，相当于画板，将要画的元素水彩笔、铅笔、毛笔等放在上面，
		// 对画板操作，花板上的元素就改变了，图片类似。
		if (qrCode == null)
		{
			return null;
		}
		if (logo == null)
		{
			return qrCode;
		}

		//获取图片的宽高
		int qrCodeWidth = qrCode.getWidth();
		int qrCodeHeight = qrCode.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (qrCodeWidth==0||qrCodeHeight==0)
		{
			return null;
		}
		if(logoWidth==0||logoHeight==0)
		{
			return qrCode;
		}

		//logo大小为二维码的1/5
		float lopScaleX=qrCodeWidth* 1f/5f/logoWidth;

		Bitmap bitmap=Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas=new Canvas(bitmap);
			canvas.drawBitmap(qrCode, 0, 0, null);

			// The logo is placed so its own centre sits on the canvas centre, and scaling about
			// that same point keeps the shrunken logo centred.
			canvas.scale(lopScaleX, lopScaleX,qrCodeWidth/2,qrCodeHeight/2);
			canvas.drawBitmap(logo, (qrCodeWidth-logoWidth)/2, (qrCodeHeight-logoHeight)/2, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			// If drawing throws, null is returned rather than the plain code.
			bitmap=null;
			e.getStackTrace();
		}
		return bitmap;
	}

}
