package com.briratro.app.ui.base;

/**
 * Adds nothing yet. It has the same host check and fling pausing as BriratroCacheFragment.
 */
public class Pull2RefreshPinterestFragment extends BriratroCacheFragment{

}
