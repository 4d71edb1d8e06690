package com.brarinor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {

	/**
	 * 验证手机号码是否符合要求
	 * 
	 * @return true:符合
	 */
    public static boolean isMobile(String mobile) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern
                .compile("^[1][3-8]\\d{9}$");
        if (mobile == null || mobile.trim().equals("")) {
            return false;
        } else {
            m = p.matcher(mobile.trim());
            b = m.matches();
        }
        return b;
    }

}
