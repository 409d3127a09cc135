/*
 * Checks IdCardChecker.validate by its returned message: a valid number must give the exact VALID
 * text, and each of the four bad inputs must give anything else.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The id-card check that the id-card entry screen compares against its exact "valid" answer. */
public class IdCardCheckerTest {
    @Test
    public void acceptsAValidNumberInEitherCase() {
        assertEquals("该身份证有效！", IdCardChecker.validate("11010519491231002X"));
        // A lowercase x as the check character is accepted the same as an uppercase X.
        assertEquals("该身份证有效！", IdCardChecker.validate("11010519491231002x"));
    }

    @Test
    public void rejectsWrongCheckDigitLengthAndDate() {
        // The valid number's digits with 1 as the last character, so only the check character is
        // wrong.
        assertNotEquals(IdCardChecker.VALID, IdCardChecker.validate("110105194912310021"));
        // Seventeen characters, one short of the full length.
        assertNotEquals(IdCardChecker.VALID, IdCardChecker.validate("11010519491231002"));
        // The birth-date digits carry month 13.
        assertNotEquals(IdCardChecker.VALID, IdCardChecker.validate("110105194913310021"));
        assertNotEquals(IdCardChecker.VALID, IdCardChecker.validate(""));
    }
}
