/*
 * Uploads a list of files over FTP on one background thread and one connection. It connects, logs
 * in, switches to binary passive mode, and walks into the target directory, creating missing
 * levels. Each file is then stored under a new generated name. Results reach the listener through
 * a main-looper handler: onNext for each file in order, then onCompleted once, or onError once at
 * the first failure, after which the remaining files are skipped. The listener must be set before
 * an upload starts.
 */
package com.evlavik.fangyuanbaili.comm.ftp;

import android.os.Handler;
import android.os.Looper;

import com.evlavik.fangyuanbaili.CustomConfig;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * FTP 上传图片：在后台线程上传，回调回到 UI 线程。每传完一个文件 onNext(新文件名, 目录)，全部传完 onCompleted，出错 onError。
 * 服务器为系统属性 fybl.ftp.host（默认 127.0.0.1）、fybl.ftp.port（默认 CustomConfig.FTP_PORT）。
 */
public class FtpUploadUtils {

	public interface OnUploadListener {
		void onCompleted();

		void onError(Throwable e);

		void onNext(String uploadedName, String type);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnUploadListener listener;

	public void setListener(OnUploadListener listener) {
		this.listener = listener;
	}

	public void upLoadFile(File file, String remoteDir) {
		// A single file goes through the list path, so the order of callbacks is the same.
		upLoadListFiles(Collections.singletonList(file), remoteDir);
	}

	public void upLoadListFiles(final List<File> files, final String remoteDir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FTPClient ftp = new FTPClient();
				try {
					// Host and port are read from system properties at upload time, so a change
					// affects only later uploads.
					ftp.connect(System.getProperty("fybl.ftp.host", "127.0.0.1"), Integer.getInteger("fybl.ftp.port", CustomConfig.FTP_PORT));
					// login reports rejection by returning false, so this turns it into an
					// exception that reaches onError.
					if (!ftp.login(CustomConfig.LOGIN_NAME, CustomConfig.LOGIN_PWD)) {
						throw new IOException("FTP login refused: " + ftp.getReplyString());
					}
					// Binary type keeps image bytes free of line-ending translation.
					ftp.setFileType(FTP.BINARY_FILE_TYPE);
					ftp.enterLocalPassiveMode();
					changeDirectory(ftp, remoteDir);
					for (int i = 0; i < files.size(); i++) {
						File file = files.get(i);
						String name = file.getName();
						// The name is the current milliseconds, an underscore, the list index and
						// the original extension, e.g. photo.jpg at index 2 becomes
						// <millis>_2.jpg. A name without a dot gets no extension. The index keeps
						// names within one batch distinct even when the milliseconds repeat.
						String uploadedName = System.currentTimeMillis() + "_" + i + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
						InputStream in = new FileInputStream(file);
						try {
							// storeFile also reports refusal by returning false. The stream is
							// closed in finally whether or not the store succeeded.
							if (!ftp.storeFile(uploadedName, in)) {
								throw new IOException("FTP upload of " + file + " refused: " + ftp.getReplyString());
							}
						} finally {
							in.close();
						}
						// Posted only after the file is stored. It passes remoteDir as given.
						next(uploadedName, remoteDir);
					}
					ftp.logout();
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onCompleted();
						}
					});
				} catch (final Exception e) {
					// Any exception, including a missing local file, ends the whole batch with
					// this single onError.
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(e);
						}
					});
				} finally {
					// Disconnect runs on success and on failure alike. Its own IOException is
					// dropped, because the result has already been posted.
					try {
						ftp.disconnect();
					} catch (IOException ignored) {
					}
				}
			}
		}).start();
	}

	private void next(final String uploadedName, final String remoteDir) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNext(uploadedName, remoteDir);
			}
		});
	}

	/** 进入目录（如 "product/"），没有的层级先建 */
	private static void changeDirectory(FTPClient ftp, String remoteDir) throws IOException {
		// With null, files go into the directory the session starts in.
		if (remoteDir == null) {
			return;
		}
		// Each non-empty segment is entered in turn, so "a//b/" and "a/b" behave the same, and a
		// leading slash is ignored. A segment that cannot be entered is created and then entered;
		// if either step fails, the upload is aborted.
		for (String dir : remoteDir.split("/")) {
			if (dir.length() > 0 && !ftp.changeWorkingDirectory(dir)) {
				if (!ftp.makeDirectory(dir) || !ftp.changeWorkingDirectory(dir)) {
					throw new IOException("FTP cannot enter " + remoteDir + ": " + ftp.getReplyString());
				}
			}
		}
	}
}
