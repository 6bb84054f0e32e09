/*
 * Checks the DAO singletons the lists read from: goods and 爆料 rows filtered by param type and
 * value, banners, collects paged below a content id, and father2Child copying an entity into a
 * bean. Filtered queries return rows by descending id, whatever the save order, while the load-all
 * calls give ascending ids. Each test saves a small set, queries or deletes one slice, and checks
 * that the other slices are untouched.
 */
package com.briratro.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.briratro.app.bean.CollectBean;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.dao.generator.CollectDBEntity;
import com.briratro.app.dao.generator.GoodsDBEntity;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.localenum.PublishParamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DAO wrappers' rules the home, 爆料 and collect lists rest on. The session is static, so rows
 * stay from earlier tests in the JVM: each test clears its table first.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * Builds a goods row tagged with a home list: paramType holds the HomeParamType value and
	 * paramValue the number within that type.
	 */
	private static GoodsBean goods(long id, HomeParamType type, int value) {
		GoodsBean bean = new GoodsBean();
		bean.setContentId(id);
		bean.setTitle("商品" + id);
		bean.setParamType(type.getValue());
		bean.setParamValue(value);
		return bean;
	}

	private static PublishBean publish(long id, PublishParamType type, int value) {
		PublishBean bean = new PublishBean();
		bean.setVoteId(id);
		bean.setParamType(type.getValue());
		bean.setParamValue(value);
		return bean;
	}

	/**
	 * Maps beans to their content ids so a whole ordering can be compared in one assertEquals.
	 */
	private static List<Long> goodsIds(List<GoodsBean> beans) {
		List<Long> ids = new ArrayList<Long>();
		for (GoodsBean bean : beans) {
			ids.add(bean.getContentId());
		}
		return ids;
	}

	@Test
	public void goodsByTypeAndValueAndLargestMainId() {
		GoodsDaoImpl dao = GoodsDaoImpl.getInstance();
		dao.deleteAllGoods();
		// With no home rows the largest main id is 0, not null or an exception.
		assertEquals(0, dao.getMaxMainGoodsId());
		// Three QUAN_BU_TUI_JIAN rows with value 0 are saved out of order (101, 103, 102), then
		// RE_MEN_PIN_DAO rows with values 2 and 3 and a FEN_LEI_LIU_LANG row with value 2, all
		// with ids above 200.
		dao.saveGoodsLists(Arrays.asList(goods(101, HomeParamType.QUAN_BU_TUI_JIAN, 0),
				goods(103, HomeParamType.QUAN_BU_TUI_JIAN, 0), goods(102, HomeParamType.QUAN_BU_TUI_JIAN, 0),
				goods(201, HomeParamType.RE_MEN_PIN_DAO, 2), goods(202, HomeParamType.RE_MEN_PIN_DAO, 2),
				goods(203, HomeParamType.RE_MEN_PIN_DAO, 3), goods(204, HomeParamType.FEN_LEI_LIU_LANG, 2)));

		// the largest id among the home rows only, not the filtered ones above it
		assertEquals(103, dao.getMaxMainGoodsId());
		// The home list comes back as 103, 102, 101 regardless of save order.
		assertEquals(Arrays.asList(103L, 102L, 101L), goodsIds(dao.queryMainGoods()));
		List<GoodsBean> hot = dao.queryGoodsByTypeAndValue(HomeParamType.RE_MEN_PIN_DAO, 2);
		// Only RE_MEN_PIN_DAO with value 2 matches, 202 before 201; the FEN_LEI_LIU_LANG row with
		// the same value 2 is left out, so both type and value must match.
		assertEquals(Arrays.asList(202L, 201L), goodsIds(hot));
		assertEquals("商品202", hot.get(0).getTitle());

		// Deleting by type and value removes just those two rows; the same type with value 3 and
		// the other type with value 2 remain.
		dao.deleteGoodsByTypeAndValue(HomeParamType.RE_MEN_PIN_DAO, 2);
		assertTrue(dao.queryGoodsByTypeAndValue(HomeParamType.RE_MEN_PIN_DAO, 2).isEmpty());
		assertEquals(1, dao.queryGoodsByTypeAndValue(HomeParamType.RE_MEN_PIN_DAO, 3).size());
		assertEquals(1, dao.queryGoodsByTypeAndValue(HomeParamType.FEN_LEI_LIU_LANG, 2).size());

		// deleteMainGoods removes only the QUAN_BU_TUI_JIAN rows, so 203 and 204 are left and the
		// largest main id falls back to 0.
		dao.deleteMainGoods();
		assertTrue(dao.queryMainGoods().isEmpty());
		assertEquals(0, dao.getMaxMainGoodsId());
		assertEquals(Arrays.asList(203L, 204L), goodsIds(dao.loadAllGoods()));
	}

	@Test
	public void publishsByTypeAndValue() {
		PublishDaoImpl dao = PublishDaoImpl.getInstance();
		dao.deleteAllPublishs();
		// 303 and 304 share SHANG_CHEN_SHAI_XUAN with value 3, while 305 has that type with value
		// 6 and 306 another type with value 3, so a match needs both.
		dao.savePublishLists(Arrays.asList(publish(301, PublishParamType.QUAN_BU_BAO_LIAO, 0),
				publish(303, PublishParamType.SHANG_CHEN_SHAI_XUAN, 3),
				publish(304, PublishParamType.SHANG_CHEN_SHAI_XUAN, 3),
				publish(305, PublishParamType.SHANG_CHEN_SHAI_XUAN, 6),
				publish(306, PublishParamType.FEN_LEI_LIU_LANG, 3)));

		List<PublishBean> jd = dao.queryPublishsByTypeAndValue(PublishParamType.SHANG_CHEN_SHAI_XUAN, 3);
		assertEquals(2, jd.size());
		// Newest first again: 304 before 303.
		assertEquals(304L, (long) jd.get(0).getVoteId());
		assertEquals(303L, (long) jd.get(1).getVoteId());

		dao.deletePublishsByTypeAndValue(PublishParamType.SHANG_CHEN_SHAI_XUAN, 3);
		assertTrue(dao.queryPublishsByTypeAndValue(PublishParamType.SHANG_CHEN_SHAI_XUAN, 3).isEmpty());
		assertEquals(1, dao.queryPublishsByTypeAndValue(PublishParamType.SHANG_CHEN_SHAI_XUAN, 6).size());
		assertEquals(1, dao.queryPublishsByTypeAndValue(PublishParamType.FEN_LEI_LIU_LANG, 3).size());
		assertEquals(1, dao.queryPublishsByTypeAndValue(PublishParamType.QUAN_BU_BAO_LIAO, 0).size());

		// deleteMainPublishs clears only QUAN_BU_BAO_LIAO; with 303 and 304 already gone, just 305
		// and 306 remain.
		dao.deleteMainPublishs();
		assertTrue(dao.queryPublishsByTypeAndValue(PublishParamType.QUAN_BU_BAO_LIAO, 0).isEmpty());
		assertEquals(2, dao.loadAllPublishs().size());
	}

	@Test
	public void bannersSavedWithoutIdAndCleared() {
		PPTDaoImpl dao = PPTDaoImpl.getInstance();
		dao.deleteAllPPTs();
		// No id is set on the banners, so the store assigns keys, and they load back in save
		// order.
		List<PPTBean> banners = new ArrayList<PPTBean>();
		for (String title : new String[] { "年货节", "数码新品" }) {
			PPTBean bean = new PPTBean();
			bean.setPPTTitle(title);
			banners.add(bean);
		}
		dao.savePPTLists(banners);
		List<PPTBean> stored = dao.loadAllPPTs();
		assertEquals(2, stored.size());
		assertEquals("年货节", stored.get(0).getPPTTitle());
		assertEquals("数码新品", stored.get(1).getPPTTitle());
		dao.deleteAllPPTs();
		assertTrue(dao.loadAllPPTs().isEmpty());
	}

	@Test
	public void collectsPageTwentyAtATimeBelowAContentId() {
		CollectDaoImpl dao = CollectDaoImpl.getInstance();
		dao.deleteAllCollect();
		for (long id = 1; id <= 45; id++) {
			CollectBean bean = new CollectBean();
			bean.setContentId(id);
			bean.setTitle("收藏" + id);
			dao.saveCollect(bean);
		}
		// 0 asks for the first page: the 20 largest ids, 45 down to 26.
		List<CollectBean> page = dao.queryCollects(0);
		assertEquals(20, page.size());
		assertEquals(45L, (long) page.get(0).getContentId());
		assertEquals("收藏45", page.get(0).getTitle());
		assertEquals(26L, (long) page.get(19).getContentId());
		// Passing the last shown id, 26, gives the next 20 strictly below it, starting at 25.
		page = dao.queryCollects(26);
		assertEquals(20, page.size());
		assertEquals(25L, (long) page.get(0).getContentId());
		// Below 6 only ids 1 to 5 are left, so a short page of 5 marks the end.
		page = dao.queryCollects(6);
		assertEquals(5, page.size());
		assertEquals(1L, (long) page.get(4).getContentId());

		assertTrue(dao.isCollected(45));
		// deleteCollect takes the content id; one delete leaves 44 of the 45 rows.
		dao.deleteCollect(45);
		assertFalse(dao.isCollected(45));
		assertEquals(44, dao.loadAllCollects().size());
	}

	@Test
	public void father2ChildCopiesIntoTheSubclass() {
		// A GoodsDBEntity built through its full constructor; the checks below show which argument
		// lands in which bean field, such as the last two as paramType 2 and paramValue 57.
		GoodsDBEntity father = new GoodsDBEntity(7L, 1, "nick", 3, "京东商城", "标题", "副标题",
				"http://con", "http://cps", "http://pic", "1736150400", "今天", 2, 57);
		// father2Child copies the entity's fields into the given empty GoodsBean and returns that
		// bean.
		GoodsBean child = new BaseDaoImpl<GoodsDBEntity, GoodsBean>().father2Child(father, new GoodsBean());
		assertEquals(7L, (long) child.getContentId());
		assertEquals("京东商城", child.getMallName());
		assertEquals("http://con", child.getCon_Url());
		assertEquals("http://cps", child.getCPS_Url());
		assertEquals("1736150400", child.getCreateTime());
		assertEquals(2, (int) child.getParamType());
		assertEquals(57, (int) child.getParamValue());

		// the same class gives the father back; an unrelated class or none gives the empty child
		assertSame(father, new BaseDaoImpl<GoodsDBEntity, GoodsDBEntity>().father2Child(father, new GoodsDBEntity()));
		// The 8 from the CollectDBEntity never reaches the GoodsBean, whose contentId stays null,
		// just as with a null father below.
		CollectDBEntity collect = new CollectDBEntity(8L);
		assertNull(new BaseDaoImpl<CollectDBEntity, GoodsBean>().father2Child(collect, new GoodsBean()).getContentId());
		assertNull(new BaseDaoImpl<GoodsDBEntity, GoodsBean>().father2Child(null, new GoodsBean()).getContentId());
	}
}
