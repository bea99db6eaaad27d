package com.sollaza.commons.ufs;

import com.sollaza.commons.ufs.exception.UFSException;
import com.sollaza.commons.ufs.index.entity.FileInfoDao;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 统一文件服务的实现接口
 */
public interface IUnifiedFileService {

    /**
     * 生成不重复的文件标识
     * @return fileid
     */
    String generateFileId();

    /**
     * 获取文件信息
     *
     * @param fileId
     * @return
     * @throws UFSException
     */
    FileInfoDao getFileInfo(String fileId) throws UFSException;

    /**
     * 保存文件信息
     *
     * @param fileInfo
     * @throws UFSException
     */
    void saveFileInfo(FileInfoDao fileInfo) throws UFSException;

    /**
     * 判断文件是否存在
     *
     * @param fileId
     * @return
     * @throws UFSException
     */
    boolean isFileExist(String fileId) throws UFSException;


    /**
     * 下载文件，
     *
     * @param os
     * @param fileId        文件fileid
     * @param position      文件存放位置
     * @throws UFSException
     */
    void readFile(OutputStream os, String fileId, String position) throws UFSException;


    /**
     * 上传文件
     *
     * @param inputStream
     * @param fileId      文件id
     * @param position    文件存放位置
     * @param fileLength  文件大小
     * @return
     * @throws UFSException
     */
    String uploadFile(InputStream inputStream, String fileId, String position, long fileLength) throws UFSException;

    /**
     * 删除文件
     *
     * @param fileId 文件id
     * @return
     * @throws UFSException
     */
    boolean deleteFile(String fileId) throws UFSException;


    /**
     * 获取文件的url
     *
     * @param fileId
     * @return
     * @throws UFSException
     */
    String getFileUrl(String fileId) throws UFSException;


    /**
     * 通过文件id、文件名称、文件大小，查找文件信息
     *
     * @param appId
     * @param nodeId
     * @param relate
     * @return
     * @throws UFSException
     */
    List<FileInfoDao> findFileInfo(String appId, String nodeId, String relate) throws UFSException;

    /**
     * 指定文件id，修改文件流
     *
     * @param inputStream 文件流
     * @param fileId      文件id
     * @param position
     * @param fileLength
     * @return
     * @throws UFSException
     */
    String updateFile(InputStream inputStream, String fileId, String position, long fileLength) throws UFSException;


}
