/*
 * Builds the output one character at a time: each Chinese character becomes its first pinyin
 * reading, in upper case and without tone, and any other character is upper-cased. A single shared
 * instance holds the output format that its constructor sets up.
 */
package com.telnotix.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into upper-case Latin pinyin for sorting and letter indexes; characters that are not
 * Chinese are kept as they are.
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * getInstance is synchronized, so two threads asking at the same time still get one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (char c : name.toCharArray()) {
                String[] py = null;
                try {
                    // pinyin4j returns null for a character that is not Chinese. For a character
                    // with several readings, the first one is used below.
                    py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    py = null;
                }
                // Non-Chinese characters are upper-cased one by one, so "ab1" gives "AB1".
                sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
            }
        }
        // A null or empty name gives "#" rather than an empty string.
        return sb.length() > 0 ? sb.toString() : "#";
    }
}
