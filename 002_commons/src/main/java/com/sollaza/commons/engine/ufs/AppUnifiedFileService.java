/*
 * Fronts a pluggable IUnifiedFileService storage backend, keeping FileInfoDao metadata and audit
 * fields alongside each content operation and notifying an optional listener afterward. The
 * instance comes from the context bean "AppUnifiedFileService" or, failing that, a plain new
 * object whose fileService and listener stay null until the setters run. Uploads pick or generate
 * a file id, reject duplicates, store the content, and then save metadata with the returned
 * position. Reads, updates and metadata edits first load the DAO by id.
 */
package com.sollaza.commons.engine.ufs;

import com.sollaza.commons.context.ContextHolder;
import com.sollaza.commons.context.ContextVariableTypes;
import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.commons.ufs.IUnifiedFileOperationListener;
import com.sollaza.commons.ufs.IUnifiedFileService;
import com.sollaza.commons.ufs.exception.UFSException;
import com.sollaza.commons.ufs.index.entity.FileInfo;
import com.sollaza.commons.ufs.index.entity.FileInfoDao;
import com.mixky.toolkit.FileTool;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppUnifiedFileService {
	private static AppUnifiedFileService singleton;
	/**
	 * Lazily created once: any exception from the context lookup is swallowed, and the fallback
	 * instance needs setFileService before any file operation.
	 */
	public static AppUnifiedFileService instance() {
		if(singleton==null){
			try{
				singleton= ContextHolder.instance().getBean("AppUnifiedFileService");
			}catch(Exception e){}
			if(singleton==null){
				singleton=new AppUnifiedFileService();
			}
		}
		return singleton;
	}
	
	private IUnifiedFileService fileService;
	private IUnifiedFileOperationListener listener;
	/**
	 * The id comes from fileInfo's uuid or is generated when fileInfo or its uuid is null; name
	 * and title fall back to that id when not supplied.
	 */
	public FileInfo uploadFile(InputStream inputStream, FileInfo fileInfo, User user,
			 long fileLength) throws UFSException {
		FileInfoDao fid=new FileInfoDao();
		String fileId=null;
		if(fileInfo==null){
			fileId=fileService.generateFileId();
			fid.setF_file_name(fileId);
			fid.setF_file_title(fileId);
		}else{
			if(fileInfo.getF_file_uuid()==null){
				fileId=fileService.generateFileId();
			}else{
				fileId=fileInfo.getF_file_uuid();
			}
			fid.updateInfo(fileInfo);			
			if(fid.getF_file_name()==null){
				fid.setF_file_name(fileId);
			}
			if(fid.getF_file_title()==null){
				fid.setF_file_title(fileId);
			}
		}
		
		// Duplicates are rejected before any content is written, so an existing file is never
		// overwritten by an upload.
		if(fileService.isFileExist(fileId)){
			throw new UFSException("文件已存在【fileId："+fileId+"】");
		}
		
		fid.setF_file_uuid(fileId);
		
		// The DAO's position is passed as a preference, and the position the backend returns is
		// what gets saved.
		String position=fileService.uploadFile(inputStream,fileId, fid.getF_position(), fileLength);
		
		fid.setF_position(position);
		// The app and node ids come from the current context variables, not from the caller's
		// fileInfo.
		fid.setF_app_id(ContextVariablesParser.instance().get(ContextVariableTypes.AppId.toString()));
		fid.setF_node_id(ContextVariablesParser.instance().get(ContextVariableTypes.NodeId.toString()));
		
		// user must be non-null, since getUserInfo and the listener call dereference it.
		fid.setF_creator_info(getUserInfo(user));
		fid.setF_create_time(new Date());
		fid.setF_updator_info(getUserInfo(user));
		fid.setF_update_time(new Date());
		fid.setF_length(fileLength);
				
		// Metadata is saved only after the content upload returns, so the listener sees the stored
		// record.
		fileService.saveFileInfo(fid);
		if(listener!=null){
			listener.afterFileUpload(inputStream,FileInfo.fromDao(fid),user.getId());
		}
		return FileInfo.fromDao(fid);
	}

	/**
	 * Keeps the existing uuid and creator fields, replacing only content, position, length and
	 * updater audit data.
	 */
	public FileInfo updateFile(InputStream inputStream, String fileId, User user,
			long fileLength) throws UFSException {
		FileInfoDao fid=fileService.getFileInfo(fileId);
		String position=fileService.updateFile(inputStream,fid.getF_file_uuid(), fid.getF_position(), fileLength);
		fid.setF_position(position);
				
		fid.setF_updator_info(getUserInfo(user));
		fid.setF_update_time(new Date());
		fid.setF_length(fileLength);
		fileService.saveFileInfo(fid);
		FileInfo fileInfo=FileInfo.fromDao(fid);
		if(listener!=null){
			listener.afterFileUpdate(inputStream,fileInfo,user.getId());
		}
		return fileInfo;
	}

	public void readFile(OutputStream os,String fileId) throws UFSException {
		FileInfoDao fid=fileService.getFileInfo(fileId);

		// A DAO with id 0 is treated the same as no record.
		if(fid==null || fid.getId()==0){
			throw new UFSException("获取文件信息失败【fileId："+fileId+"】");
		}
		
		fileService.readFile(os,fid.getF_file_uuid(),fid.getF_position());
		
	}

	/**
	 * Deletion is delegated by id alone, without first loading metadata.
	 */
	public void deleteFile(String fileId,User user) throws UFSException {
		fileService.deleteFile(fileId);
		if(listener!=null){
			listener.afterFileDelete(fileId, user.getId());
		}
	}

	/**
	 * Changes only metadata through updateInfo plus updater audit fields; stored content is not
	 * touched.
	 */
	public FileInfo updateFileInfo( String fileId,FileInfo fileInfo, User user)
			throws UFSException {
		FileInfoDao fid=fileService.getFileInfo(fileId);
		if(fid==null || fid.getId()==0){
			throw new UFSException("获取文件信息失败【fileId："+fileId+"】");
		}
		fid.updateInfo(fileInfo);
		fid.setF_update_time(new Date());
		fid.setF_updator_info(getUserInfo(user));
		
		fileService.saveFileInfo(fid);
			
		return FileInfo.fromDao(fid);
	}
	
	public String getFileUrl(String fileId,User user) throws UFSException{
		return fileService.getFileUrl(fileId);
	}
	
	public FileInfo getFileInfo(String fileId)
			throws UFSException{
		FileInfoDao fid=fileService.getFileInfo(fileId);
		if(fid==null || fid.getId()==0){
			throw new UFSException("文件不存在【fileId："+fileId+"】");
		}
		return FileInfo.fromDao(fid);
	}

	/**
	 * Each DAO is converted to a FileInfo in the order the backend returns them.
	 */
	public List<FileInfo> findFileInfo(String appId,String nodeId,String relate) throws UFSException{		
		List<FileInfo> fis=new ArrayList<FileInfo>();
		List<FileInfoDao> fids= fileService.findFileInfo( appId, nodeId, relate);
		for(int i=0;i<fids.size();i++){
			fis.add(FileInfo.fromDao(fids.get(i)));
		}
		return fis;
	}
	
	
	/**
	 * Only name, title and extension are filled from the file name, so passing the result to
	 * uploadFile makes it generate a new id.
	 */
	public FileInfo createFileInfo(File file) throws UFSException {
		FileInfo fi=new FileInfo();
		fi.setF_file_name(FileTool.getFileName(file.getName()));
		fi.setF_file_title(FileTool.getFileNameWithoutExt(file.getName()));
		fi.setF_file_extend(FileTool.getFileExtension(file.getName()));
		return fi;
	}


	public void setFileService(IUnifiedFileService fileService) {
		this.fileService = fileService;
	}

	public void setListener(IUnifiedFileOperationListener listener) {
		this.listener = listener;
	}

	/**
	 * Formats the audit string as caption followed by id in parentheses, e.g. caption "Admin" with
	 * id 7 gives "Admin(7)".
	 */
	private String getUserInfo(User user) {
		return user.getF_caption()+"("+user.getId()+")";
	}
	
}
