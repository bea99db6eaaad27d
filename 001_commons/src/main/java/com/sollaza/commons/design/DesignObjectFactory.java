/*
 * Keeps a registry from type names to annotated entity classes, loads stored design objects from
 * JSON into a cache, and then creates, finds, sorts, saves, clones and deletes objects against
 * that cache. The registry is filled from a package scan during initialize, and each loaded JSON
 * record goes through loadObject and createObject, so the type maps must be filled before any
 * object is built. The config, the cache and the serializer are shared state that callers must
 * supply before initialize, since initialize, lookups and creation dereference them directly.
 * Identity and existence checks are plain cache lookups by object id.
 */
package com.sollaza.commons.design;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.design.annotation.DesignObjectEntity;
import com.sollaza.commons.design.cache.IDesignObjectCache;
import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.design.serialize.AbstractJsonObjectSerializer;
import com.sollaza.commons.design.util.DesignObjectAnnotationUtil;
import com.sollaza.commons.design.util.DesignObjectKeyUtil;
import com.sollaza.util.clazz.ClassFilter;
import com.sollaza.util.clazz.ClassPathScanHandler;
import com.sollaza.util.clazz.ClassUtil;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.mixky.toolkit.ListTool;
import com.mixky.toolkit.ReflectTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @desc    设计对象工厂管理框架，所有设计对象都通过该工厂进行管理和维护
 *          该工厂采用单例模式，在定制过程中，可通过替换
 *          bean名称为DesignObjectFactory的设置来实现功能扩展
 */

public class DesignObjectFactory {
    private Log logger = LogFactory.getLog(getClass());
    private Config config;
    private IDesignObjectCache objCache;
    private AbstractJsonObjectSerializer jsonSerializer;
    /**
     * Maps an annotation typeName to its class; a later scanned class with the same typeName
     * replaces the earlier one, and entries are only replaced, never removed, by initialize.
     */
    private Map<String, Class<?>> objClasses = Maps.newHashMap();     // 设计对象类地图
    /**
     * Filled only for classes whose annotation could be read, so the lookup methods below work
     * only for classes found by the scan.
     */
    private Map<Class<?>, DesignObjectEntity> classAnnotations = Maps.newHashMap();

    /**
     * Set on the first call to instance and then reused for every later call.
     */
    private static DesignObjectFactory singleton;
    public static DesignObjectFactory instance() {
        if (singleton == null) {
            try {
                // A bean named DesignObjectFactory from the context wins; any exception there,
                // including a missing context, falls back to a plain instance whose config, cache
                // and serializer stay null until set.
                singleton = ContextHolder.instance()
                        .getBean("DesignObjectFactory");
            }
            catch (Exception e) {
                singleton = new DesignObjectFactory();
            }
        }
        return singleton;
    }

    /**
     * 返回调试标记
     * @return 返回调试标记
     */
    public boolean isDebugMode() {
        // Relies on config being set; setConfig only accepts "debug" or "release", so anything
        // other than "debug" means release mode.
        return "debug".equals(config.getMode());
    }

    /**
     * 获取字符串的字符集编码
     * @return 配置中的字符集编码
     */
    public String getJsonStringCharset() {
        return config.getCharset();
    }

