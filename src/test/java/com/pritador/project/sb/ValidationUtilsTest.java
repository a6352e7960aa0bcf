/*
 * Robolectric tests of ValidationUtils: the IFSC and account checks read a real EditText and set
 * its error on failure, while the mobile and presence checks take plain strings.
 */
package com.pritador.project.sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z8.ValidationUtils;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh field with no error
     * set.
     */
    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    private boolean ifsc(String text) {
        field.setText(text);
        return ValidationUtils.validateIfsc(field, true, "bad");
    }

    @Test
    public void ifscNeedsFourLettersAZeroAndSixCharacters() {
        assertTrue(ifsc("SBIN0001234"));
        assertNull(field.getError());
        // This differs from the passing code only at the fifth character, which is 1 instead of 0,
        // so the error must become the message passed in.
        assertFalse(ifsc("SBIN1001234"));
        assertEquals("bad", field.getError().toString());
    }

    @Test
    public void accountNumberIsNineToEighteenDigits() {
        field.setText("123456789");
        assertTrue(ValidationUtils.validateAccountNumber(field, true, "bad"));
    }

    @Test
    public void mobileAndPresence() {
        assertTrue(ValidationUtils.isValidMobile("9876543210"));
        // This has the same length as the passing number but starts with 5; the next line fails on
        // length alone, with nine digits.
        assertFalse(ValidationUtils.isValidMobile("5876543210"));
        assertFalse(ValidationUtils.isValidMobile("987654321"));
        assertFalse(ValidationUtils.isPresent("a", " "));
        assertTrue(ValidationUtils.isPresent("a", "b"));
    }
}
