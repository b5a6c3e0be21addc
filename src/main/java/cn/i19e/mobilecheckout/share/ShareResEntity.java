/*
 * Results the share screen reads: the share link and the point count, both as strings.
 */
package cn.i19e.mobilecheckout.share;

import cn.i19e.mobilecheckout.framework.ResEntity;

public interface ShareResEntity extends ResEntity{
	public String getShareUrl();
	public String getPointCount();
}
