/*
 * Serves queries about dictionary relations and their relation data by passing each one straight
 * to an injected reader, adding no logic of its own. Callers get the shared instance through
 * instance(), which first asks the application context for a bean named "DicdataRelationService".
 * If that lookup throws BeansException, it builds a plain instance instead. Each query method
 * calls the reader directly, so setRelationReader must have been called before any query runs.
 */
package com.sollaza.commons.dicdatarelation.service;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.dicdatarelation.access.IDicdataRelationReader;
import com.sollaza.commons.dicdatarelation.entity.DicdataRelation;
import com.sollaza.commons.dicdatarelation.entity.DicdataRelationData;
import com.sollaza.commons.dicdatarelation.exception.DicdataRelationException;
import com.sollaza.commons.dictionary.entity.DictionaryData;

import java.util.List;

import org.springframework.beans.BeansException;

/** 
 * <b>function:</b>字典关系数据服务类
 */
public class DicdataRelationService {

	/**
	 * 静态实例
	 */
	private static DicdataRelationService singleton;
	
	/**
	 * Null until setRelationReader is called; none of the query methods checks it before use.
	 */
	private IDicdataRelationReader relationReader;

	public void setRelationReader(IDicdataRelationReader relationReader) {
		this.relationReader = relationReader;
	}

	/**
	 * <b>function:</b>获取静态实例
	 */
	public static DicdataRelationService instance(){
		// The context lookup runs only while nothing is cached; after the first success or
		// fallback, the same object is returned on every later call.
		if(singleton == null){
			try {
				singleton = ContextHolder.instance().getBean("DicdataRelationService");
			} catch (BeansException e) {
				// Fallback when the context cannot supply the bean: this instance has no reader,
				// so its queries cannot succeed until setRelationReader is called on it.
				singleton = new DicdataRelationService();
			}
		}
		return singleton;
	}

	public List<DicdataRelation> getRelationList() throws DicdataRelationException{
		return relationReader.getRelationList();
	}
	
	public DicdataRelation findRelationById(long id) throws DicdataRelationException{
		return relationReader.findRelationById(id);
	}
	
	public DicdataRelation findRelationByKey(String key) throws DicdataRelationException{
		return relationReader.findRelationByKey(key);
	}
	
	public List<DicdataRelationData> getRelationDataListByRelationId(long relationId) throws DicdataRelationException{
		return relationReader.getRelationDataList(relationId);
	}
	
	/**
	 * pagenum, limit and query are passed to the reader unchanged, with no range or null checks
	 * here.
	 */
	public List<DicdataRelationData> getRelationDataListIntoPages(long relationId
			, int pagenum, int limit, String query) throws DicdataRelationException{
		return relationReader.getRelationDataListIntoPages(relationId, pagenum, limit, query);
	}
	
	public long getRelationDataTotalById(long relationId) throws DicdataRelationException{
		return relationReader.getRelationDataTotalById(relationId);
	}
	
	public DicdataRelationData findRelationDataById(long id) throws DicdataRelationException{
		return relationReader.findRelationDataById(id);
	}
	
	/**
	 * Finds the one relation data entry that links the given source data id to the given target
	 * data id within a single relation.
	 */
	public DicdataRelationData findRelationDataBySourceTargetId(long relationId
			, long sourceDataId, long targetDataId) throws DicdataRelationException{
		return relationReader.findRelationDataBySourceTargetId(relationId, sourceDataId, targetDataId);
	}
	
	/**
	 * Takes a relation id plus a source id and returns the reader's order value as a long.
	 */
	public long getRelationDataOrder(long relationId, long sourceId) throws DicdataRelationException{
		return relationReader.getRelationDataOrder(relationId, sourceId);
	}
	
	public List<DicdataRelationData> findRelationDataListByRelationAndSourceDataId(
			long relationId, long sourceDataId) throws DicdataRelationException{
		return relationReader.findRelationDataListByRelationAndSourceDataId(relationId, sourceDataId);
	}
	
	public List<DicdataRelation> findRelationBySourceDicId(long id) throws DicdataRelationException{
		return relationReader.findRelationBySourceDicId(id);
	}
	
	public List<DicdataRelation> findRelationByTargetDicId(long id) throws DicdataRelationException{
		return relationReader.findRelationByTargetDicId(id);
	}
	
	/**
	 * Direction matters: given a source data id, this returns target-side dictionary data, and the
	 * next method does the reverse.
	 */
	public List<DictionaryData> getTargetDataByRelationAndSourceDataId(long relationId
			, long sourceDataId) throws DicdataRelationException{
		return relationReader.getTargetDataByRelationAndSourceDataId(relationId, sourceDataId);
	}
	
	public List<DictionaryData> getSourceDataByRelationAndTargetDataId(long relationId
			, long targetDataId) throws DicdataRelationException{
		return relationReader.getSourceDataByRelationAndTargetDataId(relationId, targetDataId);
	}
	
	/**
	 * Unlike the methods above, this and the next take only the relation id and return every data
	 * entry on one side of the relation.
	 */
	public List<DictionaryData> getSourceDataByRelationId(long relationId) throws DicdataRelationException{
		return relationReader.getSourceDataByRelationId(relationId);
	}
	
	public List<DictionaryData> getTargetDataByRelationId(long relationId) throws DicdataRelationException{
		return relationReader.getTargetDataByRelationId(relationId);
	}
	
	/**
	 * Takes string keys for the relation and the data instead of numeric ids; the reader resolves
	 * them.
	 */
	public List<DictionaryData> getTargetDataByRelationAndSourceDataKey(String relation
			, String sourceData) throws DicdataRelationException{
		return relationReader.getTargetDataByRelationAndSourceDataKey(relation, sourceData);
	}
	
	public List<DictionaryData> getSourceDataByRelationAndTargetDataKey(
			String relation, String targetData) throws DicdataRelationException{
		return relationReader.getSourceDataByRelationAndTargetDataKey(relation, targetData);
	}
	
	/**
	 * Returns the source side of the relation named by key; getTargetDataByRelationKey below
	 * returns the target side.
	 */
	public List<DictionaryData> getSourceDataByRelationKey(String relation)
			throws DicdataRelationException {
		return relationReader.getSourceDataByRelationKey(relation);
	}

	public List<DictionaryData> getTargetDataByRelationKey(String relation)
			throws DicdataRelationException {
		return relationReader.getTargetDataByRelationKey(relation);
	}
}
