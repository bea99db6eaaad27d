/*
 * Works on one TableForm's field list for an IFormHandleContext, which is implemented by
 * FormInstance. The context supplies the user, the field prefix, database access and per-field
 * edit rights. Default values are computed by expanding context variables against the current
 * user. Submitted values are copied field by field into a DesignTableHandler. The handler's load,
 * save and delete calls are wrapped so that a DesignTableException becomes a FormHandlerException
 * carrying the table name and key. No transactions are opened here; the caller brackets load, save
 * and delete with them.
 */
package com.sollaza.commons.engine.form;

import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.engine.design.entity.module.InputField;
import com.sollaza.commons.engine.design.entity.module.TableForm;
import com.sollaza.commons.engine.document.entity.DesignTableHandler;
import com.sollaza.commons.engine.document.entity.exception.DesignTableException;
import com.sollaza.commons.engine.document.input.IInputFieldHandler;
import com.sollaza.commons.engine.document.input.InputFieldManager;
import com.sollaza.commons.engine.form.exception.FormHandlerException;
import com.google.gson.JsonObject;
import com.mixky.toolkit.JsonObjectTool;

import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 表单智能化的方法的简单集合
 * 表单智能化：
 * 1）将输入域的数据分散到表单中
 * 2）将一些用户操作和审核信息读写到表单中
 * 3）接收用户的修改，将修改分散预处理
 * 4）利用提前准备好的方法来保存和读取数据
 */
public class FormHandler {

    // 系统字段列表
    private final String[] systemFields = {
            "ID", "F_STATE", "F_CREATOR_ID",
            "F_CREATE_TIME", "F_UPDATOR_ID", "F_UPDATE_TIME", "F_FLOWLOG_ID"
    };

    //  使用的表单处理上下文信息
    private IFormHandleContext context;
    //  当前的表单对象
    private TableForm form;

    // 构造一个表单数据处理对象
    public FormHandler(TableForm form, IFormHandleContext context) {
        // The context is consulted on every call, so user, prefix and rights are whatever it
        // reports at that moment.
        this.context = context;
        this.form = form;
    }

    /**
     * 计算默认值
     *
     * @param iniValues 预加载的一些值
     * @return 字段名到默认值的映射
     */
    public JsonObject getDefaultValues(JsonObject iniValues) {
        JsonObject defaultValue = new JsonObject();
        // 准备默认值时使用的变量对象
        Map<String, Object> vars = ContextVariablesParser.build("user", context.getUser());

        // Walks every field of the form in declared order.
        for (int i = 0; i < form.getF_fields().size(); i++) {
            InputField field = form.getF_fields().get(i);
            //	为每一个字段的默认值进行计算
            if (field.getF_defaultvalue() != null && !"".equals(field.getF_defaultvalue())) {
                String value = field.getF_defaultvalue();
                // The default text is resolved against vars, where the name "user" maps to the
                // context user.
                value = ContextVariablesParser.instance().parse(value, vars);
                defaultValue.addProperty(field.getF_name(), value);
            }
        }
        // defaultValue is the first argument and is returned afterward, so whatever applyJson
        // writes into it from iniValues is part of the result.
        JsonObjectTool.applyJson(defaultValue, iniValues);
        return defaultValue;
    }

    /**
     * 执行表单的数据加载
     *
     * @return 加载状态
     * @throws FormHandlerException
     */
    public boolean loadData(DesignTableHandler dth, long id) throws FormHandlerException {
        try {
            // A false return is passed through unchanged. FormInstance treats it as "no stored
            // row" and falls back to defaults or an insert.
            return dth.load(context.getCdba(), id, context.getUser());
        } catch (DesignTableException e) {
            // The message carries the table name and key, for example "【T_ORDER:42】", and the
            // cause is kept.
            throw new FormHandlerException(
                    "表单读取对象失败【" + dth.getTable().getF_name() + ":" + id + "】", e);
        }
    }