    /**
     * 设计对象工厂初始化
     * 该方法将扫描设计对象实体类所在的扫描路径下的所有类，并从中找到标注有@DesignObjectEntity注解
     * 的实体类，然后依据该注解提供的信息维护类型名称与类、类与注解的对应关系，最后加载所有设计对象
     * @throws DesignObjectException
     */
    public void initialize() throws DesignObjectException{
        logger.debug("设计对象工厂初始化");
        // 还未指定设置属性集时，创建一个默认的属性集
        if (config == null) {
            // The default Config goes through the same validation as one set from outside, so it
            // can throw IllegalArgumentException here.
            setConfig(new Config());
        }
        // 扫描设计对象实体类
        List<String> classFilters = new ArrayList<String>();
        classFilters.add("*");
        ClassPathScanHandler handler = new ClassPathScanHandler(true, true, classFilters);
        Set<Class<?>> classList = handler.scanPackages(config.getBase_package(), true);
        // Cleared so that the annotation map reflects only this scan.
        classAnnotations.clear();
        for (Class<?> clazz : classList) {
            try {
                logger.debug("scan ->" + clazz.getName());
                // Classes for which the annotation lookup throws are logged and skipped, so
                // non-entity classes in the base package do not stop initialization.
                DesignObjectEntity eAnnotation = DesignObjectAnnotationUtil.getAnnotation(clazz);
                classAnnotations.put(clazz, eAnnotation);
                objClasses.put(eAnnotation.typeName(), clazz);
            }
            catch (DesignObjectException e) {
                logger.info("类[" + clazz.getName() + "]扫描注解信息失败：" + e.getMessage());
            }
        }

        // The second scanner, with a filter that accepts every class, runs only when the first
        // scan yielded no annotated class at all.
        if (classAnnotations.size() == 0) {
            List<Class<?>> classes = ClassUtil.scanPackage(config.getBase_package(), new ClassFilter() {
                @Override
                public boolean accept(Class<?> clazz) {
                    return true;
                }
            });
            for (Class<?> clazz : classes) {
                try {
                    logger.debug("scan ->" + clazz.getName());
                    DesignObjectEntity eAnnotation = DesignObjectAnnotationUtil.getAnnotation(clazz);
                    classAnnotations.put(clazz, eAnnotation);
                    objClasses.put(eAnnotation.typeName(), clazz);
                }
                catch (DesignObjectException e) {
                    logger.info("类[" + clazz.getName() + "]扫描注解信息失败：" + e.getMessage());
                }
            }
        }

        // The serializer reads with the same config and is then drained record by record; an
        // exception from any record aborts the rest of initialize.
        jsonSerializer.initialize(config);

        // 读取所有设计对象
        while (jsonSerializer.hasNext()) {
            // 加载对象属性
            JsonObject json = jsonSerializer.next();
            loadObject(json);
        }
    }

    /**
     * 释放设计对象工厂使用的资源
     */
    public void unInitialize() throws DesignObjectException {
        // Only the cached objects are dropped; the type and annotation maps stay as they are.
        objCache.clear();
    }

    /**
     * 获取指定的设计对象类型
     * @param typeName  设计对象类型名称
     * @return          对应的设计对象类型
     * @throws DesignObjectException
     */
    public Class<?> getObjectType(String typeName) throws DesignObjectException {
        if (!objClasses.containsKey(typeName)) {
            throw DesignObjectException.forObjectTypeNotExist(typeName);
        }
        try {
            // The class is resolved again by name through Class.forName, and a
            // ClassNotFoundException is wrapped in a DesignObjectException naming both the type
            // and the class.
            return Class.forName(objClasses.get(typeName).getName());
        } catch (ClassNotFoundException e) {
            throw new DesignObjectException("类型[" + typeName + "]对应的类["
                    + objClasses.get(typeName).getName() + "]不存在", e);
        }
    }

    /**
     * 获取给定类的类型名称
     * @param clazz 给定类
     * @return 给定类的类型名称
     */
    public String getTypeName(Class<?> clazz) {
        // For a class the scan never registered, the map holds no entry, so only a debug message
        // is written before the annotation is read.
        if (classAnnotations.get(clazz) == null) {
            logger.debug("No annotations definition found in [" + clazz.getName() + "]");
        }
        return classAnnotations.get(clazz).typeName();
    }

    public String getGroupName(Class<?> clazz){
        return classAnnotations.get(clazz).groupName();
    }

    public boolean isObjectCache(Class<?> clazz) {
        return classAnnotations.get(clazz).cache();
    }

    public boolean isObjectSerialze(Class<?> clazz) {
        return classAnnotations.get(clazz).serialize();
    }

