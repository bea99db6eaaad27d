/*
 * Gives callers one shared entry point for changing data-filter policies. instance() lazily
 * resolves the context bean DataFilterSettigsServiceWriter, or creates a new instance if that
 * lookup throws. Each write method passes its argument unchecked to the held
 * IDataFilterSettingsWriter.
 */
package com.sollaza.commons.datafilter.service;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.datafilter.access.IDataFilterSettingsWriter;
import com.sollaza.commons.datafilter.entity.Policy;
import com.sollaza.commons.datafilter.exception.DfSettingsAccessException;

public class DataFilterSettigsServiceWriter {
	private static DataFilterSettigsServiceWriter singleton;

	private IDataFilterSettingsWriter writer;	
	
	public static DataFilterSettigsServiceWriter instance() {
		if (singleton == null) {
			try {
				singleton = ContextHolder
						.instance().getBean("DataFilterSettigsServiceWriter");
			} catch (Exception e) {
				singleton = new DataFilterSettigsServiceWriter();
			}
		}
		return singleton;
	}

	public IDataFilterSettingsWriter getWriter() {
		return writer;
	}

	public void setWriter(IDataFilterSettingsWriter writer) {
		this.writer = writer;
	}
	
	

	/**
	 * Stores into the same writer field as setWriter, so whichever of the two is called last sets
	 * the target.
	 */
	public void setReader(IDataFilterSettingsWriter writer) {
		this.writer = writer;
	}

	public void addPolicy(Policy policy) throws DfSettingsAccessException{
		writer.addPolicy(policy);
	}
	
	public void deletePolicy(long pid) throws DfSettingsAccessException{
		writer.deletePolicy(pid);
	}
	

	public void addPolicyByArray(String [] arr) throws DfSettingsAccessException{
		writer.addPolicyByArray(arr);
	}
	
	
}
