/*
 * Checked exception for organization code, built mostly by static factories that format a message
 * for one failure: missing users or companies, duplicate login names, org numbers or role names,
 * bad expressions, failed lookups or bad configuration. Wrapping factories prefix the cause's
 * message with a category label. They keep the cause both as the standard chained cause and in
 * originalE, which printStack prints. Factories only return an instance; the caller throws it.
 */
package com.sollaza.commons.organization.exception;

import com.sollaza.commons.datafilter.exception.DfSettingsAccessException;

public class OrganizationException extends Exception {
	private static final long serialVersionUID = 7658510768863121369L;
	/**
	 * Set only by the two-argument constructor; stays null for message-only instances.
	 */
	private Exception originalE;
	public OrganizationException(String message) {
		super(message);
	}
	
	public OrganizationException(String message, Exception e) {
		super(message,e);
		originalE = e;
	}

	/**
	 * Prints the wrapped cause's stack trace, not this exception's own; does nothing when there is
	 * no cause.
	 */
	public void printStack() {
		if(originalE != null){
			originalE.printStackTrace();
		}
	}
	/**
	 * Like the other message-only factories, this one attaches no cause, so printStack prints
	 * nothing.
	 */
	public static OrganizationException forNotConfiguredProperly(String message){
		return new OrganizationException(
				"配置错误：" + message);
	}
	
	public static OrganizationException forUserNotExist(String userName){
		return new OrganizationException(
				"用户[" + userName + "]不存在");
	}

	/**
	 * Overload that names the user by numeric id instead of by name.
	 */
	public static OrganizationException forUserNotExist(long userId){
		return new OrganizationException(
				"用户[ID=" + userId + "]不存在");
	}
	
	public static OrganizationException forExpressionFormatNotCorrect(String exp){
		return new OrganizationException(
				"表达式[" + exp + "]格式不正确");
	}
	
	public static OrganizationException forDuplicatedLoginName(String loginName){
		return new OrganizationException(
				"用户登录名[" + loginName + "]已被其他用户使用");
	}
	public static OrganizationException forDuplicatedOrgNo(String orgNo){
		return new OrganizationException(
				"[组织编码" + orgNo + "]已被其他组织使用");
	}
	public static OrganizationException forDuplicatedRoleName(String roleName){
		return new OrganizationException(
				"[角色标识" + roleName + "]已被其他角色使用");
	}
	/**
	 * Reports a failed lookup by id, which is worded differently from forUserNotExist.
	 */
	public static OrganizationException forUser(long userId){
		return new OrganizationException(
				"[用户Id" + userId + "]查找失败");
	}
	public static OrganizationException forUserName(String name){
		return new OrganizationException(
				"[用户名" + name + "]查找失败");
	}
	public static OrganizationException forOrgId(long orgId){
		return new OrganizationException(
				"[机构Id" + orgId + "]查找失败");
	}
	public static OrganizationException forRoleTypeNotExist(int typeValue){
		return new OrganizationException(
				"role type [" + typeValue + "] not exist.");
	}
	
	public static OrganizationException forRoleCutomClassNotSpecified(String roleName){
		return new OrganizationException(
				"custom-role [" + roleName + "]'s implement not specified.");
	}
	/**
	 * The parameter is a company id, but the message text calls it an org.
	 */
	public static OrganizationException forCompanyNotExist(long f_company_id){
		return new OrganizationException(
				"org [" + f_company_id + "] is not exist.");
	}
	/**
	 * Calls e.getMessage(), so a null e throws NullPointerException; a cause with a null message
	 * gives "DbAccessException,null".
	 */
	public static OrganizationException forDbAccessException(Exception e) {
		return new OrganizationException(
				"DbAccessException," + e.getMessage()
				,e);
	}
	
	public static OrganizationException forWsAccessException(Exception e) {
		return new OrganizationException(
				"WsAcceessException," + e.getMessage()
				,e);
	}
	public static OrganizationException forUnknownException(Exception e){
		return new OrganizationException(
				"UnknownException," + e.getMessage()
				,e);
	}
	/**
	 * Passes a DfSettingsAccessException to the Exception-typed constructor, so it must be an
	 * Exception subtype.
	 */
	public static OrganizationException forDataFilterException(DfSettingsAccessException e) {
		return new OrganizationException(
				"DataFilterException," + e.getMessage()
				,e);
	}

	public static OrganizationException forOrgRelationException(Exception e){
		return new OrganizationException(
				"Organization RelationException," + e.getMessage()
				,e);
	}
	
	/**
	 * Uses the caller's message instead of e.getMessage(), so a null e is allowed and leaves
	 * originalE null, for example message "x" with e null gives "UserExpression Exception,x" and
	 * no cause.
	 */
	public static OrganizationException forUserExpressionException(String message, Exception e){
		return new OrganizationException(
				"UserExpression Exception," + message
				,e);
	}
}
