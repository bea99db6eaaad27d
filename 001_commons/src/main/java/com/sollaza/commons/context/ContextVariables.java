/*
 * Keeps two sets of named values: a String map shared by every thread, filled by register and read
 * by get or as an immutable copy, and an Object map held in a ThreadLocal, so each thread reads
 * and writes only its own entries.
 */
package com.sollaza.commons.context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

public class ContextVariables {
	
	//构造函数

	public ContextVariables() {
		super();
		// Field initializers have already run at this point, so this swaps the constructing
		// thread's map for a new one; other threads start with the empty map from withInitial.
		threadVariables.set(new HashMap<String, Object>());
	}
	
	//公共成员
	
	public void register(String key, String value){
		staticVariables.put(key, value);
	}
	
	public void registerThreadVariable(String key, Object value){
		
		Map<String, Object> variables = threadVariables.get();
		
		if( variables != null ){
			variables.put(key, value);
		}
	}
	
	public String get(String key){
		
		if( staticVariables.containsKey(key) )
			return staticVariables.get(key);
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getThreadVariable(String key){
		
		Map<String, Object> variables = threadVariables.get();
		
		if( variables != null ){
			return (T) variables.get(key);
		}
		
		return null;
	}
	
	/**
	 * Returns a Guava copy, so later register calls do not show up in it; Guava's copyOf rejects
	 * null keys and values.
	 */
	public Map<String, String> getVariables(){
		
		if( this.staticVariables != null && staticVariables.size() > 0 )
			return ImmutableMap.copyOf(staticVariables);
		
		return ImmutableMap.of();
	}
	
	//私有成员
	
	private Map<String, String> staticVariables = Maps.newHashMap();
	private ThreadLocal<Map<String, Object>> threadVariables = ThreadLocal.withInitial(HashMap::new);

}
