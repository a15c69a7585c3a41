/*
 * Stand-in for the camera QR code scanner, a device that can't be had here. In place of the
 * camera's frame it reads the picture handed to it as the Intent's data Uri and decodes the QR code
 * in it with com.google.zxing:core. It returns the text as the "result" extra with RESULT_OK, and
 * RESULT_CANCELED when there is no picture or no code in it.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = decode(getIntent().getData());
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putExtra("result", text);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private String decode(Uri picture) {
		if (picture == null) {
			return null;
		}
		try (InputStream in = getContentResolver().openInputStream(picture)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image).getText();
		} catch (IOException | ReaderException e) {
			return null;
		}
	}
}
