/*
 * Stores and reads notifications through NotifyDbUtil, and wraps each call in a transaction on the
 * data source named by dsn. Writing methods commit before the finally block ends the transaction,
 * while the two reading methods begin a transaction but never commit it. Each DbAccessException is
 * rethrown as an unchecked RuntimeException whose message carries the notification title or id.
 */
package com.sollaza.commons.engine.notify.impl;

import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.engine.notify.INotifyPersist;
import com.sollaza.commons.engine.notify.Notify;
import com.sollaza.commons.engine.notify.NotifyStatus;
import com.sollaza.commons.engine.notify.util.NotifyDbUtil;
import com.sollaza.commons.exception.DbAccessException;

import java.util.List;

public class NotifyPersistDbImpl implements INotifyPersist {
	/**
	 * Every beginTransaction call receives this data source name as it is, so setDsn has to run
	 * before any operation.
	 */
	private String dsn;
	
	public void setDsn(String dsn) {
		this.dsn = dsn;
	}
	
	@Override
	public void saveNotify(Notify notify) {
		// If NotifyDbUtil throws, commit is skipped, but endTransaction in the finally block still
		// runs on every path.
		IDbacTransaction tx = db().beginTransaction(dsn);
		try {
			NotifyDbUtil.saveNotify(notify);
			tx.commit();
		} catch(DbAccessException e) {
			throw new RuntimeException("通知保存失败【" + notify.getF_title() + "】", e);
		} finally {
			db().endTransaction();
		}
	}

	@Override
	public Notify getNotify(long nId) {
		Notify result = null;
		// The transaction handle is not kept here because this read path never commits.
		db().beginTransaction(dsn);
		try {
			result = NotifyDbUtil.getNotify(nId);
		} catch(DbAccessException e) {
			throw new RuntimeException("通知读取失败【" + nId + "】", e);
		} finally {
			db().endTransaction();
		}
		return result;
	}

	@Override
	public void updateStatus(long nId, NotifyStatus status) {
		IDbacTransaction tx = db().beginTransaction(dsn);
		try {
			NotifyDbUtil.updateNotifyStatus(nId, status.intValue());
			tx.commit();
		} catch(DbAccessException e) {
			throw new RuntimeException("通知状态更新失败【" + nId + "】", e);
		} finally {
			db().endTransaction();
		}
	}

	@Override
	public List<Notify> listNotifies(long sendto, int pagesize, int pagenum) {
		List<Notify> result = null;
		db().beginTransaction(dsn);
		try {
			result = NotifyDbUtil.listNotifies(sendto, pagesize, pagenum);
		} catch(DbAccessException e) {
			throw new RuntimeException("通知列表读取失败【" + sendto + "】", e);
		} finally {
			db().endTransaction();
		}
		return result;
	}

	@Override
	public void cancelNotifies(String appId, String moduleName, String dataType, long dataId, long sid) {
		IDbacTransaction tx = db().beginTransaction(dsn);
		try {
			NotifyDbUtil.cancelNotifies(appId, moduleName, dataType, dataId, sid);
			tx.commit();
		} catch(DbAccessException e) {
			// The error message names only dataId, not the other filter values passed in.
			throw new RuntimeException("通知取消失败【" + dataId + "】", e);
		} finally {
			db().endTransaction();
		}
	}

	@Override
	public void deleteNotify(long nId) {
		IDbacTransaction tx = db().beginTransaction(dsn);
		try {
			NotifyDbUtil.deleteNotify(nId);
			tx.commit();
		} catch(DbAccessException e) {
			throw new RuntimeException("通知删除失败【" + nId + "】", e);
		} finally {
			db().endTransaction();
		}
	}

	/**
	 * Each call looks up the shared CommonDatabaseAccess instance again instead of holding a
	 * reference to it.
	 */
	private CommonDatabaseAccess db() {
		return CommonDatabaseAccess.instance();
	}
}
