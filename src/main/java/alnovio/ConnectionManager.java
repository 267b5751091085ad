package alnovio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.telletia.infra.application.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client's one TCP connection to the game server (address and port from ConnectionConfig,
 * the app's setting, or from a server-list entry). A reader thread turns each received line into
 * a frame (Network.Bridge) and hands it to the conductor on the main looper; writes go through a
 * single writer thread, which also sends a keep-alive frame when nothing was sent for the
 * keep-alive period. Frames sent while disconnected are kept and sent after the next connect.
 * requestAction(2) reconnects, or resends the requests still awaiting a reply; setMode(0) stops
 * (app restart).
 */
public class ConnectionManager {

    public static final int ACTION_CONNECT = 1;
    public static final int ACTION_RECONNECT = 2;
    public static final int ACTION_DISCONNECT = 3;

    /** No connection is kept: a lost connection is not reopened. */
    public static final int MODE_IDLE = 0;
    /** The connection is kept open. */
    public static final int MODE_ACTIVE = 1;

    private static ConnectionManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> unsent = new ArrayList<String>();
    private ExecutorService writer;
    private ConnectionConfig config;
    private volatile Socket socket;
    private volatile boolean connected;
    private volatile boolean closing;
    private volatile long lastSent;
    private int mode = MODE_ACTIVE;
    private String statusMessage;
    private int generation;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** True when the device has a network (Android connectivity). */
    public static boolean isOnline() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while the socket to the game server is open. */
    public static boolean isConnected() {
        ConnectionManager manager = instance;
        return manager != null && manager.connected;
    }

    private static Network network() {
        return BaseApplication.getInstance().getNetwork();
    }

    /** Connects to the server of the app's setting. */
    public void connect() {
        connect(ConnectionConfig.fromSettings(BaseApplication.getInstance()));
    }

    /** Connects to another server (a LIST_SERVERS entry); message tells the player which one. */
    public void connect(String address, int port, String message) {
        ConnectionConfig base = config != null ? config : ConnectionConfig.fromSettings(BaseApplication.getInstance());
        statusMessage = message;
        Logger.log(this, message);
        connect(base.withAddress(address, port));
    }

    public synchronized void connect(ConnectionConfig newConfig) {
        close();
        config = newConfig;
        mode = MODE_ACTIVE;
        closing = false;
        network().getBridge().setEncoding(config.getEncoding());
        final int run = ++generation;
        writer = Executors.newSingleThreadExecutor();
        final ConnectionConfig target = config;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(target, run);
            }
        }, "poker-connection");
        reader.setDaemon(true);
        reader.start();
    }

    /** 1 = connect, 2 = reconnect or resend, 3 = disconnect. */
    public void requestAction(int action) {
        switch (action) {
        case ACTION_CONNECT:
            if (!connected) {
                if (config != null) {
                    connect(config);
                } else {
                    connect();
                }
            }
            break;
        case ACTION_RECONNECT:
            if (connected) {
                resendAwaiting();
            } else if (config != null) {
                connect(config);
            } else {
                connect();
            }
            break;
        case ACTION_DISCONNECT:
            disconnect();
            break;
        default:
            Logger.error(this, "unknown action ", action);
        }
    }

    /** MODE_IDLE (0) closes the connection and forgets what was waiting; MODE_ACTIVE (1) keeps it. */
    public synchronized void setMode(int newMode) {
        mode = newMode;
        if (newMode == MODE_IDLE) {
            synchronized (unsent) {
                unsent.clear();
            }
            close();
        }
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** Sends a request; one that awaits a reply is kept by the conductor until it comes. */
    public void send(BaseRequest request) {
        network().getConductor().await(request);
        sendFrame(request.toConfig());
    }

    public void sendFrame(ConfigReader frame) {
        sendLine(network().getBridge().encode(frame));
    }

    /** Sends a raw frame text (a JSON object) as it is. */
    public void sendRequest(String raw) {
        try {
            sendFrame(ConfigReader.parse(raw));
        } catch (ConfigException e) {
            Logger.error(this, "not a frame: ", raw);
        }
    }

    private void sendLine(final String line) {
        final ExecutorService out;
        final Socket target;
        synchronized (this) {
            out = writer;
            target = socket;
        }
        if (!connected || out == null) {
            synchronized (unsent) {
                unsent.add(line);
            }
            return;
        }
        out.execute(new Runnable() {
            @Override
            public void run() {
                write(target, line);
            }
        });
    }

    private void write(Socket s, String line) {
        if (s == null) {
            synchronized (unsent) {
                unsent.add(line);
            }
            return;
        }
        try {
            OutputStream os = s.getOutputStream();
            os.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
            lastSent = System.currentTimeMillis();
        } catch (IOException e) {
            Logger.error(this, "send failed: ", e.getMessage());
            synchronized (unsent) {
                unsent.add(line);
            }
        }
    }

    private void resendAwaiting() {
        for (BaseRequest request : network().getConductor().getAwaiting()) {
            sendFrame(request.toConfig());
        }
    }

    private void readLoop(ConnectionConfig target, int run) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(target.getAddress(), target.getPort()), target.getConnectTimeoutMillis());
            s.setTcpNoDelay(true);
            synchronized (this) {
                if (run != generation) {
                    s.close();
                    return;
                }
                socket = s;
                connected = true;
                lastSent = System.currentTimeMillis();
            }
            flushUnsent();
            scheduleKeepAlive(run);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                final ConfigReader frame;
                try {
                    frame = network().getBridge().decode(line);
                } catch (ConfigException e) {
                    Logger.error(this, "bad line: ", line);
                    continue;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        network().getConductor().onFrame(frame);
                    }
                });
            }
            lost(run, 3, "closed by server");
        } catch (IOException e) {
            lost(run, 1, e.getMessage());
        }
    }

    private void lost(int run, final int code, final String why) {
        boolean report;
        synchronized (this) {
            if (run != generation) {
                return;
            }
            report = !closing;
            connected = false;
            closeSocket();
        }
        if (report && mode == MODE_ACTIVE) {
            Logger.error(this, "connection lost: ", why);
            main.post(new Runnable() {
                @Override
                public void run() {
                    network().getConductor().onConnectionError(code, why);
                }
            });
        }
    }

    private void flushUnsent() {
        List<String> lines;
        synchronized (unsent) {
            lines = new ArrayList<String>(unsent);
            unsent.clear();
        }
        for (String line : lines) {
            sendLine(line);
        }
    }

    private void scheduleKeepAlive(final int run) {
        final long period = config.getKeepAliveMillis();
        if (period <= 0) {
            return;
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (run != generation || !connected) {
                    return;
                }
                if (System.currentTimeMillis() - lastSent >= period) {
                    ConfigReader ping = new ConfigReader();
                    ping.put("Command", "KeepAlive");
                    sendFrame(ping);
                }
                main.postDelayed(this, period);
            }
        }, period);
    }

    /** Closes the connection on purpose: no error is raised. */
    public synchronized void disconnect() {
        close();
    }

    private synchronized void close() {
        closing = true;
        generation++;
        connected = false;
        if (writer != null) {
            // The requests already queued (e.g. one sent just before a restart) go out first.
            final Socket s = socket;
            socket = null;
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    closeQuietly(s);
                }
            });
            writer.shutdown();
            writer = null;
        } else {
            closeSocket();
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
