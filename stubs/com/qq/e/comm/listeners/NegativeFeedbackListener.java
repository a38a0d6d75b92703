// Stand-in for the GDT ad SDK's complaint callback.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
