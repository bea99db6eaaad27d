/*
 * Holds one user row of table t_asc_user as f_-prefixed fields with plain getters and setters, and
 * adds two enums that convert the int codes kept in f_state and f_type. Callers read a code with
 * States.valueOf(getF_state()) or Types.valueOf(getF_type()) and write one back with intValue().
 * An unknown code makes valueOf throw rather than return null. Storage behaviour comes through the
 * DbAccessSupport base class and the @Entity and @Field annotations.
 */
package com.sollaza.commons.organization.entity;

import com.sollaza.commons.dbac.DbAccessSupport;
import com.sollaza.commons.dbac.annotation.Entity;
import com.sollaza.commons.dbac.annotation.Field;

import java.util.Date;

/**
 * Binds the class to table t_asc_user and sets the isCache flag; both are read by the dbac layer
 * through the annotation, not by code in this class.
 */
@Entity(tableName = "t_asc_user", isCache = true )
public class User extends DbAccessSupport {
	/**
	 * Fixed serial version; changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3180368135750865464L;
	
	/**
	 * Delegates to the base no-arg constructor; all fields keep Java defaults, null for references
	 * and 0 for int and long, so a new User has state 0 (Normal) and type 0 (Normal).
	 */
	public User() { super(); }
	private String f_name;
	private String f_caption;
	private String f_surname;
	private String f_givenname;
	private int f_gender;
	private Date f_birthdate;
	private String f_birthplace;
	/**
	 * Holds a Types code 0 to 2; setF_type accepts any int, so a bad value only surfaces when
	 * Types.valueOf is called on it.
	 */
	private int f_type;
	/**
	 * Holds a States code 0 to 3; like f_type, it is unchecked until States.valueOf converts it.
	 */
	private int f_state;
	/**
	 * Flagged with isEncrypt for the dbac layer; the getter and setter below pass the value
	 * through unchanged.
	 */
	@Field(isEncrypt = true)
	private String f_password;
	/**
	 * Id and caption pairs for department and company are set independently, so nothing here keeps
	 * a caption matching its id.
	 */
	private long f_dept_id;
	private String f_dept_caption;
	private long f_company_id;
	private String f_company_caption;
	private String f_email;
	private String f_cellphone;
	private int f_order;
	private String f_note;
	private Date f_last_login;
	private String f_last_host;
	private String f_last_terminal;
	/** 岗位 */
	private String f_post;
	/** 入职时间 */
	private Date f_hire_date;
	/** 办公电话 */
	private String f_work_phone;
	/** 技术职称 */
	private String f_speciality;

	/** 用户状态  */
	public enum States {
		/**
		 * Codes stored in f_state: Normal 0, Disabled 1, Quit 2, Deleted 3; adding a constant also
		 * needs a case in valueOf(int).
		 */
		Normal(0),
		Disabled(1),
		Quit(2),
		Deleted(3);
		private States(int value)	{ this.value = value; }
		/**
		 * Package-private and not final, so code in this package can reassign a constant's code.
		 */
		int value;
		public int intValue()		{ return this.value; }
		/**
		 * Overloads the compiler-generated valueOf(String); for example valueOf(2) returns Quit,
		 * while valueOf(4) throws a RuntimeException whose message includes 4, so the null start
		 * value is never returned.
		 */
		public static States valueOf(int value)	{
			States state = null;
			switch(value)	{
				case 0: 
					state = States.Normal;
					break;
				case 1:
					state = States.Disabled;
					break;
				case 2:
					state = States.Quit;
					break;
				case 3:
					state = States.Deleted;
					break;
				default:
					throw new RuntimeException(
							"用户状态枚举转换错误【" + value + "】");
			}
			return state;
		}
	}
	/** 用户类型  */
	public enum Types {
		/**
		 * Codes stored in f_type: Normal 0, Admin 1, Developer 2.
		 */
		Normal(0),
		/** 系统管理员 */
		Admin(1),/** 开发者 */
		Developer(2);
		Types(int value)	{ this.value = value; }
		int value;
		public int intValue()		{ return this.value; }
		/**
		 * Same mapping pattern as States.valueOf: valueOf(1) returns Admin, and any code outside 0
		 * to 2, such as -1, throws a RuntimeException carrying the code.
		 */
		public static Types valueOf(int value)	{
			Types type = null;
			switch(value)	{
				case 0: 
					type = Types.Normal;
					break;
				case 1:
					type = Types.Admin;
					break;
				case 2:
					type = Types.Developer;
					break;
				default:
					throw new RuntimeException(
							"用户类型枚举转换错误【" + value + "】");
			}
			return type;
		}
	}	

	
	public String getF_name()	{ return f_name; }
	public void setF_name(String f_name)	{ this.f_name = f_name; }
	
