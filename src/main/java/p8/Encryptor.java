/*
 * Turns request text into AES bytes and Base64 reply text back into bytes. Encrypting and Base64
 * encoding are separate steps, so a caller sends encode(encrypt(text)), while decrypt does the
 * Base64 decoding itself.
 */
package p8;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with a fixed key and IV, shared by the app and its backend. */
public class Encryptor {
    private static final byte[] KEY = "k3y-for-requests".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "iv-for-requests!".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] decrypt(String text) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
    }

    /**
     * A new Cipher is built for every call, so no cipher state is shared between calls; with PKCS5
     * padding a 5-byte text encrypts to 16 bytes and a 16-byte text to 32.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }
}
