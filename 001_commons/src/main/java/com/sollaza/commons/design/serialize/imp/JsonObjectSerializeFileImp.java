/*
 * Stores design objects as JSON files under the configured file root, and also walks the JSON
 * files found at initialization like a cursor. Load, save and delete turn a group, type and id
 * into one file path, and module objects go into a subfolder named after the id's root segment.
 * The cursor methods share jsonfiles and position, so initialize must run before first, next,
 * current or hasNext.
 */
package com.sollaza.commons.design.serialize.imp;

import com.sollaza.commons.design.Config;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.design.serialize.AbstractJsonObjectSerializer;
import com.sollaza.commons.design.util.DesignObjectKeyUtil;
import com.sollaza.commons.design.util.JsonFileUtil;
import com.sollaza.util.file.DirectoryUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class JsonObjectSerializeFileImp extends AbstractJsonObjectSerializer{
	private String extension=".json";
	private List<String> jsonfiles;
	/**
	 * -1 means no file has been read yet; with a non-empty list, hasNext is then true and next
	 * reads index 0.
	 */
	private int position=-1;
	
	@Override
	public synchronized void initialize(Config config) {
		String source = config.getDesignObjectFileRoot();
		File root=new File(source);
		if(!root.exists()){
			throw new IllegalArgumentException("文件路径["+source+"]不存在");
		}
		// The cursor walks only this list, and the list is refreshed only here.
		jsonfiles=DirectoryUtil.listFilepaths(source,extension );
		position=-1;
	}

	@Override
	public JsonObject load(String groupName, String objType, String key) throws DesignObjectException {
		String filepath = buildObjFilepath(groupName, objType, key);
		return JsonFileUtil.readFile(filepath, DesignObjectFactory.instance().getJsonStringCharset());
	}

	@Override
	public void save(String groupName, String objType, String key, JsonObject jsonObject) throws DesignObjectException {
		String filepath = buildObjFilepath(groupName,objType, key);
		JsonFileUtil.writeFile(filepath, jsonObject,DesignObjectFactory.instance().getJsonStringCharset());
	}
	
	@Override
	public void delete(String groupName,String objType,String objId){
		String filepath = buildObjFilepath(groupName, objType,objId);
		JsonFileUtil.deleteFile(filepath);
	}
	
	/**
	 * Group "module" with id "a.b.c" uses the directory built from root, "module" and "a", plus
	 * "/a.b.c.json"; other groups use root and group only. The root comes from the factory's
	 * config, not from the config passed to initialize.
	 */
	private String buildObjFilepath(String groupName, String objType, String objId) {
		String fileRoot = DesignObjectFactory.instance().getConfig().getDesignObjectFileRoot();
		if ("module".equals(groupName)) {
			// 模块对象按根对象id分目录存放
			fileRoot = DirectoryUtil.buildDirectoryString(fileRoot, new String[] { groupName, DesignObjectKeyUtil.getRootId(objId) });
		} else {
			fileRoot = DirectoryUtil.buildDirectoryString(fileRoot, new String[] { groupName });
		}

		return fileRoot+"/"+objId+extension;		
	}

	@Override
	public JsonObject first() throws DesignObjectException {
		if(jsonfiles!=null&&jsonfiles.size()>0){
			position=0;
			return JsonFileUtil.readFile(jsonfiles.get(0), DesignObjectFactory.instance().getJsonStringCharset());
		}
		return null;
	}

	@Override
	public JsonObject next() throws DesignObjectException {
		if(hasNext()){
			position++;
			return JsonFileUtil.readFile(jsonfiles.get(position), DesignObjectFactory.instance().getJsonStringCharset());
		}
		throw new DesignObjectException("已在最后一个元素位置，无更多元素");
	}

	@Override
	public JsonObject current() throws DesignObjectException {
		if( position>=0 && position < jsonfiles.size()){
			return JsonFileUtil.readFile(jsonfiles.get(position), DesignObjectFactory.instance().getJsonStringCharset());
		}
		return null;
	}

	@Override
	public boolean hasNext() {
		if(jsonfiles==null || jsonfiles.size()==0){
			return false;
		}
		// With 3 files, positions 0 and 1 allow another next; at position 2 this is false and next
		// throws.
		return position < jsonfiles.size()-1;
	}

	@Override
	public int size() {
		if(jsonfiles!=null){
			return jsonfiles.size();
		}else{
			return 0;
		}
	}

}