	public String getF_caption() { return f_caption; }
	public void setF_caption(String f_caption) { this.f_caption = f_caption; }
	
	public String getF_surname() {return f_surname;}
	public void setF_surname(String f_surname) {this.f_surname = f_surname;}
	
	public String getF_givenname() { return f_givenname; }
	public void setF_givenname(String f_givenname) { this.f_givenname = f_givenname; }
	
	public int getF_gender() { return f_gender; }
	public void setF_gender(int f_gender) { this.f_gender = f_gender; }
	
	public Date getF_birthdate() { return f_birthdate; }
	public void setF_birthdate(Date f_birthdate) { this.f_birthdate = f_birthdate; }
	
	public String getF_birthplace() { return f_birthplace; }
	public void setF_birthplace(String f_birthplace) { this.f_birthplace = f_birthplace; }
	
	public int getF_type() { return f_type; }
	public void setF_type(int f_type) { this.f_type = f_type; }
	
	public int getF_state() { return f_state; }
	public void setF_state(int f_state) { this.f_state = f_state; }
	
	public String getF_password() { return f_password; }
	public void setF_password(String f_password) { this.f_password = f_password; }
	
	public long getF_dept_id() { return f_dept_id; }
	/**
	 * The parameter is named f_org_id but the value is written to f_dept_id.
	 */
	public void setF_dept_id(long f_org_id) { this.f_dept_id = f_org_id; }
	
	public String getF_dept_caption() { return f_dept_caption; }
	public void setF_dept_caption(String f_org_caption) { this.f_dept_caption = f_org_caption; }
	
	public long getF_company_id() { return f_company_id; }
	public void setF_company_id(long f_company_id) { this.f_company_id = f_company_id; }
	
	public String getF_company_caption() { return f_company_caption; }
	public void setF_company_caption(String f_company_caption) { this.f_company_caption = f_company_caption; }
	
	public String getF_email() { return f_email; }
	public void setF_email(String f_email) { this.f_email = f_email; }
	
	public String getF_cellphone() { return f_cellphone; }
	public void setF_cellphone(String f_cellphone) { this.f_cellphone = f_cellphone; }
	
	public int getF_order() { return f_order; }
	public void setF_order(int f_order) {this.f_order = f_order; }
	
	public String getF_note() { return f_note; }
	public void setF_note(String f_note) { this.f_note = f_note; }
	
	public Date getF_last_login() { return f_last_login; }
	/**
	 * The Date is kept by reference, so later changes to the caller's Date object show through
	 * this getter.
	 */
	public void setF_last_login(Date last_login) { this.f_last_login = last_login; }
	
	public String getF_last_host() { return f_last_host; }
	public void setF_last_host(String last_host) { this.f_last_host = last_host; }
	
	public String getF_last_terminal() { return f_last_terminal; }
	public void setF_last_terminal(String last_terminal) { this.f_last_terminal = last_terminal; }

	public String getF_post() {return f_post;}
	public void setF_post(String f_post) {this.f_post = f_post;}

	public String getF_work_phone() {return f_work_phone;}
	public void setF_work_phone(String f_work_phone) {this.f_work_phone = f_work_phone;}

	public String getF_speciality() {return f_speciality;}
	public void setF_speciality(String f_speciality) {this.f_speciality = f_speciality;}

	/** 入职时间 */
	public Date getF_hire_date() {return f_hire_date;}
	public void setF_hire_date(Date f_hire_date) {this.f_hire_date = f_hire_date;}

}
