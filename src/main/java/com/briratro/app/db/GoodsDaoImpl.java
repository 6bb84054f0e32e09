/*
 * Stores goods entries in a lazily created singleton wrapper around the greenDAO DAO. Every read
 * copies GoodsDBEntity rows into new GoodsBean objects through father2Child. Rows are grouped by a
 * ParamType and ParamValue pair, and the QUAN_BU_TUI_JIAN type marks the entries shown on the main
 * page. Those entries have their own query, delete and max-id helpers. Grouped deletes run in SQL
 * and then clear the session cache.
 */
package com.briratro.app.db;

import android.util.Log;

import com.briratro.app.BriratroApplication;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.dao.generator.DaoSession;
import com.briratro.app.dao.generator.GoodsDBEntity;
import com.briratro.app.dao.generator.GoodsDBEntityDao;
import com.briratro.app.localenum.HomeParamType;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据库的增删改查
 *
 */
public class GoodsDaoImpl extends BaseDaoImpl<GoodsDBEntity, GoodsBean> {

	private static GoodsDaoImpl INSTANCE;
	private static final String TAG=GoodsDaoImpl.class.getSimpleName();
	private GoodsDBEntityDao dao;

	private GoodsDaoImpl() {

	}

	/**
	 * Creates the instance and takes its DAO from the application's session on the first call
	 * only.
	 */
	public static GoodsDaoImpl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GoodsDaoImpl();
			INSTANCE.dao = BriratroApplication.getDaoSession(
					BriratroApplication.getApplication().getApplicationContext()).getGoodsDBEntityDao();
		}
		return INSTANCE;
	}

	/**
	 * 根据id查找信息
	 * @param id
	 * @return
	 */
	public GoodsBean loadGoods(long id) {
		// A missing id gives an empty GoodsBean instead of null, because father2Child catches the
		// failure on the null entity.
		GoodsDBEntity entity = dao.load(id);
		GoodsBean bean = new GoodsBean();
		return father2Child(entity, bean);
	}

	/**
	 * 加载所有靠谱信息
	 * @return
	 */
	public List<GoodsBean> loadAllGoods() {
		List<GoodsDBEntity> entities = dao.loadAll();
		return change2Child(entities);
	}

	/**
	 * 将父类转为子类
	 * @param entities
	 * @return
	 */
	private List<GoodsBean> change2Child(List<GoodsDBEntity> entities) {
		List<GoodsBean> beans = new ArrayList<GoodsBean>();
		for (GoodsDBEntity goodsDBEntity : entities) {
			GoodsBean bean = new GoodsBean();
			beans.add(father2Child(goodsDBEntity, bean));
		}
		return beans;
	}

	/**
	 * 查找最大的主页靠谱Id
	 * @return
	 */
	public long getMaxMainGoodsId() {
		// Loads every main-page row sorted by ContentId descending and takes the first. Example:
		// rows with ids 7, 12 and 9 give 12; no rows give 0.
		QueryBuilder<GoodsDBEntity> qb = dao.queryBuilder();
		qb.where(GoodsDBEntityDao.Properties.ParamType.eq(HomeParamType.QUAN_BU_TUI_JIAN.getValue()));
		qb.orderDesc(GoodsDBEntityDao.Properties.ContentId);
		List<GoodsDBEntity> entities = qb.list();
		return (entities != null && entities.size() > 0) ? entities.get(0)
				.getContentId() : 0;
	}

	/**
	 * 查找靠谱信息
	 * @param type
	 * @param value
	 * @return
	 */
	public List<GoodsBean> queryGoodsByTypeAndValue(HomeParamType type, int value) {
		QueryBuilder<GoodsDBEntity> qb = dao.queryBuilder();
		// Both conditions must hold, so only rows matching the type's value and the given
		// ParamValue are returned, highest ContentId first.
		qb.where(qb.and(GoodsDBEntityDao.Properties.ParamType.eq(type.getValue()),
				GoodsDBEntityDao.Properties.ParamValue.eq(value)));
		qb.orderDesc(GoodsDBEntityDao.Properties.ContentId);
		List<GoodsDBEntity> entities = qb.list();
		return change2Child(entities);
	}

	/**
	 * 查找靠谱信息的主页可查看靠谱
	 * @return
	 */
	public List<GoodsBean> queryMainGoods() {
		QueryBuilder<GoodsDBEntity> qb = dao.queryBuilder();
		qb.where(GoodsDBEntityDao.Properties.ParamType.eq(HomeParamType.QUAN_BU_TUI_JIAN.getValue()));
		qb.orderDesc(GoodsDBEntityDao.Properties.ContentId);
		List<GoodsDBEntity> entities = qb.list();
		return change2Child(entities);
	}

	/**
	 * 查找所有靠谱信息页面可查看信息
	 * @param where
	 * @param params
	 * @return
	 */
	public List<GoodsBean> queryGoods(String where, String... params) {
		// The where text is appended to the DAO's own select statement, so it normally starts with
		// WHERE and uses column names such as PARAM_TYPE; params fill its ? marks in order.
		List<GoodsDBEntity> entities = dao.queryRaw(where, params);
		return change2Child(entities);
	}

	/**
	 * 保存靠谱信息
	 * @param goods
	 * @return
	 */
	public long saveGoods(GoodsBean goods) {
		return dao.insertOrReplace(goods);
	}

	/**
	 * 保存靠谱信息到数据库
	 * @param list
	 */
	public void saveGoodsLists(final List<GoodsBean> list) {
		// A null or empty list returns at once, without opening a transaction.
		if(list!=null&&!list.isEmpty()){
			// All inserts run in one transaction, so an exception part way through rolls back the
			// rows already written in this call.
			dao.getSession().runInTx(new Runnable() {
				
				@Override
				public void run() {
					for(int i=0;i<list.size();i++){
						GoodsDBEntity goods=list.get(i);
						dao.insertOrReplace(goods);
					}
				}
			});
		}
	}

	/**
	 * 根据靠谱信息的类型删除
	 * @param type
	 * @param paramValue
	 */
	public void deleteGoodsByTypeAndValue(HomeParamType type, int paramValue) {
		QueryBuilder<GoodsDBEntity> qb = dao.queryBuilder();
		// Deletes only rows matching both the type's value and paramValue; other groups are
		// untouched.
		DeleteQuery<GoodsDBEntity> bd = qb.where(
				qb.and(GoodsDBEntityDao.Properties.ParamType.eq(type.getValue()), 
						GoodsDBEntityDao.Properties.ParamValue.eq(paramValue))
				).buildDelete();
		// Rows are deleted straight from the table, then the session cache is cleared so that a
		// later load by id does not return them.
		bd.executeDeleteWithoutDetachingEntities();
		((DaoSession) dao.getSession()).clear();
	}

	/**
	 * 删除主页可查看信息
	 */
	public void deleteMainGoods() {
		QueryBuilder<GoodsDBEntity> qb = dao.queryBuilder();
		// Removes every main-page row, whatever its ParamValue, which is the same set that
		// queryMainGoods returns.
		DeleteQuery<GoodsDBEntity> bd = qb.where(GoodsDBEntityDao.Properties.ParamType.eq(HomeParamType.QUAN_BU_TUI_JIAN.getValue())).buildDelete();
		// The same delete-then-clear order as the grouped delete above.
		bd.executeDeleteWithoutDetachingEntities();
		((DaoSession) dao.getSession()).clear();
	}

	/**
	 * 删除所有信息
	 */
	public void deleteAllGoods() {
		// Empties the whole table, not just the main-page rows.
		dao.deleteAll();
	}

	/**
	 * 根据信息id删除信息
	 * @param id
	 */
	public void deleteGoods(long id) {
		dao.deleteByKey(id);
		Log.i(TAG, "delete");

	}

	/**
	 * 删除靠谱信息
	 * @param goods
	 */
	public void deleteGoods(GoodsBean goods) {
		// Deletes by the key held in the bean, since the bean is passed as its entity type.
		dao.delete(goods);
	}
}
