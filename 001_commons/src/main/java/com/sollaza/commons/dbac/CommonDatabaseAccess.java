/*
 * Routes SQL queries, updates, object mapping, saves and ID sequences to a swappable
 * IDatabaseAccess implementation. Most methods first reject a missing implementation and then
 * empty SQL or target arguments with DbAccessException before delegating. A second implementation
 * is held alongside and is only handed out through getters. One lazily created instance is shared,
 * so setters change the behaviour for every caller.
 */
package com.sollaza.commons.dbac;

import com.sollaza.commons.dbac.imp.MixkyDatabaseAccessImp;
import com.sollaza.commons.dbac.imp.MixkyDatabaseAccessNativeImp;
import com.sollaza.commons.exception.DbAccessException;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * 数据访问入口，校验参数后委托给数据访问实现
 */
public class CommonDatabaseAccess  {
	
	/**
	 * Created on the first call to instance or db and then reused, so setDatabaseAccess and
	 * setNativeDatabaseAccess affect every caller of db().
	 */
	private static CommonDatabaseAccess singleton;
	
	/**
	 * Replaceable through setDatabaseAccess; if it is set to null, the checked methods throw
	 * forDataAccessNotInitializeProperly instead of failing inside the delegate.
	 */
	private IDatabaseAccess databaseAccess = new MixkyDatabaseAccessImp();
	
	/**
	 * No query method here uses this field; callers reach it only through getNative or
	 * getNativeDatabaseAccess.
	 */
	private IDatabaseAccess nativeDatabaseAccess = new MixkyDatabaseAccessNativeImp();
	
	//构造函数
	
	public static CommonDatabaseAccess instance(){
		
		if( singleton == null )
			singleton = new CommonDatabaseAccess();
		
		return singleton;
	}
	
	public static CommonDatabaseAccess db(){
		
		return instance();
	}
	
	//公共成员
	
	public void setDatabaseAccess(IDatabaseAccess databaseAccess) {
		this.databaseAccess = databaseAccess;
	}
	
	/**
	 * Returns the same field as getNativeDatabaseAccess.
	 */
	public IDatabaseAccess getNative(){
		return nativeDatabaseAccess;
	}
	
	public IDatabaseAccess getNativeDatabaseAccess(){
		return nativeDatabaseAccess;
	}
	
	public void setNativeDatabaseAccess(IDatabaseAccess nativeDatabaseAccess) {
		this.nativeDatabaseAccess = nativeDatabaseAccess;
	}
	
	/**
	 * The transaction methods run no checks and pass straight to the current implementation, so
	 * they use whichever implementation was set last.
	 */
	public IDbacTransaction beginTransaction(String dsn) {
		return databaseAccess.beginTransaction(dsn);
	}
	
	public IDbacTransaction beginTransaction() {
		return databaseAccess.beginTransaction();
	}
	
	public void endTransaction() {
		databaseAccess.endTransaction();
	}
	