    /**
     * 从表单接收数据
     *
     * @param dth            目标表单
     * @param formParameters 表单接收到的参数
     * @param files          表单中包含的文件对象
     * @param errors         校验错误
     */
    public void handleSubmit(DesignTableHandler dth,
                             Map<String, String> formParameters,
                             Map<String, FileItem> files,
                             JsonObject errors) {
        // 处理每一个字段的读取与更新
        for (int i = 0; i < form.getF_fields().size(); i++) {
            InputField field = form.getF_fields().get(i);
            // Fields not bound to a database column are never written.
            if (field.getF_i_dbfield() == null) {
                continue;
            }
            // 判断修改限制，只允许系统字段或用户可修改的字段
            if (!isSystemField(field) && !context.isFieldEditable(field)) {
                continue;
            }

            // 找到处理该字段的管理器
            IInputFieldHandler hdr = InputFieldManager.instance().getHandler(field);
            // Field types without a registered handler are skipped silently.
            if (hdr == null) {
                continue;
            }

            // Only fields present in the request are touched, looked up as prefix plus key. For
            // example, prefix "a_" and key "NAME" give "a_NAME". Absent parameters leave the
            // loaded value in dth as it was.
            if (!formParameters.containsKey(context.getFieldPrefix() + field.getF_key())) {
                continue;
            }
            // 读取本字段数据（字段和表单中的值）
            Object value = hdr.readFromRequest(context.getFieldPrefix(), field, formParameters);
            // 对dth更新字段的值
            dth.update(field.getF_key(), value);
        }
    }

    /**
     * 判断字段是否是系统字段
     *
     * @param field 要判断的字段
     * @return 是否是系统字段
     */
    public boolean isSystemField(InputField field) {
        // Compares the field key with the seven system names using case-sensitive equals.
        for (int i = 0; i < this.systemFields.length; i++) {
            if (systemFields[i].equals(field.getF_key())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求参数是Json格式
     *
     * @param dth  目标表单
     * @param data 表单接收到的参数
     */
    public void handleSubmit(DesignTableHandler dth, JsonObject data) {
        // 处理每一个字段的读取与更新
        for (int i = 0; i < form.getF_fields().size(); i++) {
            InputField field = form.getF_fields().get(i);
            if (field.getF_i_dbfield() == null) {
                continue;
            }
            // 判断修改限制
            if (!context.isFieldEditable(field)) {
                continue;
            }
            // 找到处理该字段的管理器
            IInputFieldHandler hdr = InputFieldManager.instance().getHandler(field);
            if (hdr == null) {
                continue;
            }
            // 读取本字段数据（字段和表单中的值）
            Object value = hdr.readFromRequest(context.getFieldPrefix(), field, data);
            // 对dth更新字段的值
            dth.update(field.getF_key(), value);
        }
    }

    /**
     * 保存表单数据
     *
     * @param dth 目标表单
     * @throws FormHandlerException
     */
    public void handleSave(DesignTableHandler dth) throws FormHandlerException {
        try {
            // Persists dth with the context's database access and user; the transaction is opened
            // and committed by the caller.
            dth.save(context.getCdba(), context.getUser());
        } catch (DesignTableException e) {
            throw new FormHandlerException(
                    "表单保存失败:" + dth.getTable().getF_name() + "【" + dth.toString() + "】", e);
        }
    }

    /**
     * 删除表单数据
     *
     * @param dth 目标表单
     * @param id  要删除的对象关键字
     * @throws FormHandlerException
     */
    public void handleDelete(DesignTableHandler dth, long id) throws FormHandlerException {
        try {
            // The key is passed explicitly, and dth is the handler the caller loaded beforehand.
            dth.delete(context.getCdba(), context.getUser(), id);
        } catch (DesignTableException e) {
            throw new FormHandlerException(
                    "表单删除对象失败【" + dth.getTable().getF_name() + ":" + id + "】", e);
        }
    }
}
