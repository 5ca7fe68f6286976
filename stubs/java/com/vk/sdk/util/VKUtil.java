/*
 * Stand-in for the VK SDK's utilities.
 */
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

public class VKUtil {

	/** The SHA-1 fingerprint, in hex, of each of the package's signing certificates; null if unknown. */
	public static String[] getCertificateFingerprint(Context context, String packageName) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			String[] fingerprints = new String[signatures.length];
			for (int i = 0; i < signatures.length; i++) {
				byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray());
				fingerprints[i] = String.format("%040X", new BigInteger(1, digest));
			}
			return fingerprints;
		} catch (Exception e) {
			return null;
		}
	}
}
