/*
 * Wraps the greenDAO DAO for PPT entries as a lazily created singleton. Reads copy each
 * PPTDBEntity into a new PPTBean through father2Child, and writes store beans directly as
 * entities. Batch saves run in a single transaction.
 */
package com.briratro.app.db;

import android.util.Log;

import com.briratro.app.BriratroApplication;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.dao.generator.PPTDBEntity;
import com.briratro.app.dao.generator.PPTDBEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 对pp表进行增删改查
 *
 */
public class PPTDaoImpl extends BaseDaoImpl<PPTDBEntity, PPTBean> {

	private static PPTDaoImpl INSTANCE;
	private static final String TAG = PPTDaoImpl.class.getSimpleName();
	private PPTDBEntityDao dao;

	private PPTDaoImpl() {

	}

	/**
	 * The first call builds the instance and fetches its DAO from the application's session, and
	 * later calls reuse it.
	 */
	public static PPTDaoImpl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PPTDaoImpl();
			INSTANCE.dao = BriratroApplication.getDaoSession(
					BriratroApplication.getApplication().getApplicationContext()).getPPTDBEntityDao();
		}
		return INSTANCE;
	}

	/**
	 * 根据id查找对应的信息
	 * @param id
	 * @return
	 */
	public PPTBean loadPPT(long id) {
		PPTDBEntity entity = dao.load(id);
		// If the id is missing, the caller gets an empty PPTBean, not null.
		return father2Child(entity, new PPTBean());
	}

	/**
	 * 查找数据库中所有信息
	 * @return
	 */
	public List<PPTBean> loadAllPPTs() {
		List<PPTDBEntity> entities = dao.loadAll();
		return change2Child(entities);
	}

	/**
	 * 将父类转化为子类
	 * @param entities
	 * @return
	 */
	private List<PPTBean> change2Child(List<PPTDBEntity> entities) {
		List<PPTBean> beans = new ArrayList<PPTBean>();
		for (PPTDBEntity pptdbEntity : entities) {
			PPTBean bean = new PPTBean();
			beans.add(father2Child(pptdbEntity, bean));
		}
		return beans;
	}

	/**
	 * 查询信息列表
	 * @param where
	 * @param params
	 * @return
	 */
	public List<PPTBean> queryPPTs(String where, String... params) {
		// where is added after the DAO's select statement, so it usually begins with WHERE; params
		// replace its ? marks in order.
		List<PPTDBEntity> entities = dao.queryRaw(where, params);
		return change2Child(entities);
	}

	/**
	 * 保存pp列表信息
	 * @param ppt
	 * @return
	 */
	public long savePPT(PPTBean ppt) {
		return dao.insertOrReplace(ppt);
	}

	/**
	 * 保存信息到数据库
	 * @param list
	 */
	public void savePPTLists(final List<PPTBean> list) {
		if(list!=null&&!list.isEmpty()){
			// Copies the beans into a new list before the transaction, so the set of rows written
			// is fixed at this point even if the caller's list changes later.
			final List<PPTDBEntity> entities=new ArrayList<PPTDBEntity>();
			for(PPTBean pptBean:list){
				entities.add(pptBean);
			}
			// Inserts run inside one transaction, and a failure rolls back every insert from this
			// call.
			dao.getSession().runInTx(new Runnable() {
				
				@Override
				public void run() {
					for(PPTDBEntity entity:entities){
						dao.insertOrReplace(entity);
					}
					
				}
			});
		}
	}

	/**
	 * 删除所有pp列表信息
	 */
	public void deleteAllPPTs() {
		dao.deleteAll();
	}

	/**
	 * 根据id删除信息
	 * @param id
	 */
	public void deletePPT(long id) {
		// An id with no row deletes nothing; the log line is written either way.
		dao.deleteByKey(id);
		Log.i(TAG, "delete");
	}

	/**
	 * 删除列表信息
	 * @param ppt
	 */
	public void deletePPT(PPTBean ppt) {
		dao.delete(ppt);
	}
}
