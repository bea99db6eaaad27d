/*
 * Looks up log configuration records by id or by application id, passing each call unchanged to an
 * injected ILogConfigReader. instance() supplies one shared object, the ContextHolder bean named
 * LogConfigService.
 */
package com.sollaza.commons.log.service;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.log.access.ILogConfigReader;
import com.sollaza.commons.log.entity.LogConfigEntity;
import com.sollaza.commons.log.exception.LogException;

import java.util.List;

public class LogConfigService {

	/**
	 * Both lookups dereference this reader, so it must be set through setLogReader first;
	 * otherwise they throw NullPointerException.
	 */
	private ILogConfigReader logReader;
	
	private static LogConfigService singleton;
	
	public static LogConfigService instance(){
		if(singleton ==null){
			singleton = ContextHolder.instance().getBean("LogConfigService");
		}
		return singleton;
	}
	
	public void setLogReader(ILogConfigReader logReader) {
		this.logReader = logReader;
	}

	public LogConfigEntity getLogConf(long id) throws LogException{
		return logReader.getLogConf(id);
	}
	
	public List<LogConfigEntity> findLogConfigs(String appId)throws LogException{
		return logReader.findLogConfigs(appId);
	}
	
	
}
