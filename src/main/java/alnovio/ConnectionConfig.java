package alnovio;

import com.telletia.infra.application.BaseApplication;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletia.dragonplaypoker.R;

/**
 * Where and how the client reaches the game server: address, port, frame encoding and the
 * keep-alive period. fromSettings reads the app's setting: the system properties
 * poker.server.address / poker.server.port / poker.server.encoding first (a test or a launch
 * sets them), then the "ServerSettings" preferences (Address, Port, Encoding; the server picker
 * saves them), then the resources server_address and server_port; the encoding defaults to the one
 * the application declares (getEncodingType).
 */
public class ConnectionConfig {

    public static final String PREFERENCES = "ServerSettings";

    private final String address;
    private final int port;
    private final EncodingType encoding;
    private final long keepAliveMillis;
    private final int connectTimeoutMillis;

    public ConnectionConfig(String address, int port, EncodingType encoding, long keepAliveMillis) {
        this(address, port, encoding, keepAliveMillis, 10000);
    }

    public ConnectionConfig(String address, int port, EncodingType encoding, long keepAliveMillis,
            int connectTimeoutMillis) {
        if (address == null || address.length() == 0) {
            throw new IllegalArgumentException("no server address");
        }
        if (port <= 0 || port > 65535) {
            throw new IllegalArgumentException("bad server port " + port);
        }
        this.address = address;
        this.port = port;
        this.encoding = encoding == null ? EncodingType.PLAIN : encoding;
        this.keepAliveMillis = keepAliveMillis;
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    /** The same settings pointed at another server (an entry of the server list). */
    public ConnectionConfig withAddress(String newAddress, int newPort) {
        return new ConnectionConfig(newAddress, newPort, encoding, keepAliveMillis, connectTimeoutMillis);
    }

    public static ConnectionConfig fromSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String address = System.getProperty("poker.server.address",
                prefs.getString("Address", context.getString(R.string.server_address)));
        int port = Integer.parseInt(System.getProperty("poker.server.port",
                String.valueOf(prefs.getInt("Port", context.getResources().getInteger(R.integer.server_port)))));
        String encoding = System.getProperty("poker.server.encoding",
                prefs.getString("Encoding", BaseApplication.getInstance().getEncodingType().name()));
        long keepAlive = context.getResources().getInteger(R.integer.server_keep_alive_ms);
        return new ConnectionConfig(address, port, EncodingType.valueOf(encoding.trim().toUpperCase()), keepAlive);
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public EncodingType getEncoding() {
        return encoding;
    }

    public long getKeepAliveMillis() {
        return keepAliveMillis;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    @Override
    public String toString() {
        return address + ":" + port + " (" + encoding + ")";
    }
}
