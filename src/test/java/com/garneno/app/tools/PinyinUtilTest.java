/*
 * Checks PinyinUtil: full pinyin of a name, its initials with their keypad digits, and the
 * fallbacks for a leading digit and an empty name.
 */
package com.garneno.app.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Contacts are ordered by full pinyin and searched by initials and keypad digits. */
public class PinyinUtilTest {

    @Test
    public void chineseNamesGiveFullPinyinInitialAndKeypadDigits() {
        assertEquals("zhangsan", PinyinUtil.toPinyin("张三"));
        assertArrayEquals(new String[] {"z", "97"}, PinyinUtil.toPinyinAbbrev("张三"));
        // Keypad digits are z=9, h=4, a=2, n=6, g=4, giving 94264; likewise the initials z and s
        // give 97.
        assertEquals("94264", PinyinUtil.toKeypadDigits("zhang"));
    }

    @Test
    public void latinNamesSkipLeadingDigitsAndEmptyNamesGoUnderHash() {
        assertEquals("b", PinyinUtil.toPinyinAbbrev("1Bob")[0]);
        // An empty name has no initial, so it goes under # and has no digits.
        assertArrayEquals(new String[] {"#", ""}, PinyinUtil.toPinyinAbbrev(""));
    }
}
