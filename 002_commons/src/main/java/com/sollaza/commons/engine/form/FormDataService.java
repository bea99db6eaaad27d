/*
 * Handles form load, submit and delete requests. Each public method builds a fresh FormInstance
 * from the layout page ID, object key, field prefix and user, and hands it one operation. It then
 * packs the outcome into a FormHandleResult and returns that result as JSON. When a
 * FormInstanceException occurs, the method prints the stack trace and returns a result with
 * success false and the exception message, instead of throwing. The map-based submit reads the
 * page ID, prefix and key from the request parameters itself. The only state kept between calls is
 * the shared instance.
 */
package com.sollaza.commons.engine.form;

import com.sollaza.commons.engine.form.exception.FormInstanceException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 使用布局处理表单数据时的数据承载服务
 *  1、表单初始化时，在传入初始值的情况下的表单数据加载
 *  2、从表单接收前台传递的数据，加载成能够再表单中使用的内部数据对象
 *  3、保存一个表单数据，从Json数据对象中
 *  4、保存一个表单数据，从表单发送的数据对象中
 *
 */
public class FormDataService {

    /**
     * Created on the first call to instance() and returned by every later call.
     */
    private static FormDataService singleton = null;
    public final static String PAGEID_FIELD = "pageId";  //获取表单布局对象ID的配置键，到参数Map中查找此键这个字段
    public final static String PREFIX_FIELD = "prefix";  //表单域统一前缀的配置键，参数Map中以"布局对象ID键.前缀键"查找

    public static FormDataService instance() {
        if (singleton == null) {
            singleton = new FormDataService();
        }
        return singleton;
    }


    /**
     * 加载表单页面的对象的数据
     *
     * @param pageId   布局对象的ID
     * @param id       对象的关键字
     * @param prefix   表单输入域使用的前缀
     * @param iniValues 表单的初始值
     * @param user     接入用户对象
     * @return 处理结果
     */
    public JsonObject loadFormPage(String pageId,
                                   long id,
                                   String prefix,
                                   JsonObject iniValues,
                                   User user
    ) {
        FormHandleResult result = new FormHandleResult();
        try {
            // 创建表单实例对象
            FormInstance frmIns = new FormInstance(pageId, id, prefix, user);
            // Returns the stored row, or defaults merged with iniValues when there is none. Keys
            // are prefixed when the prefix is non-empty.
            JsonObject data = frmIns.handleLoad(id, iniValues);
            result.setData(data);
            result.setSuccess(true);
        } catch (FormInstanceException e) {
            e.printStackTrace();
            result.setSuccess(false);
            result.setMessage(e.getMessage());
        }
        // Reached on both success and failure, so callers always get a result object and never an
        // exception from this path.
        return result.toJson();
    }

    /**
     * 保存一个表单页面的对象数据
     *
     * @param formParameters 表单发来的请求信息
     * @param fileFields     请求中包含的文件字段映射
     * @param user           本次请求的接入用户对象
     * @return 处理结果
     */
    public JsonObject submitFormPage(Map<String, String> formParameters,
                                     Map<String, FileItem> fileFields,
                                     User user) {
        FormHandleResult result = new FormHandleResult();
        try {
            String pageId = formParameters.get(PAGEID_FIELD);
            // The prefix is read under the combined key "pageId.prefix". For example, if that
            // parameter is "main_", the key is then read from "main_ID".
            String prefix = formParameters.get(PAGEID_FIELD + "." + PREFIX_FIELD);
            // If the key parameter is absent, Long.parseLong(null) throws NumberFormatException,
            // which the catch below turns into a failed result. If the prefix is null,
            // concatenation makes the lookup key "nullID".
            long id = Long.parseLong(formParameters.get(prefix + "ID"));
            // 创建表单实例对象
            FormInstance frmIns = new FormInstance(pageId, id, prefix, user);

            // Validation problems are written into the result's own errors object, so they travel
            // back with the response.
            frmIns.handleSubmit(
                    formParameters,
                    fileFields,
                    result.getErrors());
            // Success is set once handleSubmit returns without throwing, whatever has been written
            // into the errors object.
            result.setSuccess(true);
        } catch (FormInstanceException | NumberFormatException e) {
            e.printStackTrace();
            result.setSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result.toJson();
    }

    /**
     * 变更表单页面的对象数据
     *
     * @param pageId    布局对象的ID
     * @param id        对象的关键字
     * @param prefix    表单输入域使用的前缀
     * @param data      请求中传递过来的变更数据
     * @param user      本次请求的接入用户对象
     * @return 处理结果
     */
    public JsonObject submitFormPage(String pageId,
                                     long id,
                                     String prefix,
                                     JsonObject data,
                                     User user) {
        FormHandleResult result = new FormHandleResult();
        try {
            // 创建表单实例对象
            FormInstance frmIns = new FormInstance(pageId, id, prefix, user);
            // The JSON overload takes the page ID, key and prefix as arguments, not from the
            // request body.
            frmIns.handleSubmit(
                    data,
                    result.getErrors());
            result.setSuccess(true);
        } catch (FormInstanceException e) {
            e.printStackTrace();
            result.setSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result.toJson();
    }

    /**
     * 删除一个表单页面的对象数据
     *
     * @param pageId    布局对象的ID
     * @param id        对象的关键字
     * @param prefix    表单输入域使用的前缀
     * @param user      本次请求的接入用户对象
     * @return 处理结果
     */
    public JsonObject deleteFormPage(String pageId,
                                     long id,
                                     String prefix,
                                     User user) {
        FormHandleResult result = new FormHandleResult();
        try {
            // 创建表单实例对象
            FormInstance frmIns = new FormInstance(pageId, id, prefix, user);
            // The instance loads the row first and then deletes it inside its own transaction.
            frmIns.handleDelete(id);
            result.setSuccess(true);
        } catch (FormInstanceException e) {
            e.printStackTrace();
            result.setSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result.toJson();
    }

}
