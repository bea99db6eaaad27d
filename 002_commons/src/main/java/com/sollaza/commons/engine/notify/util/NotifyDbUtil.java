/*
 * Runs single-table SQL against the table mapped to Notify: lookups by id or recipient, state
 * changes, cancellation and deletion. Each statement goes through the shared CommonDatabaseAccess
 * instance returned by db(), while saving is left to the Notify object itself. The table name is
 * resolved on every call.
 */
package com.sollaza.commons.engine.notify.util;

import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.engine.notify.Notify;
import com.sollaza.commons.engine.notify.NotifyStatus;
import com.sollaza.commons.exception.DbAccessException;

import java.util.Arrays;
import java.util.List;

public class NotifyDbUtil {
	
	public static void saveNotify(Notify notify) throws DbAccessException{
		notify.save();
	}
	
	public static Notify getNotify(long nId) throws DbAccessException{
		String sql = "select * from " + CommonDatabaseAccess.getTableName(Notify.class) + " where id=?";
		return db().getObject(sql, new Object[]{nId}, Notify.class);
	}
	
	public static List<Notify> listNotifies(long sendto, int pagesize,int pagenum) throws DbAccessException{
		String sql = "select * from " + CommonDatabaseAccess.getTableName(Notify.class) + " where f_sendto=?";
		// Arguments go to listObjects as page number first, then page size, which is the reverse
		// of this method's own parameter order.
		return db().listObjects(sql, new Object[]{sendto}, Notify.class, pagenum,pagesize);
	}
	
	public static void updateNotifyStatus(long nId, int state) throws DbAccessException{
		String sql = "update " + CommonDatabaseAccess.getTableName(Notify.class) + " set f_state=? where id=?";
		db().execute(sql, new Object[]{state, nId});

	}
	
	public static void cancelNotifies(String appId, String moduleName, String dataType, long dataId, long sid) throws DbAccessException{
		String sql = "update " + CommonDatabaseAccess.getTableName(Notify.class)
				+ " set f_state=? where f_modulename=? and f_datatype=? and f_dataid=? and f_sid=?"
				+ (appId == null ? "" : " and f_appid=?");
		// appId sits last so that, when it is null and the f_appid clause is left off,
		// copyOf(params, 5) drops exactly that value and the five remaining values still match the
		// five placeholders; with an appId, all six are bound.
		Object[] params = new Object[]{NotifyStatus.Canceled.intValue(), moduleName, dataType, dataId, sid, appId};
		db().execute(sql, appId == null ? Arrays.copyOf(params, 5) : params);
	}
	
	public static void deleteNotify(long nId) throws DbAccessException{
		String sql = "delete from " + CommonDatabaseAccess.getTableName(Notify.class) + " where id=?";
		db().execute(sql, new Object[]{nId});
	}
	
	private static CommonDatabaseAccess db(){
		return CommonDatabaseAccess.instance();
	}

}
