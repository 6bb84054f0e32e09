/*
 * Wraps the greenDAO DAO for collect entries as a lazily created singleton. Every read loads
 * CollectDBEntity rows and copies each one into a new CollectBean through father2Child. Writes
 * pass the bean straight to the DAO, because a CollectBean is a CollectDBEntity.
 */
package com.briratro.app.db;

import com.briratro.app.BriratroApplication;
import com.briratro.app.bean.CollectBean;
import com.briratro.app.dao.generator.CollectDBEntity;
import com.briratro.app.dao.generator.CollectDBEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据库的增删改查
 *
 */
public class CollectDaoImpl extends BaseDaoImpl<CollectDBEntity, CollectBean> {

	private static CollectDaoImpl INSTANCE;
	private CollectDBEntityDao dao;

	private CollectDaoImpl() {

	}

	/**
	 * The first call creates the instance and takes the DAO from the application's session; later
	 * calls return the same object.
	 */
	public static CollectDaoImpl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CollectDaoImpl();
			INSTANCE.dao = BriratroApplication.getDaoSession(
					BriratroApplication.getApplication().getApplicationContext()).getCollectDBEntityDao();
		}
		return INSTANCE;
	}

	/**
	 * 根据id查找
	 * @param id
	 * @return
	 */
	public CollectBean loadCollect(long id) {
		// If no row has this id, load gives null and the caller gets an empty CollectBean rather
		// than null.
		CollectDBEntity entity = dao.load(id);
		CollectBean bean = new CollectBean();
		return father2Child(entity, bean);
	}

	/**
	 * 加载所有收藏信息
	 * @return
	 */
	public List<CollectBean> loadAllCollects() {
		List<CollectDBEntity> entities = dao.loadAll();
		return change2Child(entities);
	}

	/**
	 * 将父类转为子类
	 * @param entities
	 * @return
	 */
	private List<CollectBean> change2Child(List<CollectDBEntity> entities) {
		List<CollectBean> beans = new ArrayList<CollectBean>();
		for (CollectDBEntity entity : entities) {
			CollectBean bean = new CollectBean();
			beans.add(father2Child(entity, bean));
		}
		return beans;
	}

	/**
	 * 判断文章是否已收藏
	 * @param contentId
	 * @return
	 */
	public boolean isCollected(long contentId) {
		QueryBuilder<CollectDBEntity> qb = dao.queryBuilder();
		qb.where(CollectDBEntityDao.Properties.ContentId.eq(contentId));
		qb.buildCount().count();
		// Counts the rows whose ContentId equals the argument; true means at least one such row.
		return qb.buildCount().count() > 0;
	}

	/**
	 * 查看全部收藏信息
	 * @param contentId
	 * @return
	 */
	public List<CollectBean> queryCollects(long contentId) {
		QueryBuilder<CollectDBEntity> qb = dao.queryBuilder();
		// notEq together with le keeps only ContentId strictly below the argument. Example:
		// passing 500 returns up to 20 rows with ids 499 and below, newest first, so the smallest
		// id of one page fetches the next page. Passing 0 or less skips the filter and starts from
		// the highest ids.
		if (contentId > 0) {
			qb.where(qb.and(
					CollectDBEntityDao.Properties.ContentId.notEq(contentId),
					CollectDBEntityDao.Properties.ContentId.le(contentId)));
		}
		qb.orderDesc(CollectDBEntityDao.Properties.ContentId);
		qb.limit(20);
		List<CollectDBEntity> entities = qb.list();
		return change2Child(entities);
	}

	/**
	 * 收藏
	 * @param collect
	 * @return
	 */
	public long saveCollect(CollectBean collect) {
		// Returns the row id; a row with the same key is replaced rather than duplicated.
		return dao.insertOrReplace(collect);
	}

	/**
	 * 删除收藏信息
	 */
	public void deleteAllCollect() {
		dao.deleteAll();
	}

	/**
	 * 删除收藏信息
	 * @param id
	 */
	public void deleteCollect(long id) {
		// Deleting a key that has no row removes nothing.
		dao.deleteByKey(id);

	}

}
