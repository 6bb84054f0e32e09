/*
 * Checks whether the server has newer main goods than the local store. It asks for page 1 of the
 * main list and compares its first item's content id with the largest stored main-goods id. A call
 * from a thread without a Looper is posted to the main thread and re-entered there. The listener
 * is not called when the answer, its result or its list is null, or the list is empty.
 */
package com.briratro.app.ui.main;

import android.os.Handler;
import android.os.Looper;

import com.briratro.app.api.MainAPI;
import com.briratro.app.api.impl.APIFactory;
import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.GoodsListBean;
import com.briratro.app.db.GoodsDaoImpl;

import java.util.List;

/**
 * 首页更新轮询服务
 */
public class LoopPollingService {

	public void isThereHaveUpdate(final UpdateListener listener) {
		// The HTTP client needs a Looper thread for its response handler, so a call from the
		// polling timer's thread is handed on to the main thread.
		if (Looper.myLooper() == null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					isThereHaveUpdate(listener);
				}
			});
			return;
		}
		MainAPI api = APIFactory.getMainAPI();
		api.getGoodsMain(1, new RequestListener<GoodsListBean>() {

			@Override
			protected void onComplete(GoodsListBean bean) {
				super.onComplete(bean);

				if (bean != null) {
					GoodsListBean listBean = bean.getResult();
					if (listBean != null) {
						List<GoodsBean> beans = listBean.getList();
						if (beans != null && beans.size() > 0) {
							// The first item is taken as the newest. For example, 105 against a
							// stored 100 gives true; 100 against 100 gives false.
							long newMaxId = beans.get(0).getContentId();
							long maxId = GoodsDaoImpl.getInstance()
									.getMaxMainGoodsId();
							if (listener != null) {
								listener.onCheckUpdateComplete(newMaxId > maxId);
								return;
							}
						}
					}
				}
			}

		});
	}

	protected interface UpdateListener {
		public void onCheckUpdateComplete(boolean hasUpdate);
	}
}
