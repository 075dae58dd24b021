/*
 * Unit checks for the util helpers: TemplateFormatter substitution and its error messages,
 * DateFormatter expiry and formatting, JsonUtils array parsing, and VersionPrefs defaults and
 * stored values. Error cases go through expectError, which requires an IllegalArgumentException
 * with exactly the given message and fails if nothing is thrown.
 */
package com.quanorel.waypyay.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void templateSubstitutesKeysAndEscapedBraces() {
        // {{ stands for a literal {, while the lone } after seats passes through as text; a
        // formatter keeps its values, so after changing name the second format still uses count 3.
        TemplateFormatter f = TemplateFormatter.fromText("Hi {name}, {{ {count} seats}");
        f.put("name", "Aung").putInt("count", 3);
        assertEquals("Hi Aung, { 3 seats}", f.format().toString());
        f.put("name", "Su");
        assertEquals("Hi Su, { 3 seats}", f.format().toString());
    }

    @Test
    public void templateRejectsUnknownAndMissingKeysAndBadBraces() {
        TemplateFormatter f = TemplateFormatter.fromText("{a} and {b}");
        // put rejects a key the template doesn't contain, and format rejects a template with a key
        // still unset, naming it in a list.
        expectError(() -> f.put("c", "x"), "Invalid key: c");
        f.put("a", "x");
        expectError(f::format, "Missing keys: [b]");
        // Parsing errors come from fromText: an unclosed key, a key starting with a digit, and a
        // brace at the end of the text, where the character is reported as NUL.
        expectError(() -> TemplateFormatter.fromText("{name"), "Missing closing brace: }");
        expectError(() -> TemplateFormatter.fromText("{1}"), "Unexpected character '1'; expected key.");
        expectError(() -> TemplateFormatter.fromText("end {"), "Unexpected character '\0'; expected key.");
    }

    @Test
    public void dateFormatterExpiresAfterTheWholeDay() {
        // A past date is expired, a far-future one is not, and text that does not parse counts as
        // not expired.
        assertTrue(DateFormatter.isExpired("2001-1-01"));
        assertFalse(DateFormatter.isExpired("2999-12-31"));
        assertFalse(DateFormatter.isExpired("not a date"));
        Context context = RuntimeEnvironment.getApplication();
        // format takes day, month and year as separate strings, the month here with a leading
        // space, and returns year, month name and day followed by the expire_format resource text.
        assertEquals("2026 March 05 " + context.getString(com.quanorel.waypyay.R.string.expire_format),
                new DateFormatter().format(context, "05", " 3", "2026"));
    }

    @Test
    public void jsonUtilsParsesArraysAndGivesEmptyOnMalformed() {
        assertArrayEquals(new String[]{"09 1", "09 2"}, JsonUtils.parseStringArray("[\"09 1\",\"09 2\"]"));
        // Malformed JSON yields an empty array rather than an exception.
        assertArrayEquals(new String[0], JsonUtils.parseStringArray("[\"open"));
    }

    @Test
    public void versionPrefsDefaultsAndStoredValues() {
        VersionPrefs.init(RuntimeEnvironment.getApplication());
        // Before anything is saved the getters return the defaults service and holiday, while
        // getHolidayVersionOrEmpty gives empty text in place of the holiday default.
        assertEquals("service", VersionPrefs.getServiceVersion());
        assertEquals("holiday", VersionPrefs.getHolidayVersion());
        assertEquals("", VersionPrefs.getHolidayVersionOrEmpty());
        VersionPrefs.saveHolidayVersion("h7");
        VersionPrefs.setCityVersion("c2");
        assertEquals("h7", VersionPrefs.getHolidayVersion());
        assertEquals("c2", VersionPrefs.getCityVersion());
    }

    private static void expectError(Runnable r, String message) {
        try {
            r.run();
            fail("expected " + message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
