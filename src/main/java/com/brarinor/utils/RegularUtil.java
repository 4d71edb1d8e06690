/*
 * Validates mobile numbers against a regular expression.
 */
package com.brarinor.utils;

import java.util.regex.Pattern;

public class RegularUtil {

	/**
	 * 验证手机号码是否符合要求
	 * 
	 * @return true:符合
	 */
    public static boolean isMobile(String mobile) {
        if (mobile == null || mobile.trim().equals("")) {
            return false;
        }
        // The trimmed input must be 11 digits: a 1, then a digit from 3 to 8, then nine more; for
        // example, 15000000000 passes.
        return Pattern.compile("^[1][3-8]\\d{9}$").matcher(mobile.trim()).matches();
    }

}
