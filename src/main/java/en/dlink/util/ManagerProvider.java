package en.dlink.util;

import en.dlink.service.IFileManager;
import en.dlink.service.INetworkManager;
import en.dlink.service.IUploadManager;

/**
 * Looks beans up by name on each call. The call throws until Initializer has stored the context.
 */
public class ManagerProvider {

	public static INetworkManager getNetManager() {
		INetworkManager networkManager = (INetworkManager) Initializer.applicationContext
				.getBean("networkManager");
		return networkManager;
	}

	public static IFileManager getFileManager() {
		IFileManager fileManager = (IFileManager) Initializer.applicationContext
				.getBean("fileManager");
		return fileManager;
	}

	public static IUploadManager getUploadManager() {
		IUploadManager uploadManager = (IUploadManager) Initializer.applicationContext
				.getBean("uploadManager");
		return uploadManager;
	}
}
