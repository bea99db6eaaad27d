package com.sollaza.commons.dictionary.entity;

import com.sollaza.commons.dbac.DbAccessSupport;
import com.sollaza.commons.dbac.annotation.Entity;

@Entity(tableName="t_asc_dictionary_data", isCache=true)
public class DictionaryData extends DbAccessSupport{
	
	private static final long serialVersionUID = 3370125486542317425L;

	/**
	 * F_DICTIONARY_ID: 字典配置ID
	 */
	private long f_dictionary_id;
	
	/**
	 * F_PARENT_DICTIONARY_DATA_ID: 父字典数据ID
	 */
	private long f_parent_dictionary_data_id;
	
	/**
	 * F_KEY: 字典数据键
	 */
	private String f_key;
	
	/**
	 * F_VALUE: 字典数据值
	 */
	private String f_value;
	
	/**
	 * F_SHORTCODE: 拼音简码
	 */
	private String f_shortcode;
	
	/**
	 * F_STATE: 状态:0无效;1有效
	 */
	private int f_state;
	
	/**
	 * F_ORDER: 排序
	 */
	private int f_order;
	
	/**
	 * F_LEVEL: 级别
	 */
	private int f_level;
	
	/**
	 * F_NOTE: 备注
	 */
	private String f_note;

	public String getF_key() {
		return f_key;
	}

	public String getF_value() {
		return f_value;
	}
}
