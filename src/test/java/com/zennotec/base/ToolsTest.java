/*
 * Checks the Tools password rule, list joining, unicode escaping, version comparison, the
 * encryption helpers and the reserve type, each against fixed inputs and expected outputs.
 */
package com.zennotec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import lib.app.common.display.AESOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in Tools that login, registration, the version check and every server call rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Tools tools = Tools.INSTANCE;

    @Test
    public void passwordNeedsEightToTwentyCharactersWithLettersAndDigits() {
        // Eight characters with both letters and digits is the shortest passing case; seven
        // characters, letters only, digits only, twenty-one characters and null all fail.
        assertTrue(tools.isValidPassword("abc12345"));
        assertFalse(tools.isValidPassword("abc1234"));
        assertFalse(tools.isValidPassword("abcdefgh"));
        assertFalse(tools.isValidPassword("12345678"));
        assertFalse(tools.isValidPassword("abc123456789012345678"));
        assertFalse(tools.isValidPassword(null));
    }

    @Test
    public void joinedListsKeepEmptyPartsAndEscapedSpeechComesBackWhole() {
        // An empty first element still gets its separator, so ["", "a"] joined by "," gives ",a".
        assertEquals(",a", tools.join(java.util.List.of("", "a"), ","));
        String speech = "\t原告Ā说";
        // The sample mixes a tab, CJK characters and a non-ASCII Latin letter, which must all
        // survive the escape round trip.
        assertEquals(speech, tools.fromUnicodeEscape(tools.toUnicodeEscape(speech)));
    }

    @Test
    public void versionsCompareNumerically() {
        assertTrue(tools.compareVersions("3.15.11", "3.15.12") < 0);
        assertTrue(tools.compareVersions("1.2.10", "1.2.9") > 0);
        assertEquals(0, tools.compareVersions("3.15.11", "3.15.11"));
        // Versions are not padded: "1.2" ranks below "1.2.0" although their shared parts match.
        assertTrue(tools.compareVersions("1.2", "1.2.0") < 0);
    }

    @Test
    public void encryptedValuesComeBackAndPlainOnesPassThrough() throws Exception {
        String sealed = tools.encrypt2("13800000001");
        assertNotEquals("13800000001", sealed);
        assertEquals("13800000001", tools.decrypt2(sealed));
        assertEquals("13800000001", AESOperator.getInstance().decrypt(tools.encryptLogin("13800000001")));
        // A plain name that is not an encrypt2 result must come back from decrypt2 unchanged.
        assertEquals("张三", tools.decrypt2("张三"));
    }

    @Test
    public void reserveTypeComesFromTheManifest() {
        assertEquals("1", tools.getReserveTypeOrDefault());
    }
}
