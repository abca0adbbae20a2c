/*
 * Turns text into lowercase, toneless pinyin with pinyin4j, using one shared format object
 * configured once in the private constructor.
 */
package com.evlavik.fangyuanbaili.view.listview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class CharacterParser {
	private static final CharacterParser INSTANCE = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, e.g. 绿 gives lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/**
	 * 汉字换成不带声调的拼音，其他字符原样保留，如 "北京1" 得 "beijing1"；空串或 null 得 "#"，从不返回 ""
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		if (chs != null) {
			for (char c : chs.toCharArray()) {
				String[] pinyin = null;
				try {
					// Characters without a pinyin reading yield null here and are appended
					// unchanged.
					pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// the format above is a valid combination
				}
				// A character with several readings always takes the first one the library lists.
				sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
			}
		}
		return sb.length() == 0 ? "#" : sb.toString();
	}
}
