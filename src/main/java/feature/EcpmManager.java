package feature;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import addon.MessageHelper;

import app.util.COMLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙对战(经典蓝牙 RFCOMM)：create 等待对方连入，scanDevices 搜索附近设备，connect 连接列表中的设备，
 * 连接后 sendMessage 发送数据，收到的数据交给 MessageHelper 供游戏读取。两端用同一应用，服务 UUID 由包名生成
 */
public class EcpmManager {

    private static final String TAG = "COM-Bluetooth";
    private static final int REQUEST_ENABLE_BT = 0x0B7E;

    private static Activity activity;
    private static BluetoothAdapter adapter;
    private static final List<BluetoothDevice> devices = new ArrayList<>();
    private static BroadcastReceiver discoveryReceiver;
    private static BluetoothServerSocket serverSocket;
    private static BluetoothSocket socket;
    private static OutputStream output;

    public static void init(Activity act) {
        activity = act;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            COMLogger.logTaggedDebug(TAG, "no bluetooth on this device");
            return;
        }
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                synchronized (devices) {
                    if (device != null && !devices.contains(device)) {
                        devices.add(device);
                    }
                }
            }
        };
        act.registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        try {
            if (!adapter.isEnabled()) {
                act.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        } catch (SecurityException e) {
            COMLogger.logErrorTagged(TAG, "no bluetooth permission: " + e.getMessage());
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            COMLogger.logTaggedDebug(TAG, "bluetooth " + (resultCode == Activity.RESULT_OK ? "enabled" : "left off"));
        }
    }

    public static String getBluetoothName() {
        try {
            return adapter != null && adapter.getName() != null ? adapter.getName() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Hosts a match: waits in the background for one device to connect. */
    public static void create() {
        if (adapter == null) {
            return;
        }
        disconnect();
        new Thread(() -> {
            try {
                BluetoothServerSocket server = adapter.listenUsingRfcommWithServiceRecord(getBluetoothName(), serviceUuid());
                synchronized (EcpmManager.class) {
                    serverSocket = server;
                }
                BluetoothSocket peer = server.accept();
                server.close();
                connected(peer);
            } catch (IOException | SecurityException e) {
                COMLogger.logTaggedDebug(TAG, "hosting ended: " + e.getMessage());
            }
        }, "BluetoothHost").start();
    }

    /** Lists the paired devices and starts searching for others nearby. */
    public static void scanDevices() {
        if (adapter == null) {
            return;
        }
        try {
            synchronized (devices) {
                devices.clear();
                devices.addAll(adapter.getBondedDevices());
            }
            adapter.startDiscovery();
        } catch (SecurityException e) {
            COMLogger.logErrorTagged(TAG, "no bluetooth permission: " + e.getMessage());
        }
    }

    public static void cancelScanDevices() {
        try {
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            COMLogger.logErrorTagged(TAG, "no bluetooth permission: " + e.getMessage());
        }
    }

    /**
     * @return the devices found, as a JSON array of {"index","name","address"}; connect takes the index
     */
    public static String getConnectionDevices() {
        JSONArray list = new JSONArray();
        synchronized (devices) {
            for (int i = 0; i < devices.size(); i++) {
                BluetoothDevice device = devices.get(i);
                JSONObject item = new JSONObject();
                try {
                    String name = device.getName();
                    item.put("index", i).put("name", name != null ? name : "").put("address", device.getAddress());
                } catch (Exception e) {
                    continue;
                }
                list.put(item);
            }
        }
        return list.toString();
    }

    /** Joins a match: connects in the background to the device at this index of getConnectionDevices. */
    public static void connect(int index) {
        final BluetoothDevice device;
        synchronized (devices) {
            if (index < 0 || index >= devices.size()) {
                COMLogger.logErrorTagged(TAG, "no device at " + index);
                return;
            }
            device = devices.get(index);
        }
        disconnect();
        new Thread(() -> {
            try {
                adapter.cancelDiscovery();
                BluetoothSocket peer = device.createRfcommSocketToServiceRecord(serviceUuid());
                peer.connect();
                connected(peer);
            } catch (IOException | SecurityException e) {
                COMLogger.logTaggedDebug(TAG, "connect failed: " + e.getMessage());
            }
        }, "BluetoothConnect").start();
    }

    /**
     * @return whether the data was written to the connected device
     */
    public static synchronized boolean sendMessage(byte[] data) {
        if (output == null || data == null) {
            return false;
        }
        try {
            output.write(data);
            output.flush();
            return true;
        } catch (IOException e) {
            COMLogger.logTaggedDebug(TAG, "send failed: " + e.getMessage());
            disconnect();
            return false;
        }
    }

    public static synchronized void disconnect() {
        closeQuietly(serverSocket);
        closeQuietly(socket);
        serverSocket = null;
        socket = null;
        output = null;
    }

    public static void release() {
        disconnect();
        cancelScanDevices();
        if (activity != null && discoveryReceiver != null) {
            activity.unregisterReceiver(discoveryReceiver);
        }
        discoveryReceiver = null;
        activity = null;
    }

    private static void connected(final BluetoothSocket peer) throws IOException {
        final InputStream input = peer.getInputStream();
        synchronized (EcpmManager.class) {
            socket = peer;
            output = peer.getOutputStream();
        }
        MessageHelper.clear();
        COMLogger.logTaggedDebug(TAG, "connected");
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                while ((n = input.read(buffer)) > 0) {
                    MessageHelper.append(buffer, n);
                }
            } catch (IOException e) {
                COMLogger.logTaggedDebug(TAG, "connection closed: " + e.getMessage());
            }
            synchronized (EcpmManager.class) {
                if (socket == peer) {
                    disconnect();
                }
            }
        }, "BluetoothRead").start();
    }

    private static UUID serviceUuid() {
        return UUID.nameUUIDFromBytes(activity.getPackageName().getBytes(StandardCharsets.UTF_8));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
