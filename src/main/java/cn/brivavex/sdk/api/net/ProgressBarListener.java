/*
 * Callback for progress updates, passing any number of untyped arguments.
 */
package cn.brivavex.sdk.api.net;

public interface ProgressBarListener {

	public void updateProgress(Object... args);
}
