/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    /** The backup folder of one account and date: under the setting receipt_bak_path, by default in the system temp folder. */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        String base = System.getProperty("receipt_bak_path", System.getProperty("java.io.tmpdir") + File.separator + "receipt_bak");
        return String.join(File.separator, base, bankVersionId, accNo, date);
    }
}
