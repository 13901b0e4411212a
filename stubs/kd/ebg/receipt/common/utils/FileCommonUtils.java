/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class FileCommonUtils {
    /** Decodes the Base64 text and writes it to the path, making its folders. */
    public static void base64ToFile(String base64, String path) {
        try {
            Path file = Paths.get(path);
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, Base64.getMimeDecoder().decode(base64));
        } catch (IOException e) {
            throw new ReceiptException(e.toString());
        }
    }
}
