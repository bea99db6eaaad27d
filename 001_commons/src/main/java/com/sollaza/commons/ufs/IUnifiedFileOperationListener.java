package com.sollaza.commons.ufs;

import com.sollaza.commons.ufs.index.entity.FileInfo;

import java.io.InputStream;

/**
 * 文件操作监听事件
 */
public interface IUnifiedFileOperationListener {

    /**
     * 上传文件之后的回调函数
     *
     * @param inputStream
     * @param fileInfo
     * @param userId
     */
    void afterFileUpload(InputStream inputStream, FileInfo fileInfo, long userId);

    /**
     * 修改文件之后的回调函数
     *
     * @param inputStream
     * @param fileInfo
     * @param userId
     */
    void afterFileUpdate(InputStream inputStream, FileInfo fileInfo, long userId);

    /**
     * 删除文件之后的回调函数
     *
     * @param fileId
     * @param userId
     */
    void afterFileDelete(String fileId, long userId);
}
