package app.core.base.display;

import lib.app.common.display.AESOperator;

/**
 * Reads the values of the server config that come encrypted (the video platform's enterprise id
 * and host). A value that is not encrypted passes through unchanged.
 */
public final class ConfigCipher {
    private static final ConfigCipher INSTANCE = new ConfigCipher();

    public static ConfigCipher getInstance() {
        return INSTANCE;
    }

    public String decrypt(String value) {
        try {
            return AESOperator.getInstance().decrypt(value);
        } catch (Exception notEncrypted) {
            return value;
        }
    }
}
