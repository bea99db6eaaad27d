/*
 * Reads static dictionaries and their entries from DesignObjectFactory and shapes them for callers
 * in three ways: as a nested value/text tree, as a flat id/key/value list, or by mapping one
 * stored value to its caption. Entries are found by parent id together with the
 * StaticDictionaryData type name. getDictionaryDatas feeds the tree, while getAllDictionaryDatas
 * feeds the flat list and the lookup.
 */
package com.sollaza.commons.engine.sdictionary;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.StaticDictionary;
import com.sollaza.commons.engine.design.entity.db.StaticDictionaryData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class StaticDictionaryService {
	private static StaticDictionaryService singleton;
	public static StaticDictionaryService instance(){
		if (singleton == null){
			singleton = new StaticDictionaryService();
		}
		return singleton;
	}
	
	
	public StaticDictionary getDictionary(String id){
		return DesignObjectFactory.instance().getObject(id);
	}
	
	
	public List<StaticDictionaryData> getDictionaryDatas(String parentId){
		return DesignObjectFactory.instance().findObjects(parentId, DesignObjectFactory.instance().getTypeName(StaticDictionaryData.class));
	}
	
	public List<StaticDictionaryData> getAllDictionaryDatas(String parentId){
		return DesignObjectFactory.instance().findAllObjects(parentId, DesignObjectFactory.instance().getTypeName(StaticDictionaryData.class));
	}
	
	/**
	 * Recurses once per entry, using each entry's id as the parent for its own children, so the
	 * depth of the tree follows the stored hierarchy; a leaf gets no children key at all rather
	 * than an empty array.
	 */
	public JsonArray getDictionaryDataTrees(String parentId){
		JsonArray datas = new JsonArray();
		List<StaticDictionaryData> dictDatas = this.getDictionaryDatas(parentId);
		for (int i = 0; i<dictDatas.size(); i++){
			StaticDictionaryData dictData = dictDatas.get(i);
			JsonObject data = new JsonObject();
			
			data.addProperty("value", dictData.getF_name());
			data.addProperty("text", dictData.getF_caption());
			JsonArray children = this.getDictionaryDataTrees(dictData.getId());
			if (children.size() > 0){
				data.add("children", children);
			}
			datas.add(data);
		}
		return datas;
	}
	
	public JsonArray getDictionaryDataJsons(String dictionaryKey){
		JsonArray datas = new JsonArray();
		List<StaticDictionaryData> dictDatas = this.getAllDictionaryDatas(dictionaryKey);
		for (int i = 0; i<dictDatas.size(); i++){
			StaticDictionaryData dictData = dictDatas.get(i);
			JsonObject data = new JsonObject();
			data.addProperty("id", dictData.getId());
			data.addProperty("key", dictData.getF_name());
			data.addProperty("value", dictData.getF_caption());
			datas.add(data);
		}
		return datas;
		
	}
	
	/**
	 * Returns the caption of the first entry whose name equals value, or value itself when no
	 * entry matches, so unknown codes and a null value pass through unchanged.
	 */
	public String parseDictionaryData(String dictionaryId, String value){
		for (StaticDictionaryData dictData : this.getAllDictionaryDatas(dictionaryId)){
			if (dictData.getF_name() != null && dictData.getF_name().equals(value)){
				return dictData.getF_caption();
			}
		}
		return value;
	}

}
