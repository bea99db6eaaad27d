/*
 * Binds one layout page and one object key to the table form that is the page's parent. It runs
 * load, submit and delete against that form's table through a FormHandler that uses this instance
 * as its context. Construction looks up the page in DesignObjectFactory and throws if it is
 * missing. Loading returns the stored data, or defaults with the ID set for a new or absent
 * record, then fires PostDataLoad and prefixes the keys. Submitting loads the existing row or
 * inserts one, copies the request values and saves inside a transaction; deletion loads and then
 * deletes. Edit and output rights come from the page's "f_output_mode" attribute, keyed by field
 * ID.
 */
package com.sollaza.commons.engine.form;

import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.engine.design.entity.module.InputField;
import com.sollaza.commons.engine.design.entity.module.Page;
import com.sollaza.commons.engine.design.entity.module.TableForm;
import com.sollaza.commons.engine.document.authorith.ObjectAuthority;
import com.sollaza.commons.engine.document.entity.DesignTableHandler;
import com.sollaza.commons.engine.document.entity.exception.DesignTableException;
import com.sollaza.commons.engine.document.panel.event.FormEventTypes;
import com.sollaza.commons.engine.document.panel.event.PanelEventMachine;
import com.sollaza.commons.engine.event.AbstractEventMachine;
import com.sollaza.commons.engine.event.EventException;
import com.sollaza.commons.engine.form.exception.FormHandlerException;
import com.sollaza.commons.engine.form.exception.FormInstanceException;
import com.sollaza.commons.exception.DbAccessException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 表单实例：
 *  1、获得与布局对象的联络管道
 *  2、收到数据请求，会如何组织这个动作
 *
 */

public class FormInstance implements IFormHandleContext {

    // 使用的事件机器对象集合
    private Map<String, AbstractEventMachine> machines;
    // 表单处理器
    private FormHandler formHandler;
    // 表单布局对象
    private Page layoutPage;
    // 使用的表单对象
    private TableForm form;
    // 当前处理对象的关键字
    private long id;
    // 使用隔离表单时使用的表单字段的公共前缀
    private String prefix;
    // 本表单实例中使用的接入用户
    private User user;

    /**
     * 构造一个表单处理实例对象
     *
     * @param layoutPageId 表单布局对象的ID
     * @param id           关联的对象关键字
     * @param user         接入的用户对象，主要用于用户提交和读取时的控制
     * @param prefix       表单字段的前缀，当表单不独占时用于字段名的隔离
     * @throws FormInstanceException
     */
    public FormInstance(String layoutPageId, long id, String prefix, User user) throws FormInstanceException {
        this.id = id;
        this.user = user;
        this.prefix = prefix;
        // Holds event machines per design object ID for the life of this instance. FormDataService
        // builds a new instance per request.
        this.machines = new HashMap<String, AbstractEventMachine>();
        this.layoutPage = DesignObjectFactory.instance().getObject(layoutPageId);
        if (this.layoutPage == null) {
            throw new FormInstanceException(
                    "表单布局对象【" + layoutPageId + "】未找到，初始化表单实例失败！");
        }
        // Assumes the page's parent is a TableForm; any other parent type causes a
        // ClassCastException here.
        this.form = (TableForm) this.layoutPage.getF_i_parent();
        // Created last, so user, prefix, page and form are already set when the handler starts
        // calling back into this context.
        this.formHandler = new FormHandler(this.form, this);
    }

    /**
     * 从默认的配置中获得数据库ORM访问对象
     *
     * @return 数据库访问对象
     */
    private CommonDatabaseAccess getDbAccess() {
        // Every call, including getCdba, returns the shared CommonDatabaseAccess instance.
        return CommonDatabaseAccess.instance();
    }

    /**
     * 获取某个设计对象关联的事件机器对象
     *
     * @param object 设计对象
     * @return 创建好的事件机器对象
     */
    protected AbstractEventMachine getEventMachine(DesignObject object) {
        // 首先在缓冲中获得事件机器对象，如果没有再创建一个，并加入到缓冲内
        AbstractEventMachine machine = this.machines.get(object.getId());
        // Creates a PanelEventMachine the first time an object is seen; later calls for the same
        // ID reuse it.
        if (machine == null) {
            machine = new PanelEventMachine(object);
            this.machines.put(object.getId(), machine);
        }
        return machine;
    }

