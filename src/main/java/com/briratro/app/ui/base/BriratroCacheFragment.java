/*
 * Ties a fragment to its BriratroCacheActivity host so that lists in the fragment share the host's
 * image loader. onAttach rejects any other host and keeps this one through a weak reference, and
 * onDetach clears it, so getCacheActivity returns null outside attachment. The scroll listener
 * pauses the host's loader on a fling and resumes it for any other scroll state.
 */
package com.briratro.app.ui.base;

import android.app.Activity;
import android.widget.AbsListView;

import java.lang.ref.WeakReference;

/**
 * 默认实现图片管理工具类的 fragment
 */

public class BriratroCacheFragment extends BriratroBaseFragment implements AbsListView.OnScrollListener{


    private WeakReference<BriratroCacheActivity> mActivity;


    public BriratroCacheActivity getCacheActivity() {
        return mActivity == null ? null : mActivity.get();

    }

    @Override
    public final BriratroBaseActivity getSupportActivity(){
        return super.getSupportActivity();
    }

    @Override
    public void onAttach(Activity activity) {

        // The check runs before super.onAttach, so a fragment on the wrong host never completes
        // attachment.
        if (!(activity instanceof BriratroCacheActivity)) {
            throw new IllegalStateException(getClass().getSimpleName()
                    + " must be attached to a HaodaiCacheActivity");
        }

        // A weak reference, so the fragment does not keep the activity alive on its own.
        mActivity = new WeakReference<BriratroCacheActivity>((BriratroCacheActivity) activity);
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {

        mActivity = null;
        super.onDetach();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


        // Skips the call when detached, before attach, or after the host has destroyed its
        // fetcher.
        if (!isDetached() && mActivity != null && mActivity.get().getImageFetcher() != null) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mActivity.get().getImageFetcher().setPauseWork(true);

            } else {
                mActivity.get().getImageFetcher().setPauseWork(false);
            }

        }

    }

    @Override
    public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
