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
		String sql = new StringBuilder("select * from ").append(CommonDatabaseAccess.getTableName(Notify.class))
				.append(" where id=?")
				.toString();
		return (Notify)db().getObject(sql, new Object[]{nId}, Notify.class);
	}
	
	public static List<Notify> listNotifies(long sendto, int pagesize,int pagenum) throws DbAccessException{
		String sql = new StringBuilder("select * from ").append(CommonDatabaseAccess.getTableName(Notify.class))
				.append(" where f_sendto=?")
				.toString();
		return db().listObjects(sql, new Object[]{sendto}, Notify.class, pagenum,pagesize);
	}
	
	public static void updateNotifyStatus(long nId, int state) throws DbAccessException{
		String sql = new StringBuilder("update ").append(CommonDatabaseAccess.getTableName(Notify.class))
				.append(" set f_state=? where id=?")
				.toString();
		db().execute(sql, new Object[]{state, nId});

	}
	
	public static void cancelNotifies(String appId, String moduleName, String dataType, long dataId, long sid) throws DbAccessException{
		String sql = new StringBuilder("update ").append(CommonDatabaseAccess.getTableName(Notify.class))
				.append(" set f_state=? where f_modulename=? and f_datatype=? and f_dataid=? and f_sid=?")
				.append(appId == null ? "" : " and f_appid=?")
				.toString();
		Object[] params = new Object[]{NotifyStatus.Canceled.intValue(), moduleName, dataType, dataId, sid, appId};
		db().execute(sql, appId == null ? Arrays.copyOf(params, 5) : params);
	}
	
	public static void deleteNotify(long nId) throws DbAccessException{
		String sql = new StringBuilder("delete from ").append(CommonDatabaseAccess.getTableName(Notify.class))
				.append(" where id=?")
				.toString();
		db().execute(sql, new Object[]{nId});
	}
	
	private static CommonDatabaseAccess db(){
		return CommonDatabaseAccess.instance();
	}

}
