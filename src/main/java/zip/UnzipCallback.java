package zip;

/**
 * 解压结果
 */
public interface UnzipCallback {
    void onFailure(String message);

    void onSuccess(String destPath);
}
