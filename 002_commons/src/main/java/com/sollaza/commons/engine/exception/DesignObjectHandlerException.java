/*
 * A checked exception for failures while handling design objects. Static factories name the
 * failing step (lookup, create, save, load, delete or access) and put the app id and object ids
 * into the message. The factories that wrap a cause store it both as the standard cause and in
 * originalE, and printStack prints it from there.
 */
package com.sollaza.commons.engine.exception;

/**
 * 设计对象处理器异常
 * 
 *
 */
public class DesignObjectHandlerException extends Exception {

	private static final long serialVersionUID = -3751680188835224772L;

	/**
	 * Set only by the constructor that takes a cause. Otherwise it stays null and printStack
	 * prints nothing.
	 */
	private Exception originalE;

	public DesignObjectHandlerException(String message) {
		super(message);
	}

	public DesignObjectHandlerException(String message, Exception e) {
		super(message, e);
		originalE = e;
	}
	
	/**
	 * Prints the wrapped cause's stack trace, not this exception's own.
	 */
	public void printStack(){
		if(originalE!=null){
			originalE.printStackTrace();
		}
	}
	
	/**
	 * A null or empty app id picks the "not specified" message. Any other value is named in a
	 * "does not exist" message.
	 */
	public static DesignObjectHandlerException forAppNotFound(String appId){
		if(appId == null || "".equals(appId)){
			return new DesignObjectHandlerException("应用连接未指定！");
		}else{
			return new DesignObjectHandlerException(
					"应用连接【" + appId + "】不存在！");
		}
	}
	
	public static DesignObjectHandlerException forDesignObjectNotFound(String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】不存在！");
	}
	
	/**
	 * A null or empty type is reported as unspecified, and any other value as illegal.
	 */
	public static DesignObjectHandlerException forCreateTypeNotFound(String type){
		if(type == null || "".equals(type)){
			return new DesignObjectHandlerException("未指定创建对象类型！");
		}else{
			return new DesignObjectHandlerException(
					"创建对象类型【" + type + "】非法！");
		}
	}
	
	/**
	 * The text is the same as forDesignObjectNotFound, with the parent id in place of the object
	 * id.
	 */
	public static DesignObjectHandlerException forCreateParentNotFound(String appId,String parentId){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + parentId + "】不存在！");
	}
	
	public static DesignObjectHandlerException forCreateKeyExist(String appId,String parentId,String type,String key){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + parentId + "】创建【" + type + "】类型对象【" + key + "】已存在！");
	}
	
	/**
	 * An empty key gives a short message that leaves out the app, parent and type.
	 */
	public static DesignObjectHandlerException forCreateKeyIllegal(String appId,String parentId,String type,String key){
		if(key == null || "".equals(key)){
			return new DesignObjectHandlerException("设计对象标识为空！");
		}else{
			return new DesignObjectHandlerException(
					"应用【" + appId + "】设计对象【" + parentId + "】创建【" + type + "】类型对象【" + key + "】命名非法！");
		}
	}
	
	/**
	 * Used when the create step fails. The cause is kept so printStack can show it.
	 */
	public static DesignObjectHandlerException forCreateException(Exception e, String appId,String parentId,String type,String key){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + parentId + "】创建【" + type + "】类型对象【" + key + "】执行创建操作失败！",e);
	}	
	
	/**
	 * This overload names the creation context (parent, type, key) for a save that follows a
	 * create.
	 */
	public static DesignObjectHandlerException forSaveException(Exception e, String appId,String parentId,String type,String key){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + parentId + "】创建【" + type + "】类型对象【" + key + "】执行保存操作失败！",e);
	}	
		
	/**
	 * Carries no cause, so printStack prints nothing.
	 */
	public static DesignObjectHandlerException forParameterIllegal(String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】对象标识【" + id + "】参数非法！");
	}
	
	public static DesignObjectHandlerException forDeleteException(Exception e, String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】执行删除操作失败！",e);
	}
	
	public static DesignObjectHandlerException forLoadException(Exception e, String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】执行装载操作失败！",e);
	}	
	
	/**
	 * This overload names an existing object by its id only, not the creation context.
	 */
	public static DesignObjectHandlerException forSaveException(Exception e, String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】执行保存操作失败！",e);
	}	
	
	/**
	 * Neither this factory nor the one below attaches a cause.
	 */
	public static DesignObjectHandlerException forAccessDesignObjectError(String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】访问失败！");
	}
	
	public static DesignObjectHandlerException forDeleteDesignObjectError(String appId,String id){
		return new DesignObjectHandlerException(
				"应用【" + appId + "】设计对象【" + id + "】删除操作失败！");
	}	
	
	

}