	/**
	 * The implementation check comes before the SQL check, so a missing implementation is reported
	 * first even when the SQL is also empty; params, including null, are passed through unchanged.
	 */
	public void execute(String sql, Object[] params) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		databaseAccess.execute(sql, params);
	}
	
	public void batchExecute(String sql, Object[][] params) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		// A batch needs at least one parameter row; for example new Object[0][] is rejected here
		// before reaching the implementation.
		if( params == null || params.length == 0 )
			throw DbAccessException.forIllegalArguments("未设置批量提交的参数");
		
		databaseAccess.batchExecute(sql, params);
	}
	
	public Map<String, Object> getDataEntries(String sql, Object[] params) throws DbAccessException {

		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		return databaseAccess.getDataEntries(sql, params);
	}
	
	public List<Object> getDataRow(String sql, Object[] params) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		return databaseAccess.getDataRow(sql, params);
	}
	
	public<T> T getObject(String sql, Object[] params, Class<T> type) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		if( type == null )
			throw DbAccessException.forIllegalArguments("未指定结果映射对象类型");
		
		return databaseAccess.getObject(sql, params, type);
	}
	
	public void getObject(String sql, Object[] params, Object object) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		if( object == null )
			throw DbAccessException.forIllegalArguments("未指定结果映射对象实例");
		
		databaseAccess.getObject(sql, params, object);
	}
	
	/**
	 * pnum and psize are passed on unchecked, and their meaning is left to the implementation;
	 * getFirstCell and getLongValueBySql call the implementation with 0 and 0.
	 */
	public List<Map<String, Object>> listDataEntries(String sql, Object[] params, int pnum, int psize) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		return databaseAccess.listDataEntries(sql, params, pnum, psize);
	}
	
	public List<List<Object>> listDataRows(String sql, Object[] params, int pnum, int psize) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		return databaseAccess.listDataRows(sql, params, pnum, psize);
	}
	
	public<T> List<T> listObjects(String sql, Object[] params, Class<T> objType, int pnum, int psize) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( sql == null || "".equals(sql) )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		if( objType == null )
			throw DbAccessException.forIllegalArguments("未指定结果映射对象类型");
		
		return databaseAccess.listObjects(sql, params, objType, pnum, psize);		
	}
	
	public void saveEntries(Map<String, Object> entries, String tableName) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		// An empty entry map is rejected with the same message as empty SQL.
		if( entries == null || entries.size() == 0 )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forIllegalArguments("未设置数据保存目标数据表");
		
		databaseAccess.saveEntries( entries, tableName);
	}
	
	public void saveObject(Object object, String tableName) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( object == null )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forIllegalArguments("未设置数据保存目标数据表");
		
		databaseAccess.saveObject(object, tableName);
	}
	
	/**
	 * The target table comes from the entity class through DbAccessUtil, and a missing or empty
	 * name is reported as an annotation error rather than as an illegal argument.
	 */
	public void saveObject(DbAccessSupport dsObject) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( dsObject == null )
			throw DbAccessException.forIllegalArguments("无法执行空的查询");
		
		String tableName = getTableName(dsObject.getClass());
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forEntityAnnotationException("未配置实体数据库表名称");
		
		databaseAccess.saveObject(dsObject, tableName);
	}
	
	/**
	 * Passes node number 0, which the two-argument overload below refuses; only this overload and
	 * newSeqIds use 0.
	 */
	public long newSeqId(String tableName) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forIllegalArguments("未设置申请新ID的数据表");
		
		return databaseAccess.newSeqId(tableName, 0);
	}
	
	public long newSeqId(String tableName, int nodeNumber) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forIllegalArguments("未设置申请新ID的数据表");
		
		if( nodeNumber < 1 )
			throw DbAccessException.forIllegalArguments("未指定创建序列节点ID");
		
		return databaseAccess.newSeqId(tableName, nodeNumber);
	}
	
	public long[] newSeqIds(String tableName, int count) throws DbAccessException {
		
		if( databaseAccess == null )
			throw DbAccessException.forDataAccessNotInitializeProperly("未注入数据库实现，请检查配置");
		
		if( tableName == null || "".equals(tableName) )
			throw DbAccessException.forIllegalArguments("未设置申请新ID的数据表");
		
		// A count of 0 passes this check and only negative counts are rejected; the node number
		// sent is always 0.
		if( count < 0 )
			throw DbAccessException.forIllegalArguments("未指定创建序列节点ID");
		
		return databaseAccess.newSeqIds(tableName, 0, count);
	}
	
	/**
	 * Unlike most methods here, no checks run: with no implementation set this throws
	 * NullPointerException rather than DbAccessException.
	 */
	public void deleteObject(DbAccessSupport dsObject) throws DbAccessException {
		
		databaseAccess.deleteObject(dsObject);
	}
	
	/**
	 * 获取查询结果集中第一行第一列的值
	 * 
	 * @param sql SQL语句
	 * @param params 查询入参
	 * 
	 * @return 查询结果第一个值，无结果时为null
	 * 
	 */
	public Object getFirstCell(String sql, Object[] params) throws DbAccessException {
		// Skips the SQL and implementation checks and calls the delegate directly; for example
		// rows [[5, "x"]] yield 5, while a null or empty result yields null.
		Object value = null;
		
		List<List<Object>> result = databaseAccess.listDataRows(sql, params, 0, 0);
		
		if( result != null && result.size() > 0 )
			value = result.get(0).get(0);
		
		return value;
	}
	
	/**
	 * 获取查询的结果集中的第一个值并转换为长整型；不建议使用；
	 * 
	 * @param sql SQL语句
	 * @param params 查询入参
	 * 
	 * @return 查询结果第一个值，无结果时为0
	 * 
	 */
	@Deprecated
	public long getLongValueBySql(String sql, Object[] params) throws DbAccessException {
		
		// The first cell is read through toString and Long.parseLong, so a cell of 12 gives 12, a
		// null cell or no rows gives 0, and text such as "12.0" throws NumberFormatException.
		List<List<Object>> result = databaseAccess.listDataRows(sql, params, 0, 0);
		
		if( result != null && result.size() > 0 ){ 
			
			Object value = result.get(0).get(0);
			
			if( value != null )
				return Long.parseLong(value.toString());
		}
		
		return 0;
	}
	
	/**
	 * Static, so the table name can be resolved without an instance; saveObject(DbAccessSupport)
	 * uses it to find its target table.
	 */
	public static String getTableName(Class<?> clazz) throws DbAccessException{
		
		return DbAccessUtil.getTableName(clazz);
	}

	/**
	 * Writes the blob selected by the query into the caller's stream with no argument checks.
	 */
	public void loadBlobStream( String sql, Object[] params, OutputStream outputStream ) throws DbAccessException {
		databaseAccess.loadBlobStream(sql, params, outputStream);
	}
	

}
