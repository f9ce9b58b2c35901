// Stand-in for the Tnk ad SDK's listener, which is not served. The stand-in ads never load, so
// nothing calls these.
package com.tnkfactory.ad;

public interface TnkAdListener {
    void onLoad();

    void onFailure(int errorCode);

    void onClose(int type);

    void onShow();
}
