/*
 * Serves document screens: builds a document design object's client definition, assembles the
 * panels, toolbar buttons, workflow buttons and authorities for one data record, and runs submit,
 * workflow action, cancel and delete requests on that record. Each record-level method builds a
 * fresh DocumentInstance and calls initDocument, then initFlow, then (except the two flow-action
 * methods) initAuthority before doing its work. getTableSeq, getDocumentJson and
 * getDocumentUIObjects throw DocumentHandlerException. The request methods instead return JSON
 * with success and, on failure, the exception message.
 */
package com.sollaza.commons.engine.document;

import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.authority.DesignObjectAuthorityService;
import com.sollaza.commons.engine.button.ButtonManager;
import com.sollaza.commons.engine.design.entity.common.Button;
import com.sollaza.commons.engine.design.entity.module.Document;
import com.sollaza.commons.engine.design.entity.module.DocumentPanel;
import com.sollaza.commons.engine.document.exception.DocumentHandlerException;
import com.sollaza.commons.engine.event.DesignObjectEventService;
import com.sollaza.commons.engine.form.FormHandleResult;
import com.sollaza.commons.exception.DbAccessException;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.workflow.WorkflowException;
import com.sollaza.workflow.WorkflowExcutionException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;

public class DocumentDataService {
	
	
	/**
	 * Lazily created by instance(); the class keeps no other fields, so all callers share this one
	 * object.
	 */
	private static DocumentDataService singleton;
	
	/**
	 * Fetches the shared CommonDatabaseAccess on every call instead of keeping a reference.
	 */
	private CommonDatabaseAccess getDbAccess() {
		return CommonDatabaseAccess.instance();
	}
	
	
	public static DocumentDataService instance(){
		if(singleton == null) {
			singleton = new DocumentDataService();
		}
		
		return singleton;
	}

	//获取单据获取表ID
	public long getTableSeq(String tableName) throws DocumentHandlerException {
		// The sequence id is taken inside its own transaction. It is committed on success and
		// rolled back on DbAccessException, and endTransaction runs in finally on every path.
		IDbacTransaction tx = getDbAccess().beginTransaction();
		try {
			long seq = getDbAccess().newSeqId(tableName);
			tx.commit();
			return seq;
		} catch (DbAccessException e) {
			tx.rollback();
			throw new DocumentHandlerException("获取表【" + tableName + "】SEQID 失败！");
		} finally {
			getDbAccess().endTransaction();
		}
	}
	
