/*
 * Answers module-to-role mapping queries by forwarding each call unchanged to an injected
 * IModuleRoleMappingReader, which does the reading and may throw ModuleRoleMappingException.
 * Callers reach the shared object through instance(), which fetches the ContextHolder bean named
 * ModuleRoleMappingService on first use and keeps it in a static field.
 */
package com.sollaza.commons.modulerolemapping.service;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.modulerolemapping.access.IModuleRoleMappingReader;
import com.sollaza.commons.modulerolemapping.entity.ModuleRoleMapping;
import com.sollaza.commons.modulerolemapping.exception.ModuleRoleMappingException;

import java.util.List;

public class ModuleRoleMappingService {

	private static ModuleRoleMappingService singleton;
	private IModuleRoleMappingReader reader;

	public IModuleRoleMappingReader getReader() {
		return reader;
	}

	/**
	 * Every query method below dereferences this reader, so it must be set before any lookup.
	 */
	public void setReader(IModuleRoleMappingReader reader) {
		this.reader = reader;
	}

	/**
	 * Later calls return the cached object without asking the context again, so every caller gets
	 * the same instance and reader.
	 */
	public static ModuleRoleMappingService instance() {
		if (singleton == null) {
			singleton = ContextHolder.instance().getBean("ModuleRoleMappingService");
		}

		return singleton;
	}
	
	public ModuleRoleMapping getById(long id)throws ModuleRoleMappingException{
		return reader.getById(id);
	}

	public List<ModuleRoleMapping> findByAppAndKey(long appId, String roleKey) throws ModuleRoleMappingException{
		return reader.findByAppAndKey(appId, roleKey);
	}
	
	public List<ModuleRoleMapping> findByExps(long appId, String exps) throws ModuleRoleMappingException{
		return reader.findByExps(appId, exps);
	}
	public List<ModuleRoleMapping> findByCompany(long appId, long companyId) throws ModuleRoleMappingException{
		return reader.findByCompany(appId, companyId);
	}
	public List<ModuleRoleMapping> findByExpsAndCompany(long appId, String exps,long companyId) throws ModuleRoleMappingException{
		return reader.findByExpsAndCompany(appId, exps,companyId);
	}
	
	/**
	 * Unlike the other finders, this returns one mapping for the app, organization and role key,
	 * not a list.
	 */
	public ModuleRoleMapping getByOrgAndAppAndKey(long appId, long orgId, String roleKey) throws ModuleRoleMappingException{
		return reader.getByOrgAndAppAndKey(appId, orgId, roleKey);
	}
	
	public List<ModuleRoleMapping> findByOrgAndApp(long appId, long orgId) throws ModuleRoleMappingException{
		return reader.findByOrgAndApp(appId, orgId);
	}
}
