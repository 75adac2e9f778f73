// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: the
// members the app calls. The device has no Baidu location service here, so a client reports no fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
