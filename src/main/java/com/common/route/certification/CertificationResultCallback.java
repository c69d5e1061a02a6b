package com.common.route.certification;

/**
 * 实名认证结果：是否已认证，以及该结果是否来自认证服务的实时校验
 */
public interface CertificationResultCallback {
    void onResult(boolean isCertificated, boolean isRealCheckResult);
}
