package app.context;

public interface AppStateCallback {
    void onOpen();

    void onClose();
}
