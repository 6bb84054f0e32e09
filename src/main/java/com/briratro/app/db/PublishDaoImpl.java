/*
 * Keeps published entries in a lazily created singleton wrapper around PublishDBEntityDao. Reads
 * copy each PublishDBEntity into a new PublishBean through father2Child. Rows are grouped by
 * ParamType and ParamValue, and the QUAN_BU_BAO_LIAO type has its own bulk delete. Grouped deletes
 * run in SQL and then clear the session cache. Saves pass beans to the DAO as entities, either one
 * at a time or as a list in one transaction.
 */
package com.briratro.app.db;

import android.util.Log;

import com.briratro.app.BriratroApplication;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.dao.generator.DaoSession;
import com.briratro.app.dao.generator.PublishDBEntity;
import com.briratro.app.dao.generator.PublishDBEntityDao;
import com.briratro.app.localenum.PublishParamType;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对表进行增删改查
 *
 */
public class PublishDaoImpl extends BaseDaoImpl<PublishDBEntity, PublishBean> {

	private static PublishDaoImpl INSTANCE;
	private static final String TAG = PublishDaoImpl.class.getSimpleName();
	private PublishDBEntityDao dao;

	private PublishDaoImpl() {

	}

	/**
	 * On the first call this creates the instance and fetches the DAO from the application's
	 * session; afterwards it returns that instance.
	 */
	public static PublishDaoImpl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PublishDaoImpl();
			INSTANCE.dao = BriratroApplication.getDaoSession(
					BriratroApplication.getApplication()
							.getApplicationContext())
					.getPublishDBEntityDao();
		}
		return INSTANCE;
	}

	/**
	 * 根据id查找
	 * @param id
	 * @return
	 */
	public PublishBean loadPublish(long id) {
		PublishBean child = new PublishBean();
		// A missing row gives a null entity, and father2Child then returns the empty child created
		// above.
		PublishDBEntity entity = dao.load(id);
		return father2Child(entity, child);
	}

	/**
	 * 将父类转换为子类
	 * @param entities
	 * @return
	 */
	private List<PublishBean> change2Child(List<PublishDBEntity> entities) {
		List<PublishBean> beans = new ArrayList<PublishBean>();
		for (PublishDBEntity entity : entities) {
			PublishBean bean = new PublishBean();
			beans.add(father2Child(entity, bean));
		}
		return beans;
	}

	/**
	 * 返回所有数据
	 * @return
	 */
	public List<PublishBean> loadAllPublishs() {
		return change2Child(dao.loadAll());
	}

	/**
	 * 根据类型查找信息
	 * @param type
	 * @param value
	 * @return
	 */
	public List<PublishBean> queryPublishsByTypeAndValue(PublishParamType type,
			int value) {
		QueryBuilder<PublishDBEntity> qb = dao.queryBuilder();
		// Matches both ParamType and ParamValue, newest VoteId first. Example: a type and the
		// value 3 return only rows of that type stored with value 3.
		qb.where(qb.and(PublishDBEntityDao.Properties.ParamType.eq(type.getValue()),
				PublishDBEntityDao.Properties.ParamValue.eq(value)));
		qb.orderDesc(PublishDBEntityDao.Properties.VoteId);
		List<PublishDBEntity> entities = qb.list();
		return change2Child(entities);
	}

	/**
	 * 根据类型删除
	 * @param type
	 * @param paramValue
	 */
	public void deletePublishsByTypeAndValue(PublishParamType type, int paramValue) {
		QueryBuilder<PublishDBEntity> qb = dao.queryBuilder();
		DeleteQuery<PublishDBEntity> bd = qb.where(
				qb.and(PublishDBEntityDao.Properties.ParamType.eq(type.getValue()), 
						PublishDBEntityDao.Properties.ParamValue.eq(paramValue))
				).buildDelete();
		// Deletes in SQL, then clears the session cache so that a later load by id does not return
		// the deleted rows.
		bd.executeDeleteWithoutDetachingEntities();
		((DaoSession) dao.getSession()).clear();
	}

	/**
	 * 删除全部爆料类型的信息
	 */
	public void deleteMainPublishs() {
		QueryBuilder<PublishDBEntity> qb = dao.queryBuilder();
		// Deletes every row of the QUAN_BU_BAO_LIAO type, whatever its ParamValue.
		DeleteQuery<PublishDBEntity> bd = qb.where(
				PublishDBEntityDao.Properties.ParamType.eq(PublishParamType.QUAN_BU_BAO_LIAO.getValue()))
				.buildDelete();
		// Deleting without detaching skips the cached objects, which is why the session cache is
		// cleared next.
		bd.executeDeleteWithoutDetachingEntities();
		((DaoSession) dao.getSession()).clear();
	}

	/**
	 * 保存信息
	 * @param publish
	 * @return
	 */
	public long savePublish(PublishBean publish) {
		// A VoteId already in the table is replaced; a null VoteId gets a new rowid, which is
		// written back into the bean.
		return dao.insertOrReplace(publish);
	}

	/**
	 * 保存到数据库
	 * @param list
	 */
	public void savePublishLists(final List<PublishBean> list) {
		// Null or empty input does nothing; otherwise all rows are written in one transaction and
		// roll back together on failure.
		if (list != null && !list.isEmpty()) {
			dao.getSession().runInTx(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < list.size(); i++) {
						PublishDBEntity publish = list.get(i);
						dao.insertOrReplace(publish);
					}
				}
			});
		}
	}

	/**
	 * 删除所有
	 */
	public void deleteAllPublishs() {
		// Removes every row, whatever its type.
		dao.deleteAll();
	}

	/**
	 * 根据id删除
	 * @param id
	 */
	public void deletePublish(long id) {
		// An id with no row deletes nothing, and the log line is written either way.
		dao.deleteByKey(id);
		Log.i(TAG, "delete");
	}

	/**
	 * 删除
	 * @param publish
	 */
	public void deletePublish(PublishBean publish) {
		// The row is found by the bean's VoteId.
		dao.delete(publish);
	}
}
