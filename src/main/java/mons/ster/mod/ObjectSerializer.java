/*
 * Converts a Serializable object to a string of lowercase letters and back. serialize writes the
 * object with Java serialization and passes the bytes to encodeBytes; deserialize reverses this
 * through decodeBytes and readObject. A null object and an empty string map to each other.
 */
package mons.ster.mod;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            // Closing the object stream flushes its buffered output into serialObj before
            // toByteArray reads it.
            objStream.close();
            return encodeBytes(serialObj.toByteArray());
        } catch (IOException e) {
            Log.e("Exception", "Serialization error: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Every failure, such as a class that cannot be found or a malformed string, is logged and
     * rethrown wrapped in an IOException. The caller must cast the result.
     */
    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objStream = new ObjectInputStream(serialObj);
            return objStream.readObject();
        } catch (Exception e) {
            Log.e("Exception", "Serialization error: " + e.getMessage(), e);
            throw new IOException(e);
        }
    }

    // Each byte becomes two letters 'a'..'p', high nibble first.
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 15 after the shift drops the sign bits of negative bytes, so each
            // letter stays in 'a'..'p'.
            strBuf.append((char) (((bytes[i] >> 4) & 15) + 97));
            strBuf.append((char) ((bytes[i] & 15) + 97));
        }
        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        // Two letters make one byte, and an odd-length string throws once charAt passes the end.
        // Example: "kd" gives ('k'-'a')<<4 = 160, which the cast makes -96; adding 3 gives -93, or
        // 0xA3.
        byte[] bytes = new byte[str.length() / 2];
        for (int pos = 0; pos < str.length(); pos += 2) {
            char high = str.charAt(pos);
            int index = pos / 2;
            bytes[index] = (byte) ((high - 'a') << 4);
            char low = str.charAt(pos + 1);
            byte current = bytes[index];
            bytes[index] = (byte) (current + (low - 'a'));
        }
        return bytes;
    }
}
