/*
 * Callback that reports a chosen province and city through OnClick.
 */
package com.meiqia.meiqiasdk.callback;

public interface OnAddressAction {
    void OnClick(String province,String city);
}
