/*
 * Shows, hides or toggles the soft keyboard for an activity through the system InputMethodManager,
 * which each method fetches anew rather than keeping any shared state.
 */
package com.briratro.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

  /**
   * 获得键盘是否展示
   */
  public static boolean isKeyboardShow(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Reports whether the input method manager considers a view active, which this class treats as
    // the keyboard being shown.
    return imm.isActive();

  }

  public static void toggleKeyboard(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getBaseContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    // Show flags of 0 with HIDE_NOT_ALWAYS means the toggle will not hide a keyboard that was
    // forced open.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public static void showKeyboard(View editText, Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getBaseContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * 收起键盘
   */
  public static void hideKeyboard(Activity activity) {
    // A null activity, no focused view, or an inactive input method each make this a no-op; the
    // focused view's window token tells the manager which window to hide the keyboard from.
    if (activity != null) {

      View focusView = activity.getCurrentFocus();
      if (focusView != null && isKeyboardShow(activity)) {
        InputMethodManager imm =
            (InputMethodManager) activity.getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

}
