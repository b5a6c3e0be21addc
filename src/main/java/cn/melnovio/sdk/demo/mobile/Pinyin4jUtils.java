package cn.melnovio.sdk.demo.mobile;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text for the contact search: the full pinyin ("张三" gives "zhangsan") and the
 * initials ("zs"). Other characters are kept as they are.
 */
public class Pinyin4jUtils {

	/**
	 * @param upperCase true for upper-case letters, false for lower-case
	 */
	public static String getPinyins(Context context, String text, boolean upperCase) {
		return convert(text, upperCase, false);
	}

	/** The first letter of each character's pinyin, lower-case. */
	public static String getHeadStr(Context context, String text) {
		return convert(text, false, true);
	}

	private static String convert(String text, boolean upperCase, boolean headOnly) {
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(upperCase ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(headOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
