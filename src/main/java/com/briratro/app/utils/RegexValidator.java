/*
 * Tests whether a string is made only of the digits 0 to 9, using one precompiled pattern.
 */
package com.briratro.app.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexValidator {

  private static final Pattern NUMBER = Pattern.compile("[0-9]+");

  /**
   * 是否全部为数字
   */
  public static boolean IsNumber(String str) {
    // matches must cover the whole string, so "12a" gives false while "0042" gives true.
    return NUMBER.matcher(str).matches();
  }

}
