/*
 * Builds lowercase hexadecimal MD5 digests: of a string's UTF-8 bytes for a conversation id, and
 * of a file's bytes for an upload key. Both share newMd5 and toHex, so equal input always gives
 * the same 32-character result.
 */
package app.common.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChatRoomIdUtils {

    // 两个用户 "大uid_小uid" 得到同一个会话 id
    public static String createRoomId(String ids) {
        MessageDigest md5 = newMd5();
        md5.update(ids.getBytes(StandardCharsets.UTF_8));
        return toHex(md5.digest());
    }

    // 按文件内容生成上传用的 key
    public static String generateKey(File file) throws IOException {
        MessageDigest md5 = newMd5();
        InputStream in = new FileInputStream(file);
        try {
            // The file is read in 8 KB blocks, so memory does not grow with file size. Only the
            // first len bytes of each block are hashed because the last read is usually short.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return toHex(md5.digest());
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this should not occur. It is wrapped
            // unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, so each byte prints as exactly two digits, e.g. 0x0a as
            // "0a". A 16-byte digest becomes 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
