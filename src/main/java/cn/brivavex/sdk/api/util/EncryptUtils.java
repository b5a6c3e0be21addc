/*
 * Sets the shared zip password on an object of any class that reports itself encrypted, finding
 * isEncrypted() and setPassword(String) through reflection so no zip library type is named here.
 * Reflection errors are printed and ignored.
 */
package cn.brivavex.sdk.api.util;

import cn.brivavex.sdk.api.openapi.ServiceFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EncryptUtils implements ServiceFactory.UnzipFile {
	Object zipFile;

	public EncryptUtils(Object zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * 通过反射判断压缩文件是否加密，加密时设置密码
	 */
	@Override
	public void getFile() {
		Method isEncrypted = null;
		Method setPassword = null;

		try {
			isEncrypted = zipFile.getClass().getMethod("isEncrypted");
			setPassword = zipFile.getClass().getMethod("setPassword", String.class);
			Boolean encrypted = (Boolean) isEncrypted.invoke(zipFile);
			if (encrypted) {
				setPassword.invoke(zipFile, Constants.encrypt);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

}
