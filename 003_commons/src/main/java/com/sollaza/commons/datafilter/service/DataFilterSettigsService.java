/*
 * Gives callers one shared entry point for reading data-filter policy settings. instance() lazily
 * sets up a singleton: it is taken from the context bean named DataFilterSettigsService, or built
 * directly if that lookup throws. Each query method checks its arguments before forwarding the
 * call to the injected IDataFilterSettingsReader. setReaderImp must have supplied that reader
 * before any query runs.
 */
package com.sollaza.commons.datafilter.service;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.datafilter.access.IDataFilterSettingsReader;
import com.sollaza.commons.datafilter.entity.Policy;
import com.sollaza.commons.datafilter.exception.DfSettingsAccessException;

import java.util.List;

public class DataFilterSettigsService {
	private static DataFilterSettigsService singleton;

	private IDataFilterSettingsReader readerImp;

	/**
	 * The result is cached after the first call, so later calls skip the context lookup. Any
	 * exception from the lookup, not only a missing bean, leads to the plain constructor.
	 */
	public static DataFilterSettigsService instance() {
		if (singleton == null) {
			try {
				singleton = ContextHolder.instance()
						.getBean("DataFilterSettigsService");
			} catch (Exception e) {
				singleton = new DataFilterSettigsService();
			}
		}
		return singleton;
	}

	public void setReaderImp(IDataFilterSettingsReader readerImp) {
		this.readerImp = readerImp;
	}

	/**
	 * 列出指定应用下的所有策略
	 */
	public List<Policy> listPolicys(String appId)
			throws DfSettingsAccessException {
		// Only null and "" count as unset; a blank value such as " " passes this check and reaches
		// the reader.
		if (appId == null || "".equals(appId)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置应用标识符或标识符为空");
		}

		return readerImp.listPolicys(appId);
	}

	/**
	 * 获取指定策略Id的策略的详细信息
	 */
	public Policy getPolicy(long pId) throws DfSettingsAccessException {
		// Ids start at 1, so zero and negative values are rejected before the reader is asked; for
		// example, getPolicy(0) throws DfSettingsAccessException.
		if (pId < 1) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置查找策略Id或Id为0");
		}
		return readerImp.getPolicy(pId);
	}

	/**
	 * This variant has no table name. Checks run in argument order, so a null appId is reported
	 * even when objId and ues are missing too.
	 */
	public List<Policy> listFilterPolicies(String appId, String objId, String ues)
			throws DfSettingsAccessException {
		if (appId == null || "".equals(appId)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置应用标识符或标识符为空");
		}
		if (objId == null || "".equals(objId)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置对象标识符或标识符为空");
		}
		if (ues == null || "".equals(ues)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置用户表达式或表达式为空");
		}

		return readerImp.listFilterPolicies(appId, objId, ues);
	}
	/**
	 * 列出指定应用/对象/数据表/用户的数据过滤策略列表
	 */
	public List<Policy> listFilterPolicies(String appId, String objId, String tableName, String ue)
			throws DfSettingsAccessException {
		// Same validation as the three-argument variant, plus a table-name check before the user
		// expression.
		if (appId == null || "".equals(appId)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置应用标识符或标识符为空");
		}
		if (objId == null || "".equals(objId)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置对象标识符或标识符为空");
		}
		if (tableName == null || "".equals(tableName)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置数据表名或数据表名称为空");
		}
		if (ue == null || "".equals(ue)) {
			throw DfSettingsAccessException.forIllegalArgumentException("未设置用户表达式或表达式为空");
		}

		return readerImp.listFilterPolicies(appId, objId, tableName, ue);
	}
	
}