	/**
	 * Builds the static definition of a document for the client: header fields, the cfg and
	 * containerCfg properties, scripts of the buttons the user may use, and client events. No data
	 * record is involved.
	 */
	public JsonObject getDocumentJson(String documentId, User user) throws DocumentHandlerException {
		JsonObject json = new JsonObject();

		Document document = DesignObjectFactory.instance().getObject(documentId);
		if (document == null) {
			throw new DocumentHandlerException(
					"未找到文档设计对象，ID：" + documentId + "，获取文档信息失败！");
		}
		
		// The parent module is read without a null check, so every document must have a parent.
		json.addProperty("moduleId", document.getF_i_parent().getId());
		json.addProperty("id", document.getId());
		json.addProperty("title", document.getF_caption());
		if(document.getF_icon() != null) {
			json.addProperty("iconCls", document.getF_icon());
		}
		if(document.getF_i_table() != null) {//获取文档表名称
			json.addProperty("tableName", document.getF_i_table().getF_name());
		}
		json.addProperty("panelLayout", document.getF_panel_layout());
		if(document.getF_i_flow() != null) {
			json.addProperty("flowId", document.getF_i_flow().getId());
		}
		
		JsonObject prop = document.getF_properties();
		if(prop != null && !prop.isJsonNull()) {
			if(prop.has("cfg")) {
				// getAsJsonObject throws if cfg is present but is not a JSON object; the same
				// holds for containerCfg.
				json.add("cfg", prop.get("cfg").getAsJsonObject());
			}
			if(prop.has("containerCfg")) {
				json.add("containerCfg", prop.get("containerCfg").getAsJsonObject());
			}
		}
		
		
		//获取用户有权限的按钮脚本
		List<Button> buttons = DesignObjectFactory.instance().findAllObjects(document.getId(), DesignObjectFactory.instance().getTypeName(Button.class));
		// Keeps only the buttons the user is authorised for in the parent module; null is passed
		// because no DocumentInstance exists here.
		buttons = DesignObjectAuthorityService.instance().getUserDesignObject(user, document.getF_i_parent().getId(), buttons,  null);
				
		JsonObject buttonsJson = new JsonObject();
		for(int i=0;i<buttons.size();i++) {
			Button button = buttons.get(i);
			// Only buttons with a non-empty script are sent, keyed by button id. A button without
			// a script is absent from the map rather than present with an empty value.
			if(button.getF_script() != null && !"".equals(button.getF_script())) {
				JsonObject buttonJson = new JsonObject();
				buttonJson.addProperty("script", button.getF_script());
				buttonsJson.add(button.getId(), buttonJson);
			}
		}
		json.add("buttons", buttonsJson);
		
		//Events
		JsonObject events = DesignObjectEventService.instance().getClientEvents(document.getF_events());
		// The events key is omitted when the event service returns null or JSON null.
		if(events != null && !events.isJsonNull()) {
			json.add("events", events);
		}
		
		return json;
	}	
	
	
	/**
	 * Unlike getDocumentJson, this works on one data record: flow state and the user's authority
	 * for dataId decide which panels and buttons are returned.
	 */
	public JsonObject getDocumentUIObjects(String documentId, long dataId, long userlogId, User user) throws DocumentHandlerException {
		JsonObject result = new JsonObject();
		
		DocumentInstance doc = new DocumentInstance(user, documentId, dataId);
		doc.initDocument();//获取文档定义
		try {
			// No session is passed when only reading UI state.
			doc.initFlow(userlogId, null);
		} catch (WorkflowException e) {
			throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]初始化流程失败", e);
		} catch (WorkflowExcutionException e) {
			throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]初始化流程失败", e);
		}
		doc.initAuthority();//用户当前的权限
					
		//1、获取Panels
		JsonObject panelJsons = new JsonObject();
		// The DocumentInstance is passed so that the authority check can take the record's flow
		// and instance permissions into account.
		List<DocumentPanel> panels = DesignObjectAuthorityService.instance().getUserDesignObject(user, doc.getDocument().getF_i_parent().getId(), doc.getDocument().getF_panels(), doc);

		for (int i = 0; i < panels.size(); i++) {
			DocumentPanel p = panels.get(i);
			JsonObject pJson = new JsonObject();
			pJson.addProperty("id", p.getId());
			pJson.addProperty("key", p.getF_key());
			pJson.addProperty("title", p.getF_caption());
			if(p.getF_icon() != null && !"".equals(p.getF_icon())) {
				pJson.addProperty("iconCls", p.getF_icon());
			}		
			JsonObject prop = p.getF_properties();
			if(prop != null && !prop.isJsonNull()) {
				if(prop.has("cfg")) {
					pJson.add("cfg", prop.get("cfg").getAsJsonObject());
				}
			}
			if(p.getF_i_page() != null) {
				pJson.addProperty("page", p.getF_i_page().getId());
			}
			// Load parameters are computed per panel by the instance, so the same panel can
			// receive different params for different records.
			pJson.add("params", doc.getPanelLoadParams(p));

			panelJsons.add(p.getId(), pJson);
		}
		result.add("panels", panelJsons);
		
		//2、获取工具条按钮
		JsonArray buttons =  ButtonManager.instance().getToolbar(doc.getDocument().getF_i_parent().getId(), doc.getDocument().getF_buttons(),  user, doc);
		result.add("buttons", buttons);
		
		//3、流程按钮
		try {
			// Workflow failures are both printed and rethrown wrapped, so the caller still sees
			// the cause.
			JsonArray flowButtons = doc.getWorkflowButtons();
			result.add("flowButtons", flowButtons);
		} catch (WorkflowException e) {
			e.printStackTrace();
			throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]获取流程按钮失败", e);
		} catch (WorkflowExcutionException e) {
			e.printStackTrace();
			throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]获取流程按钮失败", e);
		}
				
		//4、权限
		JsonObject authorities = doc.getAuthoritiesJson();
		result.add("authorities", authorities);
		
				
		
		return result;
	}
	
			
	/**
	 * dataId and userlogId must be present and numeric. A NumberFormatException from
	 * Long.parseLong is not caught here and reaches the caller, unlike DocumentHandlerException.
	 */
	public JsonObject submitDocument(Map<String, String> formParameters,  Map<String, FileItem> fileFields, User user) {
		FormHandleResult result = new FormHandleResult();
		result.setSuccess(false);
		try {
			String documentId = formParameters.get("documentId");
			long dataId = Long.parseLong(formParameters.get("dataId"));
			long userlogId = Long.parseLong(formParameters.get("userlogId"));
			
			DocumentInstance doc = new DocumentInstance(user, documentId, dataId);
			doc.initDocument();//获取文档定义
			try {
				doc.initFlow(userlogId, null);
			} catch (WorkflowException e) {
				throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]初始化流程失败", e);
			} catch (WorkflowExcutionException e) {
				throw new DocumentHandlerException("文档[" + documentId + ":" + dataId + "]初始化流程失败", e);
			}
			doc.initAuthority();//用户当前的权限
			
			// handleSubmit records problems in the result's error map rather than throwing, so
			// field errors and the success flag travel back together.
			doc.handleSubmit(formParameters, fileFields,  result.getErrors());
			
			// Success is set only when handleSubmit recorded no errors.
			if(result.getErrors().entrySet().size() == 0) {
				result.setSuccess(true);
			}
					
		} catch (DocumentHandlerException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage(e.getMessage());
		}
		
		return result.toJson();
	}
	
	
	/**
	 * Does not call initAuthority, and passes the session to both initFlow and handleFlowAction.
	 * The JSON returned by handleFlowAction becomes the response with success added to it.
	 */
	public JsonObject submitDocumentFlowAction(String documentId, long dataId, long userlogId, String actionType, JsonObject params, User handler, HttpSession session) {
		JsonObject result = null;
		try {
			DocumentInstance doc = new DocumentInstance(handler, documentId, dataId);
			doc.initDocument();//获取文档定义
			doc.initFlow(userlogId, session);
			result = doc.handleFlowAction(actionType, params, session);	
			result.addProperty("success", true);
		} catch (WorkflowException e) {//错误输出到调用方处理					
			// WorkflowException and any other exception give the same response shape; only the
			// generic branch prints the stack trace.
			result = new JsonObject();
			result.addProperty("success", false);
			result.addProperty("message", e.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			result = new JsonObject();
			result.addProperty("success", false);
			result.addProperty("message", e.getMessage());
		}
		return result;
	}
	
	
	/**
	 * Like submitDocumentFlowAction, this skips initAuthority and reports any exception as success
	 * false with its message.
	 */
	public JsonObject cancelSubmitDocumentFlowAction(String documentId, long dataId, long userlogId, User handler, HttpSession session) {
		JsonObject result = new JsonObject();
		try {
			DocumentInstance doc = new DocumentInstance(handler, documentId, dataId);
			doc.initDocument();//获取文档定义
			doc.initFlow(userlogId, session);
			doc.handleCancelFlowAction(session);	
			result.addProperty("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result = new JsonObject();
			result.addProperty("success", false);
			result.addProperty("message", e.getMessage());
		}
		return result;
	}
		
	
	public JsonObject deleteDocument(String documentId, long id, User user) {
		FormHandleResult result = new FormHandleResult();
		try {
			
			DocumentInstance doc = new DocumentInstance(user, documentId, id);
			doc.initDocument();//获取文档定义
			try {
				// Deletion passes 0 as userlogId and no session to initFlow.
				doc.initFlow(0L, null);
			} catch (WorkflowException e) {
				throw new DocumentHandlerException("文档[" + documentId + ":" + id + "]初始化流程失败", e);
			} catch (WorkflowExcutionException e) {
				throw new DocumentHandlerException("文档[" + documentId + ":" + id + "]初始化流程失败", e);
			}
			doc.initAuthority();//用户当前的权限
			
			doc.deleteDocument();
			
			
			result.setSuccess(true);		
		} catch (DocumentHandlerException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage(e.getMessage());
		}
		
		return result.toJson();
	}
	
	
	/**
	 * 函数或查询替换参数
	 * @param user 用户
	 */
	public String replaceParameter(String param, JsonObject data, User user) {
		// When param or data is null (or data is JSON null), no substitution happens, but param is
		// still passed to the context parser below.
		if(param != null && data != null && !data.isJsonNull()) {
			Iterator<Map.Entry<String, JsonElement>> it=data.entrySet().iterator();
			while (it.hasNext()) {
				String key = it.next().getKey();
				if (data.get(key).isJsonNull()) {
					// Key is quoted so regex metacharacters in it match literally; a JSON-null
					// value removes the |key| marker entirely.
					param = param.replaceAll("\\|" + Pattern.quote(key) + "\\|", "");
				} else {
					// The value is quoted as a replacement so $ or \ in data is inserted
					// literally. Example: param "id=|dataId|" with data {"dataId":42} becomes
					// "id=42".
					param = param.replaceAll("\\|" + Pattern.quote(key) + "\\|", Matcher.quoteReplacement(data.get(key).getAsString()));
				}
			}
		}

		// Runs after the |key| substitution, with the user bound under the name "user".
		return ContextVariablesParser.instance().parse(param, ContextVariablesParser.build("user", user));
	}

}
