/*
 * Base list fragment that inflates a pull-to-refresh list, gives it the subclass adapter, and
 * turns pull gestures into paged loads. Pulling from the start resets the page to 1 and pulling
 * from the end advances it; both then call onLoadDataAction, which reads getCurrentRequestPage to
 * know which page to fetch. Subclasses call onRefreshStart to show a refresh and onRefreshComplete
 * when the data arrives.
 */
package com.briratro.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.library.pulltorefresh.PullToRefreshBase;
import com.library.pulltorefresh.PullToRefreshListView;
import com.briratro.app.R;

public abstract class Pull2RefreshListFragment extends BriratroCacheFragment{

    private PullToRefreshListView listView;

    /**
     * Page numbers start at 1. For example, two pull-ups give pages 2 and 3, and a pull-down
     * returns to 1.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_pull2refresh_listview, container, false);
        listView = (PullToRefreshListView)view.findViewById(R.id.lv_common_push2refresh);
        // getAdapter is called once, here, so the subclass must have its adapter ready when the
        // view is created.
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, position);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                // Any other mode is ignored and triggers no load.
                switch(mode){
                    case PULL_FROM_START:
                        refresh();
                        break;
                    case PULL_FROM_END:
                        loadMore();
                        break;
                }
            }
        });
        return view;
    }

    protected void onListItemClick(AdapterView<?> parent, int position){

    }

    protected abstract BaseAdapter getAdapter();

    protected PullToRefreshListView getListView(){
        return listView;
    }

    protected int getCurrentRequestPage(){
        return pageIndex;
    }

    /**
     * 开始获取数据
     */
    protected abstract void onLoadDataAction();

    private void refresh(){
        pageIndex = 1;
        onLoadDataAction();
    }

    private void loadMore(){
        // Incremented before the load so that onLoadDataAction already sees the next page.
        pageIndex ++;
        onLoadDataAction();
    }

    /**
     * 刷新开始时，设置列表的Mode为PULL_FROM_START
     */
    protected void onRefreshStart(){
        // Needs onCreateView to have run, since listView is null before that. The mode is set
        // first so the refresh shows from the start end.
        listView.setCurMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setRefreshing();
    }

    /**
     * 刷新完成时，通知列表结束刷新
     */
    protected void onRefreshComplete(){
        // Skips when the fragment has no host or no view yet, so a late load result does not touch
        // a detached list.
        if(getCacheActivity() != null && listView != null){
            listView.onRefreshComplete();
        }
    }

}
