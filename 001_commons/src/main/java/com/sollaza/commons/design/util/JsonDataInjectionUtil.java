/*
 * Writes JSON values into a design object's fields by reflection, picking a path from the shape of
 * the JSON and the field's declared type. Fields prefixed f_i_ hold references: ids are looked up
 * in DesignObjectFactory, and when the object is not yet available the setter call is handed to
 * AsyncLoadController. Other fields take plain values or nested objects, which are created through
 * the factory, given the entity as parent and loaded from their JSON. injectJsonObject and
 * injectJsonArray call each other for wrapped data, and fields the entity class lacks are skipped.
 */
package com.sollaza.commons.design.util;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.design.serialize.AsyncLoadController;
import com.sollaza.commons.design.serialize.SerializeSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mixky.toolkit.ReflectTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 数据注入功能类，将{@link JsonObject}对象注入到实体对象中
 */
public class JsonDataInjectionUtil {

	/**
	 * @param jsonData 数据对象
	 * @param fieldName 将将数据对象注入实体的字段名
	 * @param entityObj 实体对象
	 * @throws DesignObjectException 
	 */
	static public void injectJsonObject(JsonObject jsonData,String fieldName,SerializeSupport entityObj) throws DesignObjectException{
		// Names the entity class does not declare are ignored without error.
		if (!ReflectTool.isFieldExist(entityObj.getClass(),fieldName)){
			return;
		}
		// References are read as a wrapper {"class": type, "data": id or array of ids}; a
		// reference without "class" changes nothing.
		if(fieldName.startsWith("f_i_")){
			//处理引用类型字段
			if(jsonData.has("class")){
				//单对象引用
				//包含class属性，data属性为引用对象的id或id数组
				String typeName=jsonData.get("class").getAsString();
				JsonElement element=jsonData.get("data");
				if(element.isJsonArray()){
					JsonDataInjectionUtil.injectJsonArray(element.getAsJsonArray(), fieldName, entityObj);
				}else if(element.isJsonPrimitive()){
					// Both branches resolve a single id the same way; only non-parent fields first
					// check for a JsonObject-typed field, which receives the whole wrapper.
					if(!fieldName.equals("f_i_parent")){
						//非句柄类型字段，直接注入对象
						Type valueType=ReflectTool.getFieldType(entityObj.getClass(), fieldName);							
						if(valueType.equals(JsonObject.class)){
							ReflectTool.setFieldValue(entityObj, fieldName, jsonData);
						}else{
							String objId=element.getAsString();
							DesignObject obj=DesignObjectFactory.instance().getObject(objId);
							if(obj!=null){
								// The setter is looked up with the resolved object's runtime class
								// as its parameter type.
								ReflectTool.invokeIt(entityObj, ReflectTool.getFieldSetter(fieldName) ,  obj.getClass() , new Object[]{obj});
							}else{
								// The type from the factory is recorded so the setter can be found
								// once the object with this id is loaded.
								AsyncLoadController.instance().waitObject(objId, ReflectTool.getFieldSetter(fieldName), DesignObjectFactory.instance().getObjectType(typeName),entityObj);	
							}							
						}
					}else {
						String objId=element.getAsString();
						DesignObject obj=DesignObjectFactory.instance().getObject(objId);
						if(obj!=null){
							ReflectTool.invokeIt(entityObj, ReflectTool.getFieldSetter(fieldName) ,  obj.getClass() , new Object[]{obj});
						}else{
							AsyncLoadController.instance().waitObject(objId, ReflectTool.getFieldSetter(fieldName), DesignObjectFactory.instance().getObjectType(typeName),entityObj);	
						}
					}
					
				}
			}
		}else{
			//处理值类型字段
			if(jsonData.has("class")){
				//单对象值
				//包含class属性，data属性为对象值
				JsonElement element=jsonData.get("data");
				// A wrapper whose data is a primitive falls through both branches and leaves the
				// field unchanged.
				if(element.isJsonArray()){
					JsonDataInjectionUtil.injectJsonArray(element.getAsJsonArray(), fieldName, entityObj);
				}else if(element.isJsonObject()){
					// The inner object is injected again under the same field name.
					JsonDataInjectionUtil.injectJsonObject(element.getAsJsonObject(), fieldName, entityObj);
				}
			}else{
				//直接获取值，根据定义注入值
				Type valueType=ReflectTool.getFieldType(entityObj.getClass(), fieldName);	
				if(valueType.equals(JsonObject.class)){
					//直接注入对象
					ReflectTool.setFieldValue(entityObj, fieldName, jsonData);
				}else{
					//注入普通的对象
					if(jsonData.has("f_class")){
						//对象元素
						String typeName = jsonData.get("f_class").getAsString();
						String ckey= jsonData.get("f_key").getAsString();
						// f_key is read without a has check, so JSON with f_class must also carry
						// f_key. The child gets the entity's id as parent id, and f_i_parent is
						// set before load runs.
						Object object= DesignObjectFactory.instance().createObject(entityObj.getId(), typeName, ckey);
						ReflectTool.setFieldValue(object, "f_i_parent", entityObj);
						ReflectTool.invokeIt(object, "load", JsonObject.class, new Object[]{jsonData.getAsJsonObject()});
						// List and ArrayList fields collect children through the entity's append
						// method; other types get a direct field write.
						if(valueType.getTypeName().equals(List.class.getName()) || valueType.getTypeName().equals(ArrayList.class.getName()) ){
							ReflectTool.invokeIt(entityObj, "append", DesignObject.class, new Object[]{object});
						}else{
							ReflectTool.setFieldValue(entityObj, fieldName, object);
						}
					}
					
				}
			}

		}	
	}
	
