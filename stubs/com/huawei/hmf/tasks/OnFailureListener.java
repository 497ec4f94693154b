// Stand-in for Huawei HMF tasks OnFailureListener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
