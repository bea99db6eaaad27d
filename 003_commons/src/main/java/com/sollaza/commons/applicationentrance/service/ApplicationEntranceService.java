/*
 * Exposes read-only lookups of ApplicationEntrance records by id, key, owning application or user
 * expression, forwarding each call unchanged to an injected IApplicationEntranceReader. The shared
 * instance is fetched once from ContextHolder under the bean name "ApplicationEntranceService" and
 * cached, so the reader must be set on that bean before any lookup runs.
 */
package com.sollaza.commons.applicationentrance.service;

import com.sollaza.commons.applicationentrance.access.IApplicationEntranceReader;
import com.sollaza.commons.applicationentrance.entity.ApplicationEntrance;
import com.sollaza.commons.applicationentrance.exception.ApplicationEntranceException;
import com.sollaza.commons.context.ContextHolder;

import java.util.List;

public class ApplicationEntranceService {

	/**
	 * Filled on the first instance() call and reused afterwards.
	 */
	private static ApplicationEntranceService singleton;
	private IApplicationEntranceReader reader;
	/**
	 * Until this is called, every lookup method fails with a NullPointerException.
	 */
	public void setReader(IApplicationEntranceReader reader){
		this.reader = reader;
	}
	
	public static ApplicationEntranceService instance(){
		if(singleton == null){
			singleton = ContextHolder.instance().getBean("ApplicationEntranceService");
		}
		return singleton;
	}

	
	public ApplicationEntrance getApplicationNavigator(long id) throws ApplicationEntranceException{
		return reader.getApplicationEntrance(id);
	}
	public ApplicationEntrance getApplicationEntrance(String key) throws ApplicationEntranceException{
		return reader.getApplicationEntrance(key);
	}
	
	public List<ApplicationEntrance> findApplicationEntranceByApp(long appId) throws ApplicationEntranceException{
		return reader.findApplicationEntranceByApp(appId);
	}
	public List<ApplicationEntrance> findApplicationEntranceByApp(String appKey) throws ApplicationEntranceException{
		return reader.findApplicationEntranceByApp(appKey);
	}
	
	/**
	 * Uses the same reader call as findApplicationEntranceByUser, passing an empty expression.
	 */
	public List<ApplicationEntrance> findApplicationEntrance() throws ApplicationEntranceException{
		return reader.findApplicationEntrance("");
	}
	/**
	 * The expression is handed to the reader as is.
	 */
	public List<ApplicationEntrance> findApplicationEntranceByUser(String userExps) throws ApplicationEntranceException{
		return reader.findApplicationEntrance(userExps);
	}

}
