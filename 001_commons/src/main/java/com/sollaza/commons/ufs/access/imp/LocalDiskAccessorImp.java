/*
 * Stores, reads and deletes files on the local disk under a configured root directory. Every path
 * is the plain string root + position + fileId, and checkInRoot resolves it canonically and
 * rejects it unless it lies under the root, before any stream is opened or file deleted. writeFile
 * and readFile copy bytes in 1024-byte chunks through streams from the private helpers.
 */
package com.sollaza.commons.ufs.access.imp;

import com.sollaza.commons.ufs.access.IFileAccessor;
import com.sollaza.commons.ufs.exception.FileAccessorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalDiskAccessorImp implements IFileAccessor {
	/** 文件根地址 */
	private String rootPath;
	
	/**
	 * 取得文件根地址
	 * @return 文件根地址
	 */
	public String getRootPath() {
		return rootPath;
	}
	
	/**
	 * 设置文件根地址
	 * @param rootPath 文件根地址
	 */
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
	
	/**
	 * Returns the position it was given as the stored location; an existing file is overwritten,
	 * since FileOutputStream opens without append.
	 */
	@Override
	public String writeFile(InputStream is, String fileId,String position, long fileLength)
			throws FileAccessorException {
		OutputStream os = getOutputStream(fileId, position);
		// Only the file stream is closed here; the caller's input stream stays open.
		try (os) {
			byte buffer[] = new byte[1024];
			int c;
			while ((c = is.read(buffer)) != -1) {
				os.write(buffer, 0, c);
			}
		} catch (IOException e) {
			throw new FileAccessorException("从输入流中写入文件失败【" + fileId + "】！" , e);
		}
		return position;
	}

	@Override
	public void readFile(OutputStream os, String fileId, String position) throws FileAccessorException {
		InputStream is = getInputStream(fileId, position);
		// Closes only the file stream; the caller's output stream is neither closed nor flushed.
		try (is) {
			byte buffer[] = new byte[1024];
			int c;
			while ((c = is.read(buffer)) != -1) {
				os.write(buffer, 0, c);
			}
		} catch (IOException e) {
			throw new FileAccessorException("从输入流中写入文件失败【" + fileId + "】！" , e);
		}
	}
	
	@Override
	public boolean deleteFile(String fileId, String position) throws FileAccessorException {
		if (fileId == null || "".equals(fileId)) {
			throw new FileAccessorException("文件标识非法！");
		}
		// Unlike getPosition, a null position is concatenated as is.
		File file = checkInRoot(new File(rootPath + position + fileId));
		if(file.exists() && file.isFile()){
			try {
				return file.delete();
			} catch (Exception e) {
				throw new FileAccessorException("删除文件失败【" + file.getName() + "】！" , e);
			}
		}else{
			throw new FileAccessorException("文件【" + fileId + "】不存在！");
		}
	}
	
	@Override
	public String getFileUrl(String fileId) {
		// The link carries only fileId, not position.
		return "/UFSDownload.do?fileId=" + fileId;
	}
	
	public String getPosition(String fileId,String position){
		// No separator is inserted, so rootPath and position need trailing separators:
		// "/data/ufs/" + "img/" + "a.png" gives "/data/ufs/img/a.png", and a null position gives
		// "/data/ufs/a.png".
		return rootPath + (position == null ? "" : position) + fileId;
	}
	
	private File checkInRoot(File file) throws FileAccessorException {
		String root = rootPath == null ? "" : rootPath;
		String base;
		String target;
		try {
			// An empty root resolves against the working directory; canonical paths collapse ".."
			// and links before the comparison.
			base = new File(root.isEmpty() ? "." : root).getCanonicalPath();
			target = file.getCanonicalPath();
		} catch (IOException e) {
			throw new FileAccessorException("文件标识非法！", e);
		}
		boolean dirRoot = root.isEmpty() || root.endsWith("/") || root.endsWith(File.separator);
		// With root "/data/ufs/" the prefix is "/data/ufs/", so "/data/ufs/img/a.png" passes and
		// "/data/other/a.png" throws; a root without a trailing separator is compared as given.
		String prefix = dirRoot && !base.endsWith(File.separator) ? base + File.separator : base;
		if (!target.startsWith(prefix)) {
			throw new FileAccessorException("文件标识非法！");
		}
		return file;
	}

	private InputStream getInputStream(String fileId,String position) throws FileAccessorException {
		if (fileId == null || "".equals(fileId)) {
			throw new FileAccessorException("文件标识非法！");
		}
		File file = checkInRoot(new File(getPosition(fileId, position)));
		if (!file.exists()) {
			throw new FileAccessorException("文件【" + fileId + "】不存在！");
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new FileAccessorException("获取文件读入流失败【" + file.getName() + "】！" , e);
		}
	}

	private OutputStream getOutputStream(String fileId,String position) throws FileAccessorException {
		if (fileId == null || "".equals(fileId)) {
			throw new FileAccessorException("文件标识非法！");
		}
		File file = checkInRoot(new File(getPosition(fileId, position)));
		// Missing parent directories are created before the empty file, so writing into a new
		// position works.
		if (!file.exists()) {
			if (!file.getParentFile().exists()) {
				if (!file.getParentFile().mkdirs()) {
					throw new FileAccessorException("文件存储路径创建失败【" + rootPath + "】！");
				}
			}
			try {
				if (!file.createNewFile()) {
					throw new FileAccessorException("文件创建失败【" + file.getName() + "】！");
				}
			} catch (IOException e) {
				throw new FileAccessorException("文件创建失败【" + file.getName() + "】！" , e);
			}
		}

		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			throw new FileAccessorException("获取文件输出流失败【" + file.getName() + "】！" , e);
		}
	}
}
