/*
 * Turns portal design objects, looked up by id through DesignObjectFactory, into JSON for the
 * client. A portlet becomes id, title, refresh interval, an optional icon, page and module ids,
 * and a cfg block, while a shortcut becomes id, text, an optional icon and an optional script.
 * Either lookup throws PortalServiceException when no design object has the given id. Callers
 * reach one shared instance through instance().
 */
package com.sollaza.commons.engine.portal;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.portal.Portlet;
import com.sollaza.commons.engine.design.entity.portal.Shortcut;
import com.sollaza.commons.engine.portal.exception.PortalServiceException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

/**
 * Portal数据服务
 *
 */
public class PortalDataService {
	private static PortalDataService singleton;
	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call.
	 */
	public static PortalDataService instance(){
		if (singleton == null){
			singleton = new PortalDataService();
		}
		return singleton;
	}
	
	
	public JsonObject getPortletJson(String portletId, User user) throws PortalServiceException{
		Portlet portlet = DesignObjectFactory.instance().getObject(portletId);
		if (portlet != null){
			JsonObject json = new JsonObject();
			json.addProperty("id", portlet.getId());
			json.addProperty("title", portlet.getF_caption());
			json.addProperty("interval", portlet.getF_refresh_interval());
			if (portlet.getF_icon() != null){
				json.addProperty("iconCls", portlet.getF_icon());
			}
			// moduleId is read from the page's parent, so a portlet with a page yields both ids
			// together and a portlet without a page yields neither.
			if (portlet.getF_i_page() != null){
				json.addProperty("pageId", portlet.getF_i_page().getId());
				json.addProperty("moduleId", portlet.getF_i_page().getF_i_parent().getId());
			}
			// Only the cfg member of the properties object is forwarded; any other properties are
			// left out of the result.
			if (portlet.getF_properties() != null && portlet.getF_properties().has("cfg")){
				json.add("cfg", portlet.getF_properties().get("cfg"));
			}
			return json;
		}else{
			throw new PortalServiceException("未找到设计对象定义【" + portletId + "】");
		}
	}
	
	
	public JsonObject getShortcutJson(String shortcutId, User user) throws PortalServiceException{
		Shortcut shortcut = DesignObjectFactory.instance().getObject(shortcutId);
		if (shortcut != null){
			JsonObject json = new JsonObject();
			json.addProperty("id", shortcut.getId());
			json.addProperty("text", shortcut.getF_caption());
			if (shortcut.getF_icon() != null){
				json.addProperty("iconCls", shortcut.getF_icon());
			}
			if (shortcut.getF_script() != null){
				json.addProperty("script", shortcut.getF_script());
			}
			return json;
		}else{
			throw new PortalServiceException("未找到设计对象定义【" + shortcutId + "】");
		}
	}
}
