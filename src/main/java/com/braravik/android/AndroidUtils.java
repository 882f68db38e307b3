/*
 * Builds a device report from static Build fields alone, so it needs no Context and can run before
 * any activity exists.
 */
package com.braravik.android;

import android.os.Build;

public class AndroidUtils {

	/**
	 * The device's Build fields, one per line.
	 */
	public static String GetDeviceInfo() {
		return "Manufacturer: " + Build.MANUFACTURER
				+ "\nBrand: " + Build.BRAND
				+ "\nModel: " + Build.MODEL
				+ "\nDevice: " + Build.DEVICE
				+ "\nProduct: " + Build.PRODUCT
				+ "\nHardware: " + Build.HARDWARE
				+ "\nRelease: " + Build.VERSION.RELEASE
				+ "\nSDK: " + Build.VERSION.SDK_INT;
	}
}
