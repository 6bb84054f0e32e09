package com.briratro.app.ui.base;

import android.support.v4.app.Fragment;

/**
 * Common base for app fragments. BriratroBaseFragment builds on it.
 */
public class BriratroAbsFragment extends Fragment {

}
