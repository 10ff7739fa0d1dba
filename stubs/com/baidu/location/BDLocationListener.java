// Stand-in for Baidu location's com.baidu.location.BDLocationListener (served by no registry).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
