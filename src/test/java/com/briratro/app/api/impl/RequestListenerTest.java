/*
 * Checks how RequestListener routes an answer: a bean to onComplete, a JSON array to the list
 * onComplete, an error body to onAPIError, and empty, unparsable or failed answers to onException.
 * One test sends real requests through APIFactory to StubServer and waits on the main looper. The
 * other calls onSuccess and onFailure directly, as the HTTP client would, or uses its own
 * AsyncHttpClient with retries off. Each Rec records what reached it, and its done() is what
 * waitFor polls.
 */
package com.briratro.app.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briratro.app.R;
import com.briratro.app.TestSupport;
import com.briratro.app.bean.APIException;
import com.briratro.app.bean.BriratroBaseBean;
import com.briratro.app.bean.ErrorBean;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.GoodsListBean;
import com.briratro.app.bean.PPTListBean;
import com.briratro.app.bean.VersionListBean;
import com.briratro.app.localenum.GoodsCategory;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Server answers reach the right RequestListener callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestListenerTest {

	/** Keeps what reached it; a subclass naming T, as RequestListener needs. */
	static class Rec<T extends BriratroBaseBean<T>> extends RequestListener<T> {
		T result;
		List<T> results;
		ErrorBean error;
		APIException exception;

		/**
		 * done() looks at result, error and exception but not results, so a list answer alone
		 * never makes it true.
		 */
		boolean done() {
			return result != null || error != null || exception != null;
		}

		@Override
		protected void onComplete(T r) {
			result = r;
		}

		@Override
		protected void onComplete(List<T> r) {
			results = r;
		}

		@Override
		protected void onAPIError(ErrorBean e) {
			error = e;
		}

		@Override
		protected void onException(APIException e) {
			exception = e;
		}
	}

	@Test
	public void serverAnswersReachBeanOrAPIError() {
		TestSupport.startServer();
		// The trailing {} makes each an anonymous subclass whose superclass signature names the
		// concrete bean type, which is how a listener can learn its bean class at runtime.
		Rec<GoodsListBean> page1 = new Rec<GoodsListBean>() {}, page2 = new Rec<GoodsListBean>() {},
				digital = new Rec<GoodsListBean>() {}, zero = new Rec<GoodsListBean>() {};
		Rec<PPTListBean> banners = new Rec<PPTListBean>() {};
		Rec<VersionListBean> version = new Rec<VersionListBean>() {};
		// All six requests go out before any waiting, so they are in flight together and may
		// finish in any order.
		APIFactory.getMainAPI().getGoodsMain(1, page1);
		APIFactory.getMainAPI().getGoodsMain(2, page2);
		APIFactory.getMainAPI().getGoodsByCategory(1, GoodsCategory.SHOU_JI_SHU_MA, digital);
		// Page index 0 is below the server's range, which starts at 1, so it comes back as an
		// error body.
		APIFactory.getMainAPI().getGoodsMain(0, zero);
		APIFactory.getBannerAPI().getPPT(banners);
		APIFactory.getSystemAPI().getVersion(version);
		TestSupport.waitFor("six answers", () -> page1.done() && page2.done() && digital.done()
				&& zero.done() && banners.done() && version.done());

		// Page 1 holds the ten newest goods, ids 128 down to 119, and page 2 goes on from 118 down
		// to 109, so pages are ten wide and ordered by descending contentId.
		List<GoodsBean> goods = page1.result.getResult().getList();
		assertEquals(10, goods.size());
		GoodsBean first = goods.get(0);
		assertEquals(128L, (long) first.getContentId());
		assertEquals("网购攻略：五粮液 52度 500ml 659元", first.getTitle());
		// The create time is the base value plus 3600 per contentId, so for 128 the base plus
		// 460800, sent as a string.
		assertEquals(String.valueOf(1735689600 + 128 * 3600), first.getCreateTime());
		assertEquals("http://www.app.example/detail/goods/128", first.getCon_Url());
		assertEquals(119L, (long) goods.get(9).getContentId());
		goods = page2.result.getResult().getList();
		assertEquals(118L, (long) goods.get(0).getContentId());
		assertEquals(109L, (long) goods.get(9).getContentId());
		// The category filter keeps only its four goods, 124 down to 103, still newest first.
		goods = digital.result.getResult().getList();
		assertEquals(4, goods.size());
		assertEquals(124L, (long) goods.get(0).getContentId());
		assertEquals(103L, (long) goods.get(3).getContentId());

		assertEquals(4, banners.result.getResult().getList().size());
		assertEquals("年货节 家电低至5折", banners.result.getResult().getList().get(0).getPPTTitle());
		// The version answer's List is one object rather than an array, so getList() gives a
		// single entry with its code and download url.
		assertEquals(2, version.result.getResult().getList().getVersionCode());
		assertEquals("http://www.app.example/download/briratro.apk",
				version.result.getResult().getList().getVersionUrl());

		// an error body goes to onAPIError only
		assertEquals("pageindex从1开始：0", zero.error.getMsg());
		assertNull(zero.result);
		assertNull(zero.exception);
	}

	@Test
	public void arrayAnswerGivesBeansOfTheListenersClass() {
		Rec<VersionListBean> list = new Rec<VersionListBean>() {};
		// A JSON array body is parsed into VersionListBean items, the listener's own bean class,
		// and delivered through onComplete(List), which is why results is read directly.
		list.onSuccess(200, null, "[{\"Error\":{},\"Result\":{\"List\":{\"VersionCode\":2}}}]");
		assertEquals(2, list.results.get(0).getResult().getList().getVersionCode());
	}

	@Test
	public void emptyUnparsableAndFailedAnswersReachOnException() {
		TestSupport.startServer();
		// The illegal-data message is expected for every body that is not the expected bean,
		// checked three times below.
		String illegal = RuntimeEnvironment.getApplication().getString(R.string.error_data_illegal);
		Rec<GoodsListBean> empty = new Rec<GoodsListBean>() {}, bad = new Rec<GoodsListBean>() {};
		// bodies the server replacement never sends, given as the HTTP client gives them
		empty.onSuccess(200, null, "");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_data_null),
				empty.exception.getErrorType());
		// Result is an array where an object is expected, so parsing fails; the exception still
		// carries the 200 status.
		bad.onSuccess(200, null, "{\"Error\":{},\"Result\":[1,2]}");
		assertEquals(illegal, bad.exception.getErrorType());
		assertEquals(200, bad.exception.getStatusCode());
		assertNull(bad.result);
		// a body without the Error marker that is no JSON object
		Rec<GoodsListBean> page = new Rec<GoodsListBean>() {};
		// Since this is not taken as an API error, onAPIError stays unset and onException gets the
		// illegal-data type.
		page.onSuccess(200, null, "<html><body>502 Bad Gateway</body></html>");
		assertEquals(illegal, page.exception.getErrorType());
		assertNull(page.error);

		// real failures from the HTTP client, without its retries
		AsyncHttpClient client = new AsyncHttpClient();
		// Zero retries, so each failure reaches onFailure after a single attempt.
		client.setMaxRetriesAndTimeout(0, 0);
		Rec<GoodsListBean> noHost = new Rec<GoodsListBean>() {}, notFound = new Rec<GoodsListBean>() {};
		// An unknown host fails before any status arrives, and the listener shows the no-network
		// toast for it.
		client.get("http://nohost.app.example/ajax/Get_PhoneMain", noHost);
		TestSupport.waitFor("unknown host", noHost::done);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_network),
				ShadowToast.getTextOfLatestToast());
		// A 404 from StubServer reaches onException with the status code and the response text
		// kept in getRespone.
		client.get("http://www.app.example/detail/goods/999", notFound);
		TestSupport.waitFor("404", notFound::done);
		assertEquals(404, notFound.exception.getStatusCode());
		assertEquals("没有这个商品", notFound.exception.getRespone());

		Rec<GoodsListBean> timedOut = new Rec<GoodsListBean>() {}, noMessage = new Rec<GoodsListBean>() {};
		// A socket timeout gives the general network-error toast instead of the no-network one.
		timedOut.onFailure(0, null, (String) null, new java.net.SocketTimeoutException("Read timed out"));
		assertTrue(timedOut.done());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network),
				ShadowToast.getTextOfLatestToast());
		// A Throwable with no message and no status falls back to the unknow_error type.
		noMessage.onFailure(0, null, (String) null, new Throwable());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknow_error),
				noMessage.exception.getErrorType());
	}
}
