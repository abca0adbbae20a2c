// Stand-in for the FTP server the client uploads images to (a server that cannot be had here); see the class comment.
package com.evlavik.stubs;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.evlavik.fangyuanbaili.CustomConfig;

/**
 * Stand-in for the FTP server the client's FtpUploadUtils uploads images to (fybl.ftp.host:fybl.ftp.port,
 * default 127.0.0.1:2122). Apache FtpServer with one user, the app's login (CustomConfig.LOGIN_NAME /
 * LOGIN_PWD), who may write, rooted at the upload folder (system property fybl.upload.dir, default
 * target/upload). Jetty serves that folder at its root context, so a file stored as product/NNN.jpg is the
 * image at RESOURCE_PATH (http://127.0.0.1:8080/) + product/NNN.jpg.
 */
public class FtpUploadServer {

	private final Listener listener;

	private FtpUploadServer(int port, File root) throws FtpException {
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(port);
		listener = listenerFactory.createListener();
		BaseUser user = new BaseUser();
		user.setName(CustomConfig.LOGIN_NAME);
		user.setPassword(CustomConfig.LOGIN_PWD);
		user.setHomeDirectory(root.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		NativeFileSystemFactory fileSystem = new NativeFileSystemFactory();
		fileSystem.setCreateHome(true);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener);
		factory.setFileSystem(fileSystem);
		factory.getUserManager().save(user);
		factory.createServer().start();
	}

	/** Starts the stand-in on port (0: any free port), storing uploads under root. */
	public static FtpUploadServer start(int port, File root) throws FtpException {
		return new FtpUploadServer(port, root);
	}

	/** The port it listens on, the value for fybl.ftp.port. */
	public int port() {
		return listener.getPort();
	}

	public static void main(String[] args) throws FtpException {
		File root = new File(System.getProperty("fybl.upload.dir", "target/upload"));
		System.out.println("FTP stand-in at 127.0.0.1:" + start(Integer.getInteger("fybl.ftp.port", CustomConfig.FTP_PORT), root).port()
				+ ", files in " + root.getAbsolutePath());
	}
}
