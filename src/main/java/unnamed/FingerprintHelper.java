/*
 * Static wrappers over the platform FingerprintManager. getManager returns the manager only on
 * devices with the fingerprint feature. toCryptoObject turns a CryptoHolder into the CryptoObject
 * that authentication takes. The remaining methods cast an untyped manager and forward the call to
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class FingerprintHelper
{
	public static FingerprintManager getManager(Context context)
	{
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) return context.getSystemService(FingerprintManager.class);
		return null;
	}

	public static FingerprintManager.CryptoObject toCryptoObject(CryptoHolder crypto)
	{
		if (crypto == null) return null;
		Mac mac = (Mac) crypto.mac;
		Signature signature = (Signature) crypto.signature;
		Cipher cipher = (Cipher) crypto.cipher;

		// A cipher wins over a signature, and a signature over a mac; with none set,
		// authentication gets no crypto object.
		if (cipher != null) return new FingerprintManager.CryptoObject(cipher);
		else if (signature != null) return new FingerprintManager.CryptoObject(signature);
		else if (mac != null) return new FingerprintManager.CryptoObject(mac);
		else return null;
	}

	public static void authenticate(Object manager, Object crypto, CancellationSignal signal, AuthCallback callback)
	{
		((FingerprintManager) manager).authenticate(
			(FingerprintManager.CryptoObject) crypto,
			signal,
			0,
			(FingerprintManager.AuthenticationCallback) callback,
			null
		);
	}

	public static boolean isHardwareDetected(Object manager)
	{
		return ((FingerprintManager) manager).isHardwareDetected();
	}

	public static boolean hasEnrolled(Object manager)
	{
		return ((FingerprintManager) manager).hasEnrolledFingerprints();
	}
}
