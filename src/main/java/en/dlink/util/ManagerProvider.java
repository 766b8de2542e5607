/*
 * Looks up the network, file and upload manager beans by name in the Spring context that
 * Initializer stored, so these methods work only after contextInitialized has run.
 */
package en.dlink.util;

import en.dlink.service.IFileManager;
import en.dlink.service.INetworkManager;
import en.dlink.service.IUploadManager;

public class ManagerProvider {

	public static INetworkManager getNetManager() {
		return (INetworkManager) Initializer.applicationContext
				.getBean("networkManager");
	}

	public static IFileManager getFileManager() {
		return (IFileManager) Initializer.applicationContext
				.getBean("fileManager");
	}

	public static IUploadManager getUploadManager() {
		return (IUploadManager) Initializer.applicationContext
				.getBean("uploadManager");
	}
}
