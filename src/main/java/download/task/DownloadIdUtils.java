/*
 * Derives an int task id from the four values: it joins them into one key, hashes the key with
 * MD5, formats the digest as lowercase hex and takes that string's hashCode.
 */
package download.task;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadIdUtils {

    /**
     * The task id of one format of one video saved to dirPath/fileName: the same four values
     * always give the same id.
     */
    public static int createId(String videoId, String formatId, String dirPath, String fileName) {
        // The separator between parts keeps "a" plus "bc" apart from "ab" plus "c", unless a part
        // itself contains the separator.
        String key = videoId + File.separator + formatId + File.separator + dirPath + File.separator + fileName;
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            // Folding the 128-bit digest into 32 bits means two different keys can share an id.
            return hex.toString().hashCode();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
