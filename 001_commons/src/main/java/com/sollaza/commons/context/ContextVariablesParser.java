/*
 * Expands |name| tokens in a string from several sources: the built-in date and webroot tokens,
 * the shared ContextVariables, any custom IVariableParser beans and a per-call map. One parser
 * instance is cached, taken from the ContextHolder bean "ContextVariablesParser" when present. The
 * ContextVariables behind it is static and created lazily, so every instance reads the same store.
 */
package com.sollaza.commons.context;

import com.mixky.toolkit.DateTool;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;

public class ContextVariablesParser {
	
	private static ContextVariablesParser singleton;
	
	/**
	 * Static, so all instances share it; get and getThreadVariable return null until
	 * getStaticVariables has created it.
	 */
	private static ContextVariables variables;
	
	private Map<String, IVariableParser> customParsers;
	
	//构造函数
	
	public static ContextVariablesParser instance(){
		
		// Any exception from the bean lookup, including a missing bean, falls back to a plain
		// instance with no custom parsers, and that instance is cached for later calls.
		if( singleton == null ){
			
			try{
				
				singleton = ContextHolder.instance().getBean("ContextVariablesParser");
				
			} catch (Exception e) { //未配置Bean时使用默认实例；
				
				singleton = new ContextVariablesParser();
				
			}
		}
		
		return singleton;
	}
	
	public static <K, V> Map<K, V> build(K key, V value){
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
	
	//公共成员
	
	public void setParsers(Map<String, IVariableParser> customParsers){
		this.customParsers = customParsers;
	}
	
	public ContextVariables getStaticVariables(){
		
		if( variables == null )
			variables = new ContextVariables();
		
		return variables;
	}
	
	public String get(String key){
		
		if( variables == null )
			return null;
		
		return variables.get(key);
	}
	
	public <T> T getThreadVariable(String key){
		
		if( variables == null )
			return null;
		
		return variables.getThreadVariable(key);
	}
	
	/**
	 * Each stage works on the output of the one before. A value inserted earlier that itself holds
	 * |id| can therefore be replaced by a later stage. The per-call vars run last.
	 */
	public String parse(String source, Map<String, Object> vars){
		
		String result = replaceEmbededVariables(source);
		
		if( variables != null ){
			
			Map<String, String> vs = variables.getVariables();
			
			for(Entry<String, String> v : vs.entrySet()){
				result = replaceAll(result, v.getKey(), v.getValue());
			}
		}
		
		if( customParsers != null )
			for(Entry<String, IVariableParser> entry : customParsers.entrySet()){
				IVariableParser parser = entry.getValue();
				
				if( parser != null )
					result = parser.parse(result, vars);
			}
		
		if( vars != null )
			for(Entry<String, Object> v : vars.entrySet()){
				result = replaceAll(result, v.getKey(), v.getValue());
			}
		
		return result;
	}
	
	private String replaceEmbededVariables(String source) {
		
		String result = source;
		
		result = result.replaceAll("\\|year\\|", DateTool.formatDate(new Date(), DateTool.FORMAT_YEAR));
		result = result.replaceAll("\\|month\\|", DateTool.formatDate(new Date(), DateTool.FORMAT_MONTH));
		result = result.replaceAll("\\|day\\|", DateTool.formatDate(new Date(), DateTool.FORMAT_DAY));
		result = result.replaceAll("\\|date\\|", DateTool.formatDate(new Date(), null));
		result = result.replaceAll("\\|datetime\\|", DateTool.formatDate(new Date(), DateTool.FORMAT_DATETIME));
		
		// ContextHolder is asked for the web root only when the token is present, so text without
		// |webroot| never touches it.
		if( result.indexOf("|webroot|") != -1 )
			result = result.replaceAll("\\|webroot\\|", ContextHolder.instance().getWebRoot());
		
		return result;
	}
	
	//私有成员

	private String replaceAll(String source, String varName, Object varValue){
		
		// A null value becomes the empty string, so its token is removed; for example vars {user:
		// null} turns "hi |user|" into "hi ".
		String strValue = "";
		
		if( varValue != null )
			strValue = varValue.toString();
			
		// 变量值按原文替换，避免 $ 与 \ 被当作分组引用
		return source.replaceAll( "\\|" + varName + "\\|" , Matcher.quoteReplacement(strValue));
	}

}
