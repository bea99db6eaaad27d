/*
 * Adapts a DbAccess Transaction to IDbacTransaction. commit turns a DbacException into a
 * DbAccessException, while rollback calls straight through with no translation.
 */
package com.sollaza.commons.dbac.imp;

import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.exception.DbAccessException;
import com.mixky.dbac.exception.DbacException;
import com.mixky.dbac.transaction.Transaction;

public class MixkyDbacTransactionImp implements IDbacTransaction {

	/**
	 * Set once by the constructor, and the object that both commit and rollback act on.
	 */
	private Transaction transaction;
	public MixkyDbacTransactionImp(Transaction transaction) {
		this.transaction = transaction;
	}
	@Override
	public void commit() throws DbAccessException {
		try {
			transaction.commit();
		} catch (DbacException e) {
			throw DbAccessException.forDatabaseAccessException(e);
		}
	}

	@Override
	public void rollback() {
		transaction.rollback();
	}

}