	/**
	 * Json简单数据注入，根据Json数据的定义类型，注入实体字段对应类型的数据。
	 * 		如果定义List或Array类型字段，需调用injectJsonArray。
	 * @param primitiveData
	 * @param fieldName
	 * @param entityObj
	 */
	static public void injectJsonPrimitive(JsonPrimitive primitiveData,String fieldName,Object entityObj){
		// A null primitive changes nothing; clearing a field goes through injectJsonNull.
		if(primitiveData!=null){
			// JSON booleans are written as they are, whatever the field's type.
			if(primitiveData.isBoolean()){
				ReflectTool.setFieldValue(entityObj, fieldName, primitiveData.getAsBoolean());
			}else if(primitiveData.isNumber()){
				Number number=primitiveData.getAsNumber();
				Type valueType=ReflectTool.getFieldType(entityObj.getClass(), fieldName);
				if(valueType!=null){
					// Numbers are narrowed to the field's declared type; types other than long,
					// int, float, double and their wrappers leave the field unchanged.
					if(valueType.getTypeName().equals("long")||valueType.getTypeName().equals(Long.class.getName()) ){
						ReflectTool.setFieldValue(entityObj, fieldName, number.longValue());					
					}else if(valueType.getTypeName().equals("int")||valueType.getTypeName().equals(Integer.class.getName())){
						ReflectTool.setFieldValue(entityObj, fieldName, number.intValue());			
					}else if(valueType.getTypeName().equals("float")||valueType.getTypeName().equals(Float.class.getName())){
						ReflectTool.setFieldValue(entityObj, fieldName, number.floatValue());		
					}else if(valueType.getTypeName().equals("double")||valueType.getTypeName().equals(Double.class.getName())){
						ReflectTool.setFieldValue(entityObj, fieldName, number.doubleValue());	
					}
				}
			}else if(primitiveData.isString()){
				Type valueType=ReflectTool.getFieldType(entityObj.getClass(), fieldName);	
				if(valueType!=null){
					// Gson reads a string primitive as a boolean with Boolean.parseBoolean, so
					// "TRUE" gives true and any other text gives false.
					if(valueType.getTypeName().equals("boolean")||valueType.getTypeName().equals(Boolean.class.getName())){
						ReflectTool.setFieldValue(entityObj, fieldName, primitiveData.getAsBoolean());						
					} else if(valueType.equals(String.class)){
						ReflectTool.setFieldValue(entityObj, fieldName, primitiveData.getAsString());						
					} else {
						String stringValue=primitiveData.getAsString();
						if("".equals(stringValue.trim())){
							ReflectTool.setFieldValue(entityObj, fieldName, null);		
						}
					}
				}
			}
		}
	}
	
