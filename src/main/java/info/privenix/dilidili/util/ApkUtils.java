/*
 * Derives a numeric code from the SHA-1 digest of the installed APK file, offset by a time the
 * caller passes in. getApkPath finds the package's public source path, and getSignatureCode hashes
 * that file once and caches the digest in a static field. Later calls reuse the cache and only
 * redo the arithmetic.
 */
package info.privenix.dilidili.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import info.privenix.dilidili.util.rsa.Encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class ApkUtils {

    /**
     * Digest as a non-negative BigInteger; null until the first successful hash, and never reset
     * afterwards.
     */
    private static BigInteger digestValue;

    /**
     * Returns an empty string if the package lookup fails, so opening that path throws and
     * getSignatureCode returns null.
     */
    public static String getApkPath(Context context) {
        String path = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            path = packageInfo.applicationInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String getSignatureCode(Context context, long time) {
        String code = null;
        // Result is digest minus (convertNumber(14696640) minus time), i.e. digest − K + time, so
        // raising time by 1 raises the code by 1.
        if (EmptyUtil.isNotEmpty(digestValue))
            return digestValue.subtract(BigInteger.valueOf(Encryption.convertNumber(14696640L)).subtract(BigInteger.valueOf(time))).toString();
        FileInputStream fis = null;
        try {
            String apkPath = getApkPath(context);
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buff = new byte[1024];
            int len;
            fis = new FileInputStream(new File(apkPath));
            while ((len = fis.read(buff)) > 0) {
                md.update(buff, 0, len);
            }
            // Signum 1 keeps the value positive even when the first digest byte has its high bit
            // set.
            digestValue = new BigInteger(1, md.digest());
            fis.close();
            code = digestValue.subtract(BigInteger.valueOf(Encryption.convertNumber(14696640L)).subtract(BigInteger.valueOf(time))).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null on any failure; digestValue then stays unset, so the next call hashes the file
        // again.
        return code;

    }
}