    /**
     * 创建一个新的指定类型的设计对象
     * @param parentId 父对象id
     * @param typeName 设计对象类型名称
     * @param objKey 对象标识符
     * @return 新创建的设计对象
     * @throws DesignObjectException
     */
    public <T extends DesignObject> T createObject(String parentId, String typeName, String objKey) throws DesignObjectException{
        // 1.建立对象ID，如果指定的objId已存在，则提示该对象已存在，无法继续创建
        String objId = null;
        // With a key, the id is the key itself at root level or is built from parent id and key,
        // and an existing id is rejected; without a key, a free id is generated and the key is
        // taken back out of it.
        if (objKey != null && !"".equals(objKey)) {
            objId = objKey;
            if (parentId != null && !"".equals(parentId)) {
                objId = DesignObjectKeyUtil.buildObjId(parentId, objKey);
            }
            if (isObjectExist(objId)) {
                logger.error("标识符为[" + objId + "]的对象已存在");
                throw DesignObjectException.forSameObjectAlreadyExist(objId);
            }
        }
        else {
            objId = buildObjectId(parentId, typeName);
            objKey = DesignObjectKeyUtil.getObjectKey(objId);
        }
        // 2.创建设计对象
        DesignObject parent = null;
        if (parentId != null && !"".equals(parentId)) {
            // If the parent id is not in the cache, parent stays null, and the new object is still
            // cached but not appended to any parent.
            parent = getObject(parentId);
        }
        T object = buildDesignObject(typeName);
        if (object == null) {
            logger.error("创建对象[" + typeName + "]失败");
            return null;
        }
        // Key, name and caption all start out as the key; callers change name and caption
        // afterwards.
        object.setId(objId);
        object.setF_key(objKey);
        object.setF_name(objKey);
        object.setF_caption(objKey);
        // 设置默认序号值
        if (object.isFieldExist("f_order")) {
            // Siblings are counted before the new object is cached, so with two existing siblings
            // of this type the new one gets f_order 3.
            List<DesignObject> children = findObjects(parentId, typeName);
            object.setAttribute("f_order", children.size() + 1);
        }
        if (parent != null) {
            parent.append(object);
        }
        // 3.添加设计对象到缓存中
        objCache.addObject(object);

        return object;
    }

    /**
     * 将提供的对象数据更新到具有对象id的设计对象中，并保存该设计对象
     *
     * @param objId         设计对象的id
     * @param json          设计对象中的属性
     * @return              更新后的设计对象，对象不存在时返回null
     * @throws DesignObjectException
     */
    public DesignObject saveObject (String objId, JsonObject json) throws DesignObjectException {
        // 1.获取设计对象
        DesignObject object = getObject(objId);
        // An unknown id returns null without an exception, unlike deleteObject, which throws for
        // the same case.
        if (object != null) {
            object.update(json);
            object.save();
        }

        // 2.返回更新后的对象
        return object;
    }

    public void deleteObject(String objId) throws DesignObjectException {
        DesignObject object = getObject(objId);
        if (object == null) {
            throw DesignObjectException.forObjectNotExist(objId);
        }
        // The object's own delete runs first; if it throws, the object stays in the cache.
        object.delete();                  // 删除对象
        objCache.removeObject(objId);     // 从缓存中删除设计对象
    }

    private DesignObject cloneObject(String srcObjectId, String targetId, String newObjectId) throws DesignObjectException {
        // 创建并初始化新的设计对象
        DesignObject srcObject = getObject(srcObjectId);
        if (srcObject == null) {
            throw DesignObjectException.forObjectNotExist(srcObjectId);
        }
        // An empty target id, which is not the same as a null one, means cloning under the
        // source's own parent.
        if ("".equals(targetId) && srcObject.getF_i_parent() != null) {
            targetId =  srcObject.getF_i_parent().getId();
        }
        String key = newObjectId;
        // Without an explicit new id, the source key is reused when that key is free under the
        // target; otherwise the key stays empty and createObject generates a typeName-n key.
        if ((key == null || "".equals(key)) && !isObjectExist(targetId + "." + srcObject.getF_key())) {
            key = srcObject.getF_key();
        }
        DesignObject newObject = createObject(targetId, srcObject.getF_class(), key);
        if (newObject == null) {
            throw DesignObjectException.forFailToCreateObject(srcObject.getF_class());
        }
        // Copies the source's state onto the freshly created object, which keeps its own id, and
        // then saves it.
        newObject.clone(srcObject);
        newObject.save();

        return newObject;
    }

