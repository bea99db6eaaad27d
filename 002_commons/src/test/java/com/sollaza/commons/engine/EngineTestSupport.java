package com.sollaza.commons.engine;

import java.nio.file.Path;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.design.Config;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.design.cache.DesignObjectCacheImp;
import com.sollaza.commons.design.serialize.imp.JsonObjectSerializeFileImp;
import com.sollaza.commons.engine.workflow.imp.AscDocumentDataInstSyncImp;
import com.sollaza.commons.engine.workflow.imp.MessageHandleDbacImp;
import com.sollaza.commons.organization.MemoryOrganizationReader;
import com.sollaza.commons.organization.service.OrganizationService;

/**
 * Plays the host application once per test run: the Spring beans the library looks up, the design folder of the
 * test resources, the library's tables and the sample organisation.
 */
public class EngineTestSupport {

	public static MemoryOrganizationReader organisation;

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		GenericWebApplicationContext context = new GenericWebApplicationContext(new MockServletContext());
		context.registerBean("WorkflowDataInstanceSync", AscDocumentDataInstSyncImp.class);
		context.registerBean("WorkflowMessageHandler", MessageHandleDbacImp.class);
		context.refresh();
		ContextHolder.instance().setApplicationContext(context);

		CommonDatabaseAccess db = CommonDatabaseAccess.instance();
		for (String schema : new String[] { "001_commons", "003_commons", "workflow", "002_commons" })
			db.execute("RUNSCRIPT FROM 'classpath:/schema/" + schema + ".sql'", null);
		db.execute("RUNSCRIPT FROM 'classpath:/orders.sql'", null);

		organisation = MemoryOrganizationReader.sample();
		OrganizationService.instance().setOrgReader(organisation);

		Config config = new Config();
		config.setTarget(Path.of(EngineTestSupport.class.getResource("/design").toURI()).toString());
		DesignObjectFactory factory = DesignObjectFactory.instance();
		factory.setConfig(config);
		factory.setObjCache(new DesignObjectCacheImp());
		factory.setJsonSerializer(new JsonObjectSerializeFileImp());
		factory.initialize();
		started = true;
	}
}
