package photo;

/**
 * 从相册选取或相机拍摄的图片保存到本地后回调其路径
 */
public interface PickCallback {
    void onImagePath(String path);
}