    /**
     * 读取数据，返回Json格式的数据
     *
     * @param dth 装载数据的表处理对象
     * @param id 要加载的数据ID
     * @return Json格式的数据
     * @throws FormInstanceException 读取时引发的异常
     */
    private JsonObject loadData(DesignTableHandler dth, long id) throws FormInstanceException {
        // The read runs between beginTransaction and endTransaction. The finally block ends it on
        // a null return, on a normal return and on an exception alike.
        getCdba().beginTransaction();
        try {
            boolean loadResult = formHandler.loadData(dth, id);
            // A false load result becomes null, which callers read as "no stored row".
            if (!loadResult) {
                return null;
            }
            return dth.toJson();
        } catch (FormHandlerException e) {
            throw new FormInstanceException(
                    "装载表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
        } finally {
            getCdba().endTransaction();
        }
    }


    public JsonObject handleLoad(long id, JsonObject iniValues) throws FormInstanceException {
        // 加载原始数据
        JsonObject data = null;
        // An id of zero or below means a new record, so no database read is done and data stays
        // null.
        if (id > 0) {
            data = loadData(new DesignTableHandler(this.form.getF_i_table()), id);
        }
        // 加载预设的表单数据
        if (data == null) {
            // 计算所使用的有效默认值
            data = formHandler.getDefaultValues(iniValues);
            // 将当前id设置到表单中
            data.addProperty("ID", id);
        }
        //	发生读取后事件
        try {
            // data is placed in the event context by reference, so any change a listener makes to
            // that object is part of what is returned.
            Map<String, Object> eventContext = new HashMap<>();
            eventContext.put("id", id);
            eventContext.put("iniValues", iniValues);
            eventContext.put("data", data);
            // The event machine is keyed by the form, not the layout page.
            AbstractEventMachine em = getEventMachine(this.form);
            em.fireEvent(FormEventTypes.PostDataLoad, eventContext);
        } catch (EventException e) {
            // Event failures are converted into FormInstanceException by the dedicated factory
            // method.
            throw FormInstanceException.forFormEventException(e.getMessage(), e);
        }
        // 如果表单有前缀，按前缀格式化数据
        if (this.prefix != null && !"".equals(this.prefix)) {
            // Keys are prefixed only for a non-empty prefix. For example, "a_" turns {"ID":5} into
            // {"a_ID":5}.
            return addJsonPrefix(data, prefix);
        }
        return data;
    }

    /**
     * 用表单提交的信息处理表单请求
     *
     * @param formParameters 请求中包含的参数
     * @param files          请求中包含的文件字段映射
     * @param errors         处理后积累的错误信息
     * @throws FormInstanceException
     */
    public void handleSubmit(
            Map<String, String> formParameters,
            Map<String, FileItem> files,
            JsonObject errors
    ) throws FormInstanceException {
        // 首先加载原有数据（正常情况下为修改状态）
        DesignTableHandler dth = new DesignTableHandler(this.form.getF_i_table());
        // Uses the instance's id; its read transaction is already ended before the save
        // transaction below begins.
        JsonObject oldData = loadData(dth, id);
        // With no stored row, insert prepares a new record for this id and user, so the following
        // copy and save work on it.
        if (oldData == null) {
            try {
                dth.insert(this.id, this.user);
            } catch (DesignTableException e) {
                throw new FormInstanceException(
                        "保存表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
            }
            oldData = dth.toJson();
        }
        // Only editable fields present in the request, plus system fields, are written into dth.
        this.formHandler.handleSubmit(dth, formParameters, files, errors);
        dth.toJson();
        // The save gets its own transaction. commit runs only after handleSave returns, and
        // endTransaction runs in every case.
        IDbacTransaction tx = getCdba().beginTransaction();
        try {
            this.formHandler.handleSave(dth);
            tx.commit();
        } catch (Exception e) {
            // Any exception from saving or committing is wrapped with the page ID and key.
            throw new FormInstanceException(
                    "保存表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
        } finally {
            getCdba().endTransaction();
        }
    }

    /**
     * 用表单提交的信息处理表单请求
     *
     * @param data  请求中包含的参数
     * @param error 处理后积累的错误信息
     * @throws FormInstanceException
     */
    public void handleSubmit(
            JsonObject data,
            JsonObject error
    ) throws FormInstanceException {
        // 首先加载原有数据（正常情况下为修改状态）
        DesignTableHandler dth = new DesignTableHandler(this.form.getF_i_table());
        // Follows the same load-or-insert, copy and save sequence as the map variant. The only
        // difference is that values come from JSON through the overload without the system-field
        // exemption.
        JsonObject oldData = loadData(dth, id);
        if (oldData == null) {
            try {
                dth.insert(this.id, this.user);
            } catch (DesignTableException e) {
                throw new FormInstanceException(
                        "保存表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
            }
            oldData = dth.toJson();
        }
        this.formHandler.handleSubmit(dth, data);
        dth.toJson();
        IDbacTransaction tx = getCdba().beginTransaction();
        try {
            this.formHandler.handleSave(dth);
            // Reached only when handleSave did not throw.
            tx.commit();
        } catch (Exception e) {
            throw new FormInstanceException(
                    "保存表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
        } finally {
            getCdba().endTransaction();
        }
    }

    /**
     * The parameter id shadows the field, so both the load and the delete use the argument, not
     * the key given at construction.
     */
    public void handleDelete(
            long id
    ) throws FormInstanceException {
        // 首先加载原有数据
        DesignTableHandler dth = new DesignTableHandler(this.form.getF_i_table());
        // The loaded state stays in dth, which is then passed to delete. Whether a row was found
        // is not checked here.
        loadData(dth, id);
        IDbacTransaction tx = getCdba().beginTransaction();
        try {
            this.formHandler.handleDelete(dth, id);
            tx.commit();
        } catch (FormHandlerException | DbAccessException e) {
            // Rolls back before wrapping the failure, and the finally block still ends the
            // transaction.
            tx.rollback();
            throw new FormInstanceException(
                    "删除表单数据失败【" + this.layoutPage.getId() + ":" + id + "】", e);
        } finally {
            getCdba().endTransaction();
        }
    }

    /**
     * 为这个json的所有直属字段添加前缀
     *
     * @param json   要处理的json
     * @param prefix 要添加的前缀
     * @return 添加前缀后的json
     */
    private JsonObject addJsonPrefix(JsonObject json, String prefix) {
        // Copies only top-level entries, so keys inside nested objects are not prefixed.
        JsonObject result = new JsonObject();
        Iterator<Map.Entry<String, JsonElement>> it = json.entrySet().iterator();
        while (it.hasNext()) {
            String key = it.next().getKey();
            result.add(prefix + key, json.get(key));
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.sollaza.commons.engine.form.IFormHandleContext#getUser()
     */
    @Override
    public User getUser() {
        return user;
    }

    /* (non-Javadoc)
     * @see com.sollaza.commons.engine.form.IFormHandleContext#getFieldPrefix()
     */
    @Override
    public String getFieldPrefix() {
        return prefix;
    }

    /* (non-Javadoc)
     * @see com.sollaza.commons.engine.form.IFormHandleContext#getCdba()
     */
    @Override
    public CommonDatabaseAccess getCdba() {
        return getDbAccess();
    }


    /* (non-Javadoc)
     * @see com.sollaza.commons.engine.form.IFormHandleContext#isFieldEditable(com.sollaza.commons.engine.design.entity.module.InputField)
     */
    @Override
    public boolean isFieldEditable(InputField field) {
        // A missing attribute, or no entry for this field's ID, means editable. Otherwise the
        // field's mode string must grant level 2.
        try {
            JsonObject modes = (JsonObject) this.layoutPage.getAttribute("f_output_mode");
            if (modes == null) {
                return true;
            }
            if (!modes.has(field.getId())) {
                return true;
            }
            String mode = modes.get(field.getId()).getAsString();
            // 如果具有编辑权限，说明是可以编辑的
            return ObjectAuthority.hasAuth(mode, 2);
        } catch (DesignObjectException e) {
            // If the attribute cannot be read, the field is treated as editable.
            e.printStackTrace();
            return true;
        }
    }

    /* (non-Javadoc)
     * @see com.sollaza.commons.engine.form.IFormHandleContext#isFieldOutputable(com.sollaza.commons.engine.design.entity.module.InputField)
     */
    @Override
    public boolean isFieldOutputable(InputField field) {
        // Returns true when the mode grants level 2, 1 or 0. It returns false only for a field
        // with an entry whose mode grants none of them.
        try {
            JsonObject modes = (JsonObject) this.layoutPage.getAttribute("f_output_mode");
            if (modes == null) {
                return true;
            }
            if (!modes.has(field.getId())) {
                return true;
            }
            String mode = modes.get(field.getId()).getAsString();
            // 如果具有编辑权限，说明是可以输出的
            if (ObjectAuthority.hasAuth(mode, 2)) {
                return true;
            }
            // 具有其它任一权限也算可以输出
            if (ObjectAuthority.hasAuth(mode, 1)) {
                return true;
            }
            if (ObjectAuthority.hasAuth(mode, 0)) {
                return true;
            }
            return false;
        } catch (DesignObjectException e) {
            // A failure to read the attribute makes the field outputable.
            e.printStackTrace();
            return true;
        }
    }

}
