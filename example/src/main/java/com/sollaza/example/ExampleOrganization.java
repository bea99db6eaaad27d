/*
 * Builds a fixed, in-memory organisation for the example: a JDK dynamic proxy answers
 * IOrganizationReader calls by method name from one user and one company, both created afresh on
 * each reader() call.
 */
package com.sollaza.example;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.sollaza.commons.organization.access.IOrganizationReader;
import com.sollaza.commons.organization.entity.Org;
import com.sollaza.commons.organization.entity.User;

/**
 * The example's own organisation: one company with one user, answered by a small IOrganizationReader.
 */
public class ExampleOrganization {

	public static IOrganizationReader reader() {
		User alice = new User();
		alice.setId(1);
		alice.setF_name("alice");
		alice.setF_caption("Alice");
		alice.setF_company_id(1);
		Org company = new Org();
		company.setId(1);
		company.setF_caption("Example Ltd");
		company.setF_no("001");
		return (IOrganizationReader) Proxy.newProxyInstance(IOrganizationReader.class.getClassLoader(),
				new Class<?>[] { IOrganizationReader.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getUserById":
						return (Long) args[0] == alice.getId() ? alice : null;
					case "getUserByName":
						return alice.getF_name().equals(args[0]) ? alice : null;
					case "getOrgById":
						return (Long) args[0] == company.getId() ? company : null;
					// Both lookups ignore which user is asked for and always report the one
					// company.
					case "findUserOrgs":
					case "findUserCompanies":
						return List.of(company);
					default:
						// Any other method gets a new empty list if its declared return type is
						// exactly List, and null otherwise.
						return List.class.equals(method.getReturnType()) ? new ArrayList<Object>() : null;
					}
				});
	}
}
