/*
 * Reports the size of Glide's cache directory as a readable string. getCacheSize walks the
 * directory tree recursively through getFileSize and sums file lengths. formatSize then divides
 * the byte count by 1024 repeatedly to choose B, KB, MB, GB or TB and rounds to two decimals.
 */
package info.privenix.dilidili.util;

import java.io.File;
import java.math.BigDecimal;

import timber.log.Timber;

/**
 * Glide缓存工具类
 *
 * 调用格式：
 * GlideCacheUtil.getInstance() ;//单例获取工具类
 *  GlideCacheUtil.getInstance().getCacheSize();//获取缓存大小
 *
 */

public class GlideCacheUtil {
    private static GlideCacheUtil  instance;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static GlideCacheUtil getInstance(){
        if (instance == null){
            instance = new GlideCacheUtil();
        }
        return instance;
    }
    /**
     * 获取glide 缓存文件大小
     */
    public String getCacheSize(){
        try {
            return formatSize(getFileSize(Utils.getGlideCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when something outside getFileSize's own catch throws, such as the
            // cache directory lookup.
            return "获取失败";
        }
    }

    /** 获取指定文件的大小 */
    private  long getFileSize(File file) throws Exception {
        Timber.d("cacheFile:"+file.getAbsolutePath());
        long size = 0;
        try
        {
            // listFiles returns null for a missing or unreadable directory; the resulting
            // NullPointerException is caught below, and the size counted so far (0 here) is
            // returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                // 如果下面还有文件
                if (fileList[i].isDirectory())
                {
                    size = size + getFileSize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }
    /** 转换文件大小 */
    private static String formatSize(double bytes) {
        String fileSizeString = "";

        // Example: 1536 bytes gives kb 1.5 and mb below 1, so the KB branch yields "1.50KB". Under
        // 1024 bytes the raw double is appended, e.g. "500.0B".
        double kb = bytes / 1024;
        if (kb < 1) {
            fileSizeString = bytes + "B";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(kb));
                fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(mb));
                    fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal bd = new BigDecimal(Double.toString(gb));
                        fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // Unlike the other branches, this one builds its BigDecimal straight from
                        // the double instead of going through Double.toString.
                        BigDecimal bd = new BigDecimal(tb);
                        fileSizeString = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }

        }
        return fileSizeString;
    }

}
