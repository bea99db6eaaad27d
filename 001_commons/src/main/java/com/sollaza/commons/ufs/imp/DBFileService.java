/*
 * Keeps file metadata in the shared FileIndexManager singleton and file bytes in an injected
 * IFileAccessor, which must be set before any content call. Index calls pass straight through,
 * while content calls wrap each FileAccessorException in a UFSException that names position and
 * fileId. Deleting removes the index entry first and the content second. Updating replaces content
 * at the caller's position and keeps an in-memory copy of the old bytes so they can be restored.
 */
package com.sollaza.commons.ufs.imp;

import com.sollaza.commons.ufs.IUnifiedFileService;
import com.sollaza.commons.ufs.access.IFileAccessor;
import com.sollaza.commons.ufs.exception.FileAccessorException;
import com.sollaza.commons.ufs.exception.UFSException;
import com.sollaza.commons.ufs.index.FileIndexManager;
import com.sollaza.commons.ufs.index.entity.FileInfoDao;
import com.mixky.toolkit.GuidTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DBFileService implements IUnifiedFileService {

	/**
	 * Backend that holds the file bytes; it starts null and is supplied through setFileAccessor.
	 */
	private IFileAccessor fileAccessor;

	public IFileAccessor getFileAccessor() {

		return fileAccessor;
	}

	public void setFileAccessor(IFileAccessor fileAccessor) {

		this.fileAccessor = fileAccessor;
	}

	@Override
	public String generateFileId() {

		return GuidTool.createFormatGuid();
	}

	@Override
	public FileInfoDao getFileInfo(String fileId) throws UFSException {
		return FileIndexManager.instance().getFileInfo(fileId);
	}

	@Override
	public void saveFileInfo(FileInfoDao fileInfo) throws UFSException {
		try {

			FileIndexManager.instance().saveFileInfo(fileInfo);
		}
		catch (UFSException e) {
			// The message reads the uuid from fileInfo, so fileInfo must be non-null when the
			// index save fails.
			throw new UFSException("保存文件信息失败【"+fileInfo.getF_file_uuid()+"】", e);
		}		
	}

	@Override
	public boolean isFileExist(String fileId) throws UFSException {

		 return FileIndexManager.instance().isFileExist(fileId);
	}

	@Override
	public void readFile(OutputStream os, String fileId, String position) throws UFSException {

		try {

			fileAccessor.readFile(os, fileId, position);
		} 
		catch (FileAccessorException e) {
			throw new UFSException("读取文件到指定的输出流失败【" + position + "/" + fileId + "】", e);
		}
	}

	@Override
	public String uploadFile(InputStream is, String fileId, String position, long fileLength) throws UFSException {

		try {

			return fileAccessor.writeFile(is, fileId, position, fileLength);
		}
		catch (FileAccessorException e) {
			e.printStackTrace();
			throw new UFSException("读取文件到指定的输出流失败【" + position + "/" + fileId + "】", e);
		}
	}

	@Override
	public boolean deleteFile(String fileId) throws UFSException {

		// The position comes from the stored index entry, not from the caller, so a fileId with no
		// index entry is rejected below.
		FileInfoDao fileInfo = getFileInfo(fileId);

		if (fileInfo != null) {

			// The index entry is removed before the content, so a failed content delete still
			// leaves the file absent from the index.
			FileIndexManager.instance().deleteFileInfo(fileInfo);

			try {
				return fileAccessor.deleteFile(fileId, fileInfo.getF_position());
			}
			catch (FileAccessorException e) {
				throw new UFSException("文件删除失败【" + fileInfo.getF_position() + "/" + fileId + "】", e);
			}
		}
		else {

			throw new UFSException("文件不存在！");
		}
	}

	@Override
	public String getFileUrl(String fileId) throws UFSException {

		return null;
	}

	@Override
	public List<FileInfoDao> findFileInfo(String appId, String nodeId, String relate) throws UFSException {
		return FileIndexManager.instance().findFileInfo(appId, nodeId, relate);
	}

	@Override
	public String updateFile(InputStream inputStream, String fileId, String position, long fileLength) throws UFSException {
		try {
			// The whole original file is buffered in memory so it can be written back if the new
			// content fails to write.
			ByteArrayOutputStream original = new ByteArrayOutputStream();
			fileAccessor.readFile(original, fileId, position);
			boolean delete = fileAccessor.deleteFile(fileId, position);
			// A false result from the accessor aborts the update before any new content is
			// written.
			if(!delete)
			{
				throw new UFSException("删除原文件失败【fileId："+fileId+"】");
			}
			try {
				return fileAccessor.writeFile(inputStream, fileId, position, fileLength);
			} catch (FileAccessorException e) {
				// 写入新内容失败时恢复原文件
				fileAccessor.writeFile(new ByteArrayInputStream(original.toByteArray()), fileId, position, original.size());
				// After the old bytes are rewritten at the same fileId and position, the original
				// write error is rethrown and wrapped by the outer catch.
				throw e;
			}
		}
		catch (FileAccessorException e) {
			throw new UFSException("读取文件到指定的输出流失败【" + position + "/" + fileId + "】", e);
		}
		
	}

}
