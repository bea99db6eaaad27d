/*
 * Implements IDatabaseAccess by passing each query, update, paging, sequence and blob call to the
 * DbAccess of the session that SessionFactory reports as current. Every such call re-reads the
 * current session, and the trailing true flag is passed unchanged. Each DbacException is turned
 * into a DbAccessException through forDatabaseAccessException, so callers deal with a single
 * exception type. beginTransaction opens a new session, on the default or a named data source, and
 * wraps its transaction in MixkyDbacTransactionImp. endTransaction closes whatever session is
 * current at the time of the call.
 */
package com.sollaza.commons.dbac.imp;

import com.sollaza.commons.dbac.DbAccessSupport;
import com.sollaza.commons.dbac.IDatabaseAccess;
import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.exception.DbAccessException;
import com.mixky.dbac.Session;
import com.mixky.dbac.SessionFactory;
import com.mixky.dbac.exception.DbacException;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class MixkyDatabaseAccessNativeImp implements IDatabaseAccess {

	@Override
	public void execute(String sql, Object[] params) throws DbAccessException {
		// The session is looked up again on each call rather than cached, so the statement runs on
		// whichever session is current for the caller at that moment.
		Session s = SessionFactory.getCurrentSession();
		try {
			s.getDbAccess().execute(sql, params, true);
		} catch (DbacException e) {
			// The original DbacException is handed to the factory method, so its details go with
			// the exception that callers receive.
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void batchExecute(String sql, Object[][] params) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// params holds one parameter array per batch entry, for example two rows give
			// {{1,"a"},{2,"b"}}, and the whole array goes in as one batch call.
			s.getDbAccess().batchExecute(sql, params, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public Map<String, Object> getDataEntries(String sql, Object[] params) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().getDataEntries(sql, params, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public List<Object> getDataRow(String sql, Object[] params) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().getDataRow(sql, params, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public <T> T getObject(String sql, Object[] params, Class<T> type) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().getObject(sql, params, type, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void getObject(String sql, Object[] params, Object object) throws DbAccessException {
		throw new UnsupportedOperationException("方法未实现");
	}

	@Override
	public List<Map<String, Object>> listDataEntries(String sql, Object[] params, int pnum, int psize)
			throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// pnum and psize are handed on unchanged, so how pages are counted and sized is
			// decided entirely by the DbAccess implementation.
			return s.getDbAccess().listDataEntries(sql, params, pnum, psize, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public List<List<Object>> listDataRows(String sql, Object[] params, int pnum, int psize) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().listDataRows(sql, params, pnum, psize, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public <T> List<T> listObjects(String sql, Object[] params, Class<T> objType, int pnum, int psize)
			throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().listObjects(sql, params, objType, pnum, psize, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void saveEntries(Map<String, Object> entries, String tableName) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// Unlike the query methods, the save calls take no trailing flag and map the entries
			// or object straight onto the named table.
			s.getDbAccess().saveEntries(entries, tableName);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void saveObject(Object object, String tableName) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			s.getDbAccess().saveObject(object, tableName);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public long newSeqId(String tableName, int nodeNumber) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().newSeqId(tableName, nodeNumber);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public long[] newSeqIds(String tableName, int nodeNumber, int amount) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// amount is passed through as given, and the returned array comes straight from
			// DbAccess.
			return s.getDbAccess().newSeqIds(tableName, nodeNumber, amount);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void deleteObject(DbAccessSupport dsObject) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// The table name is read from the object and placed directly into the SQL text, while
			// the id is bound as the only parameter; tablename t_user with id 42 gives "delete
			// from t_user where id=?" and {42}.
			String tableName = dsObject.getTablename();
			long dataId = dsObject.getId();
			String sql = "delete from " + tableName + " where id=?";
			// The delete goes through the same execute path as execute(), so it runs on the
			// current session and not in a session of its own.
			s.getDbAccess().execute(sql, new Object[] { dataId }, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}		
	}

	@Override
	public int countResultSize(String sql, Object[] params) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			return s.getDbAccess().countResultSize(sql, params, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void loadBlobStream(String sql, Object[] params, OutputStream outputStream) throws DbAccessException {
		Session s = SessionFactory.getCurrentSession();
		try {
			// The caller supplies the output stream, and the blob data selected by sql is written
			// into it.
			s.getDbAccess().loadBlobStream(sql, params, outputStream, true);
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public IDbacTransaction beginTransaction() {
		// A new session is opened here instead of reusing the current one, and the caller drives
		// the returned wrapper with commit or rollback.
		Session s = SessionFactory.openSession();
		return new MixkyDbacTransactionImp(s.beginTransaction());
	}

	@Override
	public IDbacTransaction beginTransaction(String dsn) {
		Session s = SessionFactory.openSession(dsn);
		return new MixkyDbacTransactionImp(s.beginTransaction());
	}

	@Override
	public void endTransaction() {
		Session s = SessionFactory.getCurrentSession();
		// The null check lets endTransaction be called when no session is current; in that case it
		// does nothing.
		if(s != null) {
			s.close();
		}
	}

}