    /**
     * 检查指定标识的设计对象是否存在
     * @param objId 对象标识
     * @return true-被检查的设计对象存在；false-被检查的对象不存在
     */
    public boolean isObjectExist(String objId) {
        // Existence means presence in the cache only; objects not loaded or created through this
        // factory count as absent.
        return getObject(objId) != null;
    }
    /**
     * 获取指定标识的设计对象
     * @param objId 对象标识
     * @return 标识为objId的设计对象。若不存在，则返回null
     */
    public <T extends DesignObject> T getObject(String objId) {
        // 1. 从设计对象缓存中查找指定的设计对象
        T object = objCache.getObject(objId);
        // 2. 如果指定的设计对象在设计对象缓存中未找到，则记录日志并返回null
        if (object == null) {
            logger.debug("未找到指定的设计对象， key=" + objId);
            return null;
        }
        return object;
    }

    public <T extends DesignObject> List<T> findObjects(String parentId, String typeName) {
        List<T> objList;
        // Without a type name, the cache's parent-only lookup is returned unsorted.
        if (typeName == null || "".equals(typeName)) {
            objList = (List<T>) objCache.findObjects(parentId);
        }
        else {
            objList = (List<T>) objCache.findObjects(parentId, typeName);
            try {
                // Sorts in place the list returned by the cache; for a type name with no
                // registered class the exception is swallowed and the list stays in cache order.
                sortList(objList, getObjectType(typeName));
            } catch (DesignObjectException e) {

            }
        }
        return objList;
    }

