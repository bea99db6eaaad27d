/*
 * Builds JSON toolbar, menu and context-menu definitions from trees of Button design objects. At
 * each level, child buttons are first filtered through DesignObjectAuthorityService for the given
 * user, module and filter, then sorted by DesignObjectFactory. Each button is turned into JSON by
 * the IButtonBuilder registered for its xtype, and child buttons recurse into nested "menu"
 * objects through getMenuItem and getMenuItems. A separate walk, getButtonScripts, gathers button
 * scripts keyed by button id.
 */
package com.sollaza.commons.engine.button;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.authority.DesignObjectAuthorityService;
import com.sollaza.commons.engine.authority.IDesignObjectFilter;
import com.sollaza.commons.engine.button.imp.ButtonBuilder;
import com.sollaza.commons.engine.button.imp.ButtonCustomBuilder;
import com.sollaza.commons.engine.button.imp.FillBuilder;
import com.sollaza.commons.engine.button.imp.SeparatorBuilder;
import com.sollaza.commons.engine.button.imp.SplitButtonBuilder;
import com.sollaza.commons.engine.button.imp.TextBuilder;
import com.sollaza.commons.engine.button.imp.UploadButtonBuilder;
import com.sollaza.commons.engine.design.entity.common.Button;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonManager {

	/**
	 * This is created lazily by instance(). Since the constructor is public, other instances with
	 * their own builder maps can also exist.
	 */
	private static ButtonManager singleton;
	/**
	 * Builders are keyed by the type string each builder reports. Adding a builder whose type is
	 * already present replaces the earlier one.
	 */
	private Map<String, IButtonBuilder> builders = new HashMap<String, IButtonBuilder>();
	
	public static ButtonManager instance(){
		if(singleton==null){
			singleton = new ButtonManager();
		}
		return singleton;
	}
	
	/**
	 * The default builders are registered here. Callers can add to or remove from this set later
	 * through addBuilder and removeBuilder.
	 */
	public ButtonManager(){
		addBuilder(new ButtonBuilder());
		addBuilder(new FillBuilder());
		addBuilder(new SeparatorBuilder());
		addBuilder(new SplitButtonBuilder());
		addBuilder(new TextBuilder());
		addBuilder(new UploadButtonBuilder());
		addBuilder(new ButtonCustomBuilder());		
	}
	
	public void addBuilder(IButtonBuilder builder){
		builders.put(builder.getType(), builder);
	}
	
	public void removeBuilder(String type){
		builders.remove(type);
	}
	
	public boolean hasBuilder(String type){
		return builders.containsKey(type);
	}
	
	public IButtonBuilder getBuilder(String type){
		return builders.get(type);
	}
	
	public JsonObject getToolButton(String moduleId, Button button, User user, IDesignObjectFilter filter){
		String type = button.getF_xtype();
		IButtonBuilder builder = getBuilder(type);
		// A button whose xtype has no builder is dropped: getToolbar skips null items.
		if(builder==null) return null;
		
		JsonObject json = builder.getToolButton(button);
		if(json!=null){
			List<Button> buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, button.getF_buttons(), filter);
			DesignObjectFactory.instance().sortList(buttons, Button.class);
			
			// Child buttons become a dropdown. getMenuItems returns null rather than an empty
			// array when nothing survives, which is why null is checked here.
			JsonArray items = getMenuItems(moduleId, buttons, user, filter);
			if(items!=null && items.size()>0){
				JsonObject menu = new JsonObject();
				menu.add("items", items);
				// When the parent has no script of its own, clicks on it are set to be ignored so
				// that only the submenu acts.
				if(button.getF_script()==null || "".equals(button.getF_script())){
					menu.addProperty("ignoreParentClicks", true);
				}
				json.add("menu", menu);
			}
		}
		return json;
	}
	
	public JsonArray getToolbar(String moduleId, List<Button> buttons, User user, IDesignObjectFilter filter){
		JsonArray items = new JsonArray();
		
		if(buttons!=null){
			buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, buttons, filter);
			DesignObjectFactory.instance().sortList(buttons, Button.class);
			
			// The list is re-checked after filtering, since the authority service may remove every
			// button.
			if(buttons==null || buttons.size()<=0) return items;
	
			for(int i=0; i<buttons.size(); i++){
				JsonObject item = getToolButton(moduleId, buttons.get(i), user, filter);
				if(item!=null) items.add(item);
			}
		}
		
		return items;
	}
	
    /**
     * This fills the caller-supplied scripts object in place, descending depth-first through each
     * visible button's children. A script that reuses an id overwrites the earlier entry, because
     * addProperty replaces existing keys.
     */
    public void getButtonScripts(String moduleId, List<Button> buttons, User user, JsonObject scripts, IDesignObjectFilter filter){
    	if(buttons==null || buttons.size()==0) return;
    	buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, buttons, filter);
    	DesignObjectFactory.instance().sortList(buttons, Button.class);
    	
    	if(buttons==null || buttons.size()<=0) return;
    	for(int i=0; i<buttons.size(); i++){
    		Button button = buttons.get(i);
    		if(button.getF_script()!=null && !"".equals(button.getF_script())){
        		scripts.addProperty(button.getId(), button.getF_script());
    		}
    		
    		getButtonScripts(moduleId, button.getF_buttons(), user, scripts, filter);
    	}
	}
	
	public JsonObject getMenuItem(String moduleId, Button button, User user, IDesignObjectFilter filter){
		String type = button.getF_xtype();
		IButtonBuilder builder = getBuilder(type);
		if(builder==null) return null;
		
		// Unlike getToolButton, the builder result is used without a null check before a submenu
		// is attached.
		JsonObject json = builder.getMenuItem(button);
		
		List<Button> buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, button.getF_buttons(), filter);
		DesignObjectFactory.instance().sortList(buttons, Button.class);
		// Here getMenuItem and getMenuItems call each other, so recursion ends only where a button
		// has no visible children.
		JsonArray items = this.getMenuItems(moduleId, buttons, user, filter);
		if(items!=null && items.size()>0){
			JsonObject menu = new JsonObject();
			menu.add("items", items);
			if(button.getF_script()==null || "".equals(button.getF_script())){
				menu.addProperty("ignoreParentClicks", true);
			}			
			json.add("menu", menu);
		}

		return json;
	}
	
	public JsonObject getContextMenu(String moduleId, List<Button> buttons, User user, IDesignObjectFilter filter){
		JsonObject menu = new JsonObject();
		
		buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, buttons, filter);
		DesignObjectFactory.instance().sortList(buttons, Button.class);
		
		// An empty JSON object, with no "items" key, is returned when the user can see no buttons.
		if(buttons==null || buttons.size()<=0) return menu;
		
		JsonArray items = new JsonArray();
		for(int i=0; i<buttons.size(); i++){
			Button button = buttons.get(i);
			JsonObject item = this.getMenuItem(moduleId, button, user, filter);
			if(item!=null) items.add(item);
		}

		if(items.size()>0) menu.add("items", items);
		
		return menu;
	}
	
	/**
	 * This returns null for an empty result so that callers can skip adding a "menu" key entirely.
	 */
	private JsonArray getMenuItems(String moduleId, List<Button> buttons, User user, IDesignObjectFilter filter){
		buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, moduleId, buttons, filter);
		DesignObjectFactory.instance().sortList(buttons, Button.class);
		if(buttons==null || buttons.size()<=0) return null;
		
		JsonArray items = new JsonArray();
		for(int i=0; i<buttons.size(); i++){
			Button button = buttons.get(i);
			JsonObject item = this.getMenuItem(moduleId, button, user, filter);
			if(item!=null) items.add(item);
		}
		
		if(items.size()>0)
			return items;
		else
			return null;
	}
}
