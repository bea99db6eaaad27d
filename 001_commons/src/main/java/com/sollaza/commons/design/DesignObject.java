/*
 * Abstract base for design-model objects that are saved and deleted through SerializeSupport. Each
 * one carries an id, a class name, a key, descriptive text and a JsonObject of extra properties.
 * The parent link builds the id: giving an object a parent sets its id to the parent id plus "."
 * plus its own key. Saving cascades up the parent chain, and deleting detaches the object from its
 * parent and saves the parent. Attributes are read and written by reflection, and type and group
 * names come from DesignObjectFactory, looked up by runtime class.
 */
package com.sollaza.commons.design;

import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.design.serialize.SerializeSupport;
import com.google.gson.JsonObject;
import com.mixky.toolkit.ReflectTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public abstract class DesignObject extends SerializeSupport{

	private static final long serialVersionUID = -6796225516192835561L;
	
	private String id;	//对象标识。父子关系是成员对象ID=父对象id + "." （句点）+成员对象key
	private String f_class;	//对象类型
	private String f_key; //名称标识，子对象表示Key
	private String f_name;	//名称
	private String f_caption;	//标题
	private String f_description;	//描述
	private JsonObject f_properties;	//其它属性
	
	/**
	 * Back-reference maintained through append, remove and setF_i_parent; assigning a non-null
	 * parent also rewrites id.
	 */
	private DesignObject f_i_parent;

	public DesignObject() {
		super();
	}



	@Override
	public String toString() {
		try {
			// If conversion fails, the stack trace is printed and a fixed message is returned, so
			// toString never throws DesignObjectException.
			return this.asJsonObject(false).toString();
		} catch (DesignObjectException e) {
			e.printStackTrace();
			return "对象转换字符串失败";
		}
	}

	
	/**
	 * In this class append only links the child to this parent, and that also recomputes the
	 * child's id; no collection is changed here.
	 */
	public synchronized void append(DesignObject object) {
		object.setF_i_parent(this);
	}
	public synchronized void append(DesignObject object,boolean updateParent){
		if(updateParent){
			object.setF_i_parent(this);
		}
	}
	/**
	 * Only the parent link is cleared; the child keeps its composed id, because setF_i_parent
	 * recomputes the id only for a non-null parent.
	 */
	public synchronized void remove(DesignObject object){
		object.setF_i_parent(null);
	}
	
	public synchronized void clear(String fieldName){
		
	}
	
	
	@Override
	public void save() throws DesignObjectException{
		// The parent is saved after this object, and its own save does the same, so saving "a.b.c"
		// also saves "a.b" and then "a".
		super.save();
		DesignObject pParent = getF_i_parent();
		if(pParent != null){
			pParent.save();
		}		
	}	
	@Override
	public synchronized void delete() throws DesignObjectException{		
		// The object is removed first, then detached, and then the parent is saved so the parent's
		// stored state no longer includes it.
		super.delete();
		DesignObject pObj = getF_i_parent();
		if(pObj != null){
			pObj.remove(this);
			pObj.save();
		}
	}
	

	public void setAttribute(String attrName,Object fieldValue){
		ReflectTool.setFieldValue(this, attrName, fieldValue);
	}
	
	
	@Override
	public Object getAttribute(String attributeName) throws DesignObjectException{
		Object result = null;
		try {
			// getMethod finds only public getters, including inherited ones; if the getter is
			// missing, the NoSuchMethodException below is wrapped as a DesignObjectException.
			Method method = this.getClass().getMethod(ReflectTool.getFieldGetter(attributeName));
			if(method != null){
				result = method.invoke(this);
			}
		} catch (SecurityException e) {
			throw new DesignObjectException("查询对象属性失败：SecurityException,"+e.getMessage(),e);
		} catch (NoSuchMethodException e) {
			throw new DesignObjectException("查询对象属性失败：NoSuchMethodException,"+e.getMessage(),e);
		} catch (IllegalArgumentException e) {
			throw new DesignObjectException("查询对象属性失败：IllegalArgumentException,"+e.getMessage(),e);
		} catch (IllegalAccessException e) {
			throw new DesignObjectException("查询对象属性失败：IllegalAccessException,"+e.getMessage(),e);
		} catch (InvocationTargetException e) {
			throw new DesignObjectException("查询对象属性失败：InvocationTargetException,"+e.getMessage(),e);
		} catch(Exception e) {
			throw new DesignObjectException("查询对象属性失败："+e.getMessage(),e);
		}
		return result;
	}
	public boolean isFieldExist(String fieldName){
		return ReflectTool.isFieldExist(this.getClass(), fieldName);
	}
	

	public void clone(DesignObject designObject) throws DesignObjectException{
		JsonObject jsonObject = designObject.asJsonObject(false);
		// The JSON of the source object is overwritten with this object's f_key before update, so
		// copying state never changes this object's key.
		jsonObject.addProperty("f_key", this.getF_key());
		this.update(jsonObject);
	}

	
	@Override
	public boolean equals(Object obj) {
		return getClass().isInstance(obj) && this.getId().equals(((DesignObject)obj).getId());
	}

	
	@Override
	public String getGroupName() {
		return DesignObjectFactory.instance().getGroupName(getClass());
	}



	@Override
	public String getTypeName() {
		// f_class is filled in lazily from the factory, and the value returned always comes from
		// the factory, even when f_class holds something else.
		String typeName = DesignObjectFactory.instance().getTypeName(getClass());
		if(this.f_class == null){
			this.setF_class(typeName);
		}
		return typeName;
	}

	
	protected void addObject2List(List list,DesignObject object){
		boolean exist = false;
		for (int i = 0; i < list.size(); i++) {
			// Items are matched on their "id" field, read by reflection, so the scan needs no
			// common type; the object is added only if no item with the same id is present.
			String objId = ReflectTool.getFieldStringValue(list.get(i), "id");
			if(object.getId().equals(objId)){
				exist = true;
				break;
			}
		}
		if(!exist){
			list.add(object);
		}
	}
	protected void removeObjectFromList(List list,DesignObject object){
		// The scan runs from the end and stops at the first match, so only the last item with that
		// id is removed.
		for (int i = list.size() - 1; i>=0;i--) {
			String objId = ReflectTool.getFieldStringValue(list.get(i), "id");
			if(object.getId().equals(objId)){
				list.remove(i);
				break;
			}
		}
	}
	protected void deleteListItems(List<? extends DesignObject> list) throws DesignObjectException{
		// A null or empty list is left untouched; otherwise each item is deleted through the
		// factory by its id, and then the list is emptied.
		if(list != null && list.size()>0){
			for (int i = list.size() - 1; i>=0;i--) {
				DesignObject pItem = list.get(i);
				DesignObjectFactory.instance().deleteObject(pItem.getId());
			}
			list.clear();
		}
		
	}
	public DesignObject findParentByType(String type) {
		// The walk checks this object before its ancestors and returns null once it passes the
		// root without a match.
		if(type.equals(this.getTypeName())){
			return this;
		}
		if(this.getF_i_parent() == null){
			return null;
		}
		return this.getF_i_parent().findParentByType(type);
	}
	



	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getF_class() {
		if(f_class == null){
			return this.getTypeName();
		}
		return f_class;
	}
	public void setF_class(String f_class) {
		this.f_class = f_class;
	}
	
	public String getF_key() {
		return f_key;
	}
	public void setF_key(String f_key) {
		this.f_key = f_key;
	}
	public String getF_name() {
		return f_name;
	}
	public void setF_name(String f_name) {
		this.f_name = f_name;
	}
	public String getF_caption() {
		return f_caption;
	}
	public void setF_caption(String f_caption) {
		this.f_caption = f_caption;
	}
	public String getF_description() {
		return f_description;
	}
	public void setF_description(String f_description) {
		this.f_description = f_description;
	}
	public JsonObject getF_properties() {
		return f_properties;
	}
	public void setF_properties(JsonObject f_properties) {
		this.f_properties = f_properties;
	}
	public DesignObject getF_i_parent() {
		return f_i_parent;
	}
	public void setF_i_parent(DesignObject f_i_parent) {
		this.f_i_parent = f_i_parent;
		if(this.f_i_parent != null){			
			// With parent id "form1" and key "btnOk" this gives "form1.btnOk"; a null key produces
			// "form1.null" through string concatenation.
			this.setId(this.f_i_parent.getId() + "." + this.getF_key());
		}
	}

}
