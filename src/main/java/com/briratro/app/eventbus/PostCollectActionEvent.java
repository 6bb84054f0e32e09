package com.briratro.app.eventbus;

import com.briratro.app.bean.CollectBean;

/**
 * Event that carries a CollectBean; the bean stays null until setBean is called.
 */
public class PostCollectActionEvent {

	private CollectBean bean;

	/**
	 * @return the bean
	 */
	public CollectBean getBean() {
		return bean;
	}

	/**
	 * @param bean
	 *            the bean to set
	 */
	public void setBean(CollectBean bean) {
		this.bean = bean;
	}

}
