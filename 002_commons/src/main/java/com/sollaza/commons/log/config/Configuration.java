/*
 * Keeps log settings in memory, keyed by resource id then action, loaded from LogConfigService for
 * the current application id. instance() prefers the container bean "LogConfiguration" and falls
 * back to a new object; lookups return null until initialize() has run.
 */
package com.sollaza.commons.log.config;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.context.ContextVariableTypes;
import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.log.entity.LogConfigEntity;
import com.sollaza.commons.log.service.LogConfigService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
	
	private static Configuration singleton;
	public static Configuration instance() {
		if(singleton == null) {
			try {
				// A failed bean lookup is ignored so the fallback below still yields an instance.
				singleton = ContextHolder.instance().getBean("LogConfiguration");
			}catch(Exception e) {}
			if(singleton == null) {
				singleton = new Configuration();
			}
		}
		return singleton;
	}
	
	private Map<String, Map<String, Config>> configs = Maps.newHashMap();

	public void initialize() {
		try {
			// Reloading starts from empty, so records no longer returned do not linger.
			if(configs.size() > 0) configs.clear();
			
			List<LogConfigEntity> les = LogConfigService.instance().findLogConfigs(ContextVariablesParser.instance().get(ContextVariableTypes.AppId.toString()));
			for(LogConfigEntity e : les) {
				String resId = e.getF_resource_id();
				if(!configs.containsKey(resId))
					configs.put(resId, new HashMap<String, Config>());
				
				String action = e.getF_action();
				// A repeated resource and action pair keeps only the last record read.
				configs.get(resId).put(action, Config.valueOf(e));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void unInitialize() {
		clear();
	}
	
	public void clear() {
		configs.clear();
	}
	
	public Map<String, Config> findResourceConfigs(String resourceId) {
		if(configs.containsKey(resourceId))
			return configs.get(resourceId);
		else
			return null;
	}
	
	/**
	 * Returns null both for an unknown resource and for an unknown action under a known one.
	 */
	protected Config getConfig(String resId, String action) {
		if(configs.containsKey(resId))
			return configs.get(resId).get(action);
		else
			return null;
	}
}