	/**
	 * Json Null数据注入，将实体字段置为null。
	 * @param fieldName
	 * @param entityObj
	 */
	static public void injectJsonNull(String fieldName,Object entityObj){
		ReflectTool.setFieldValue(entityObj, fieldName, null);				
	}
	
	/**
	 * 数组数据注入，根据Json数据的定义类型，注入实体字段对应类型的数据。
	 * 		注入类型包括List,ArrayList,String[],{@link JsonArray}。
	 * @param jsonArray
	 * @param fieldName
	 * @param entityObj
	 */
	static public void injectJsonArray(JsonArray jsonArray,String fieldName,Object entityObj)throws DesignObjectException{
		// A field the class lacks gives null and the array is skipped.
		Class<?> fvType = ReflectTool.getFieldType(entityObj.getClass(), fieldName);
		if (fvType == null) {
			return;
		}
		// Each element is read with getAsString, so elements are expected to be primitives.
		if (fvType.equals(String[].class)) {
			String[] stringArray = new String[jsonArray.size()];
			for (int i = 0; i < jsonArray.size(); i++) {
				stringArray[i] = jsonArray.get(i).getAsString();
			}
			ReflectTool.setFieldValue(entityObj, fieldName, stringArray);
		} else if (fvType.equals(List.class) || fvType.equals(ArrayList.class)){
				// For reference lists the entity's list for this field is cleared first and then
				// refilled in array order; ids not yet loaded are queued to call append later.
				if (fieldName.startsWith("f_i_")) {
					// 目前尚不支持列表的添加、删除、属性变更等操作，回写时仅仅按照此名单数组
					ReflectTool.invokeIt(entityObj, "clear",String.class,new Object[]{fieldName});

					// 装入名单的数据
					for (int i = 0; i < jsonArray.size(); i++) {
						String itemId = jsonArray.get(i).getAsString();
						DesignObject itemObj = DesignObjectFactory.instance().getObject(itemId);
						if (itemObj != null) {
							ReflectTool.invokeIt(entityObj, "append", DesignObject.class, new Object[]{itemObj});
						} else {
							AsyncLoadController.instance().waitObject(itemId,
									"append", DesignObject.class, entityObj);
						}
					}
				} else {
					// 按照名单存放数据的列表，先实例化元素，再加载
					for (int i = 0; i < jsonArray.size(); i++) {
						// For value lists each element is a JSON object with an "id"; an existing
						// object with that id is reused and reloaded, and otherwise one is created
						// from its f_class, f_key and f_i_parent. Unlike the reference branch,
						// this one does not call clear first.
						JsonObject itemjson = jsonArray.get(i).getAsJsonObject();
						String itemId = itemjson.get("id").getAsString();
						DesignObject itemObj = DesignObjectFactory.instance().getObject(itemId);
						if (itemObj == null) {
							// 根据json调用工厂创建对象
							itemObj = JsonDataInjectionUtil.createObject(itemjson);
						}
						itemObj.load(jsonArray.get(i).getAsJsonObject());
						ReflectTool.invokeIt(entityObj, "append", DesignObject.class,new Object[]{itemObj});
					}
				}
		} else if (fvType.equals(JsonArray.class)) {
			// A JsonArray field receives the raw array; fields of any other type are left
			// unchanged.
			ReflectTool.setFieldValue(entityObj, fieldName, jsonArray);
		}		
	}

	/**
	 * Missing f_class, f_key or parent data are passed to the factory as null;
	 * {"f_i_parent":{"class":"x","data":"a.b"}} gives parent id "a.b".
	 */
	private static DesignObject createObject(JsonObject json) throws DesignObjectException {
		String typeName=null;
		String key=null;
		String parentId = null;
		if(json.has("f_class")){
			typeName=json.get("f_class").getAsString();	
		}
		if(json.has("f_key")){
			key=json.get("f_key").getAsString();				
		}
		if(json.has("f_i_parent")){
			JsonObject pj=json.get("f_i_parent").getAsJsonObject();
			if(pj.has("data")){
				parentId = pj.get("data").getAsString();
			}
		}
		return DesignObjectFactory.instance().createObject(parentId,typeName,key);
	}
}
