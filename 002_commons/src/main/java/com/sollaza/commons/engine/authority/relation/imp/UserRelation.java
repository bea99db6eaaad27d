/*
 * Answers relationship questions where the source expression is a user, such as whether the user
 * belongs to, leads, directly leads, or shares a department or company with a target user, org,
 * role, module role or flow role. Each answer comes from looking up the source user's orgs, lead
 * orgs, companies or roles through OrganizationService or OrganizationAuthorityService, keyed by
 * the source id parsed as a long. Every method catches any exception, prints its stack trace and
 * answers false. Target types a method does not handle also give false.
 */
package com.sollaza.commons.engine.authority.relation.imp;

import com.sollaza.commons.engine.authority.OrganizationAuthorityService;
import com.sollaza.commons.engine.authority.OrganizationRelationService;
import com.sollaza.commons.engine.authority.relation.Expression;
import com.sollaza.commons.engine.authority.relation.IRelation;
import com.sollaza.commons.engine.design.entity.module.ModuleRole;
import com.sollaza.commons.organization.entity.Org;
import com.sollaza.commons.organization.entity.Role;
import com.sollaza.commons.organization.service.OrganizationService;
import com.sollaza.workflow.core.template.FlowRole;

import java.util.List;
import java.util.Set;

public class UserRelation implements IRelation {

	@Override
	public boolean isMemberOf(Expression src, Expression tar) {
		try {
			// The target type picks the lookup. A non-numeric src id throws in Long.parseLong,
			// which the catch turns into false.
			switch (tar.getType()) {
			case User:
				return src.equals(tar);
			case Company:
			case Department:
				Org tOrg = (Org)tar.getObject();
				// This is a prefix match on F_no, so membership includes sub-orgs. For example,
				// target F_no "01" matches a user org "0103", but "02" does not.
				List<Org> sOrgs = OrganizationService.instance().findUserOrgs(Long.parseLong(src.getId()));
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					if(sOrg.getF_no().startsWith(tOrg.getF_no())) return true;
				}
				return false;
			case Role:
				List<Role> sRoles = OrganizationService.instance().findUserRoles(Long.parseLong(src.getId()));
				for(int i=0; i<sRoles.size(); i++){
					Role sRole = sRoles.get(i);
					// The match is made by the target expression's isSame, not by equals on the
					// Role.
					if(tar.isSame(sRole)) return true;
				}
				return false;
			case ModuleRole:
				Set<ModuleRole> smrs = OrganizationAuthorityService.instance().findUserModuleRoles(Long.parseLong(src.getId()));
				for(ModuleRole smrole: smrs){
					if(tar.isSame(smrole)) return true;
				}
				return false;
			case FlowRole:
				List<FlowRole> sfrs = OrganizationAuthorityService.instance().findUserFlowRoles(Long.parseLong(src.getId()));
				for(int i=0; i<sfrs.size(); i++){
					FlowRole sfrole = sfrs.get(i);
					if(tar.isSame(sfrole)) return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isLeaderOf(Expression src, Expression tar) {
		try {
			switch (tar.getType()) {
			case User:
			case Department:
			case Company:
				// For every org the user leads, this asks the relation service whether the target
				// is itself a member of that org. So the target may be a user, or an org nested
				// under a led org.
				List<Org> orgs = OrganizationService.instance().findUserLeadOrgs(Long.parseLong(src.getId()));
				for(int i=0; i<orgs.size(); i++){
					Expression orgExp = new Expression(orgs.get(i));
					if(OrganizationRelationService.instance().isMemberOf(tar, orgExp)) return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return false;
	}

	@Override
	public boolean isDirectLeaderOf(Expression src, Expression tar) {
		try {
			// Lead orgs are fetched before the switch, so unsupported target types still pay for
			// this lookup.
			List<Org> sOrgs = OrganizationService.instance().findUserLeadOrgs(Long.parseLong(src.getId()));
			switch (tar.getType()) {
			case User:
				// A target user counts as directly led only when one of its own orgs is exactly an
				// org the source leads, with no prefix matching.
				List<Org> tOrgs = OrganizationService.instance().findUserOrgs(Long.parseLong(tar.getId()));
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					for(int j=0; j<tOrgs.size(); j++){
						if(sOrg.getId()==tOrgs.get(j).getId()) return true;
					}
				}
				return false;
			case Company:
			case Department:
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					// Only the exact led org matches here. Unlike isLeaderOf, its sub-departments
					// do not count.
					if(tar.isSame(sOrg)) return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isSameDepartmentOf(Expression src, Expression tar) {
		try {
			List<Org> sOrgs = OrganizationService.instance().findUserOrgs(Long.parseLong(src.getId()));
			switch (tar.getType()) {
			case User:
				// Two users share a department when any org id is shared between their two org
				// lists.
				List<Org> tOrgs = OrganizationService.instance().findUserOrgs(Long.parseLong(tar.getId()));
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					for(int j=0; j<tOrgs.size(); j++){
						if(sOrg.getId()==tOrgs.get(j).getId()) return true;
					}
				}
				return false;
			case Company:
			case Department:
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					if(tar.isSame(sOrg)) return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public boolean isSameCompanyOf(Expression src, Expression tar) {
		try {
			// Company lists are compared, not department lists. A user in several companies
			// matches on any overlap.
			List<Org> sOrgs = OrganizationService.instance().findUserCompanies(Long.parseLong(src.getId()));
			switch (tar.getType()) {
			case User:
				List<Org> tOrgs = OrganizationService.instance().findUserCompanies(Long.parseLong(tar.getId()));
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					for(int j=0; j<tOrgs.size(); j++){
						if(sOrg.getId()==tOrgs.get(j).getId()) return true;
					}
				}
				return false;
			case Company:
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					if(tar.isSame(sOrg)) return true;
				}
				return false;
			case Department:
				for(int i=0; i<sOrgs.size(); i++){
					Org sOrg = sOrgs.get(i);
					Org tOrg = (Org)tar.getObject();
					// The department counts as in a shared company when its F_no begins with one
					// of the user's company F_no values. For example, company "01" covers
					// department "0105".
					if(tOrg.getF_no().startsWith(sOrg.getF_no())) return true;
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

}
