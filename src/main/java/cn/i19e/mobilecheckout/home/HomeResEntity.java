/*
 * Exposes the three parsed response maps that HomeFragment.displayData reads for each action id.
 */
package cn.i19e.mobilecheckout.home;

import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface HomeResEntity extends ResEntity{

	Map<String, Object> getPoint();

	Map<String, Object> getInfo();

	Map<String, Object> getBindInfo();
}