    /**
     * 递归查找给定对象所有有从属关系的所有对象
     * @param parentId 指定的对象
     * @param typeName 设计对象类型名称
     * @return 给定对象所有有从属的所有对象
     */
    public <T extends DesignObject> List<T> findAllObjects(String parentId, String typeName) {
        List<T> objects = instance().findObjects(parentId, typeName);
        // The count is taken before descendants are linked in, so only the direct children are
        // walked at this level. For example, with children A and B, where A has child C, the
        // result is A, B and then C.
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            List<T> children = findAllObjects(objects.get(i).getId(), typeName);
            if (children != null) {
                ListTool.linkList(objects, children, false);
            }
        }
        return objects;
    }

    public <T extends DesignObject> void sortList(List<T> objList, Class<?> clazz) {
        // The comparator is chosen by whether the class declares an f_order field; otherwise
        // objects sort by caption.
        if (ReflectTool.isFieldExist(clazz, "f_order")) {
            Collections.sort(objList, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    int order1 = 0;
                    int order2 = 0;

                    try {
                        Object value = o1.getAttribute("f_order");
                        // A null f_order counts as 0, so with orders 3 and null the object without
                        // an order comes first. A DesignObjectException leaves any order not yet
                        // read at 0.
                        if (value != null) {
                            order1 = Integer.valueOf(value.toString());
                        }
                        value = o2.getAttribute("f_order");
                        if (value != null) {
                            order2 = Integer.valueOf(value.toString());
                        }
                    } catch (DesignObjectException e) {

                    }

                    return order1 < order2 ? -1 : (order1 == order2 ? 0 : 1);
                }
            });
        }
        else {
            Collections.sort(objList, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    // Plain String.compareTo, so captions compare case-sensitively by character
                    // code.
                    return o1.getF_caption().compareTo(o2.getF_caption());
                }
            });
        }
    }

    public DesignObject loadObject(JsonObject jsonData) throws DesignObjectException {
        // 解析数据
        if (jsonData == null) {
            throw new IllegalArgumentException("无法解析空的json数据对象");
        }

        // 获取数据id
        String objId = null;
        // The id, f_key and f_class properties are all required and must be non-null; each one
        // that is missing raises its own DesignObjectException.
        if (jsonData.has("id") && !jsonData.get("id").isJsonNull()) {
            objId = jsonData.get("id").getAsString();
        }
        else {
            throw new DesignObjectException("json数据未提供对象id，无法完成解析");
        }

        // 获取数据key
        String objKey = null;
        if (jsonData.has("f_key") && !jsonData.get("f_key").isJsonNull()) {
            objKey = jsonData.get("f_key").getAsString();
        }
        else {
            throw new DesignObjectException("json数据未提供对象标识符，无法完成解析");
        }

        // 获取数据class
        String typeName = null;
        if (jsonData.has("f_class") && !jsonData.get("f_class").isJsonNull()) {
            typeName = jsonData.get("f_class").getAsString();
        }
        else {
            throw new DesignObjectException("json数据未提供对象类型，无法完成解析");
        }

        // The parent is derived from the stored id itself, so the record is rebuilt in the same
        // place in the hierarchy.
        String parentId = DesignObjectKeyUtil.getParentId(objId);

        // Loading goes through createObject, so a record whose id is already cached is rejected as
        // a duplicate; load then fills the remaining attributes from the same JSON.
        DesignObject object = createObject(parentId, typeName, objKey);
        object.load(jsonData);

        return object;
    }

    public <T> T buildDesignObject(String typeName) throws DesignObjectException {
        if (!objClasses.containsKey(typeName)) {
            logger.error("没有[" + typeName + "]类型设计对象的构造器");
            throw DesignObjectException.forObjectTypeNotExist(typeName);
        }
        try {
            // Needs an accessible no-argument constructor; the result is cast unchecked to the
            // caller's type.
            return (T)objClasses.get(typeName).newInstance();
        } catch (InstantiationException e) {
            String message = "创建[" + typeName + "]类型对象失败:" + e.getMessage();
            logger.error(message);
            throw new DesignObjectException(message, e);
        } catch (IllegalAccessException e) {
            String message = "创建对象[type=" + typeName + "]失败:" + e.getMessage();
            logger.error(message);
            throw new DesignObjectException(message, e);
        }
    }

    private String buildObjectId(String parentId, String f_class) {
        String objKey = "";
        String objId = "";
        int serial = 0;
        // Serials start at 1 and the first free id wins: with typeName-1 and typeName-2 taken the
        // result uses typeName-3, and if only typeName-2 exists, typeName-1 is reused.
        do {
            serial ++;
            objKey = f_class + "-" + serial;
            objId = DesignObjectKeyUtil.buildObjId(parentId, objKey);
        } while(isObjectExist(objId));

        return objId;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        // Each check runs only after the previous one passes: base package, media ("file" or
        // "db"), target, then mode ("debug" or "release").
        if (config == null) {
            throw new IllegalArgumentException("提供的配置项为空");
        }
        else {
            if (config.getBase_package() == null || "".equals(config.getBase_package())) {
                throw new IllegalArgumentException("未设置设计对象实体类扫描路径");
            }
            else {
                if (config.getMedia() == null || "".equals(config.getMedia())) {
                    throw new IllegalArgumentException("未设置设计对象存取介质");
                }
                else {
                    if (!"file".equals(config.getMedia())  &&
                            !"db".equals(config.getMedia())) {
                        throw new IllegalArgumentException("提供的设计对象存取介质不可识别");
                    }
                    else {
                        if (config.getTarget() == null || "".equals(config.getTarget())) {
                            throw new IllegalArgumentException("未设置设计对象存取目标");
                        }
                        else {
                            if (config.getMode() == null || "".equals(config.getMode())) {
                                throw new IllegalArgumentException("未设置设计对象工厂工作模式");
                            }
                            else {
                                if (!"debug".equals(config.getMode()) && !"release".equals(config.getMode())) {
                                    throw new IllegalArgumentException("提供的设计对象工厂工作模式不可识别");
                                }
                            }
                        }
                    }
                }
            }
        }


        // Stored only after every check has passed, so an invalid config leaves the previous one
        // in place.
        this.config = config;
    }

    public IDesignObjectCache getObjCache() {
        return objCache;
    }

    public void setObjCache(IDesignObjectCache objCache) {
        // Must be set before initialize, getObject or createObject, all of which go straight to
        // the cache.
        this.objCache = objCache;
    }

    public AbstractJsonObjectSerializer getJsonSerializer() {
        return jsonSerializer;
    }

    public void setJsonSerializer(AbstractJsonObjectSerializer jsonSerializer) {
        // Must be set before initialize, which initializes and drains this serializer to load the
        // stored objects.
        this.jsonSerializer = jsonSerializer;
    }
}
