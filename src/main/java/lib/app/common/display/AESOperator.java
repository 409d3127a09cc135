package lib.app.common.display;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values exchanged with the court server: AES/CBC/PKCS5Padding with the shared key and
 * IV, as Base64 text. The server (and its stand-in in stubs/) uses the same scheme.
 */
public final class AESOperator {
    private static final byte[] KEY = "zennotecYhyYs#16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "yhyYsZennotec@16".getBytes(StandardCharsets.UTF_8);
    private static final AESOperator INSTANCE = new AESOperator();

    private AESOperator() {
    }

    public static AESOperator getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public String decrypt(String encrypted) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The login body goes with the same scheme. */
    public String loginEncrypt(String json) throws Exception {
        return encrypt(json);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
