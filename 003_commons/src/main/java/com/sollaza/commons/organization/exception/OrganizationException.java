package com.sollaza.commons.organization.exception;

import com.sollaza.commons.datafilter.exception.DfSettingsAccessException;

public class OrganizationException extends Exception {
	private static final long serialVersionUID = 7658510768863121369L;
	private Exception originalE;
	public OrganizationException(String message) {
		super(message);
	}
	
	public OrganizationException(String message, Exception e) {
		super(message,e);
		originalE = e;
	}

	public void printStack() {
		if(originalE != null){
			originalE.printStackTrace();
		}
	}
	public static OrganizationException forNotConfiguredProperly(String message){
		return new OrganizationException(
				new StringBuilder("配置错误：")
					.append(message).toString());
	}
	
	public static OrganizationException forUserNotExist(String userName){
		return new OrganizationException(
				new StringBuilder("用户[")
					.append(userName).append("]不存在")
					.toString());
	}

	public static OrganizationException forUserNotExist(long userId){
		return new OrganizationException(
				new StringBuilder("用户[ID=")
					.append(userId).append("]不存在")
					.toString());
	}
	
	public static OrganizationException forExpressionFormatNotCorrect(String exp){
		return new OrganizationException(
				new StringBuilder("表达式[").append(exp).append("]格式不正确")
					.toString());
	}
	
	public static OrganizationException forDuplicatedLoginName(String loginName){
		return new OrganizationException(
				new StringBuilder("用户登录名[").append(loginName).append("]已被其他用户使用")
					.toString());
	}
	public static OrganizationException forDuplicatedOrgNo(String orgNo){
		return new OrganizationException(
				new StringBuilder("[组织编码").append(orgNo).append("]已被其他组织使用")
					.toString());
	}
	public static OrganizationException forDuplicatedRoleName(String roleName){
		return new OrganizationException(
				new StringBuilder("[角色标识").append(roleName).append("]已被其他角色使用")
					.toString());
	}
	public static OrganizationException forUser(long userId){
		return new OrganizationException(
				new StringBuilder("[用户Id").append(userId).append("]查找失败")
					.toString());
	}
	public static OrganizationException forUserName(String name){
		return new OrganizationException(
				new StringBuilder("[用户名").append(name).append("]查找失败")
					.toString());
	}
	public static OrganizationException forOrgId(long orgId){
		return new OrganizationException(
				new StringBuilder("[机构Id").append(orgId).append("]查找失败")
					.toString());
	}
	public static OrganizationException forRoleTypeNotExist(int typeValue){
		return new OrganizationException(
				new StringBuilder("role type [").append(typeValue).append("] not exist.")
					.toString());
	}
	
	public static OrganizationException forRoleCutomClassNotSpecified(String roleName){
		return new OrganizationException(
				new StringBuilder("custom-role [").append(roleName).append("]'s implement not specified.")
					.toString());
	}
	public static OrganizationException forCompanyNotExist(long f_company_id){
		return new OrganizationException(
				new StringBuilder("org [").append(f_company_id).append("] is not exist.")
					.toString());
	}
	public static OrganizationException forDbAccessException(Exception e) {
		return new OrganizationException(
				new StringBuilder("DbAccessException,").append(e.getMessage()).toString()
				,e);
	}
	
	public static OrganizationException forWsAccessException(Exception e) {
		return new OrganizationException(
				new StringBuilder("WsAcceessException,").append(e.getMessage()).toString()
				,e);
	}
	public static OrganizationException forUnknownException(Exception e){
		return new OrganizationException(
				new StringBuilder("UnknownException,").append(e.getMessage()).toString()
				,e);
	}
	public static OrganizationException forDataFilterException(DfSettingsAccessException e) {
		return new OrganizationException(
				new StringBuilder("DataFilterException,").append(e.getMessage()).toString()
				,e);
	}

	public static OrganizationException forOrgRelationException(Exception e){
		return new OrganizationException(
				new StringBuilder("Organization RelationException,").append(e.getMessage()).toString()
				,e);
	}
	
	public static OrganizationException forUserExpressionException(String message, Exception e){
		return new OrganizationException(
				new StringBuilder("UserExpression Exception,").append(message).toString()
				,e);
	}
}
