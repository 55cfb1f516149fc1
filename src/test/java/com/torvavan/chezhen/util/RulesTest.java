/*
 * Plain JUnit tests, without Android, for the app's password digest, ID-number check and plate
 * check.
 */
package com.torvavan.chezhen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavan.chezhen.MD5.Encryption;

import org.junit.Test;

public class RulesTest {

    @Test
    public void passwordIsSentAsLowerCaseMd5() {
        // Passwords are sent as a 32-character lowercase hex digest.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Encryption.encryption("123456"));
    }

    @Test
    public void idNumberNeedsRealDateAndCheckCharacter() {
        // A lowercase x check character is accepted. The second number has a wrong final
        // character; the third names a day its month lacks.
        assertTrue(Regularutils.personIdValidation("11010519491231002x"));
        assertFalse(Regularutils.personIdValidation("110105194912310021"));
        assertFalse(Regularutils.personIdValidation("11010519490231002X"));
    }

    @Test
    public void plateAfterProvinceIsLetterAndFiveCharacters() {
        // Accepted plates start with a letter, here lower case, and have six characters in all.
        assertTrue(Regularutils.check("a12345"));
        assertFalse(Regularutils.check("123456"));
        assertFalse(Regularutils.check("A1234"));
    }
}
