/*
 * Forwards every notification persistence call unchanged to an INotifyPersist implementation that
 * is injected through setImplement.
 */
package com.sollaza.commons.engine.notify;

import com.sollaza.commons.context.ContextHolder;

import java.util.List;

public class NotifyPersistService {
	private static NotifyPersistService singleton;
	private INotifyPersist impl;
	
	public static NotifyPersistService instance() {
		// On the first call the instance is fetched from the ContextHolder bean registry under the
		// name "NotifyPersistService", and later calls reuse the cached static field.
		if (singleton == null) {
			singleton = ContextHolder.instance().getBean("NotifyPersistService");
		}
		return singleton;
	}
	
	public void setImplement(INotifyPersist impl) {
		// setImplement must be called before any other instance method, because each of them calls
		// impl directly.
		this.impl = impl;
	}
	
	public void saveNotify(Notify notify) {
		impl.saveNotify(notify);
	}
	
	public Notify getNotify(long nId) {
		return impl.getNotify(nId);
	}
	
	public void updateStatus(long nId, NotifyStatus status) {
		impl.updateStatus(nId, status);
	}
	
	public List<Notify> listNotifies(long sendto, int pagesize, int pagenum) {
		return impl.listNotifies(sendto, pagesize, pagenum);
	}

	public void cancelNotifies(String appId, String moduleName, String dataType, long dataId, long sid) {
		impl.cancelNotifies(appId, moduleName, dataType, dataId, sid);
	}

	public void deleteNotify(long nId) {
		impl.deleteNotify(nId);
	}
}
