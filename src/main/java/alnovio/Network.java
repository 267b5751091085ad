package alnovio;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.telletia.infra.application.BaseApplication;

/**
 * The client's network stack (BaseApplication.getNetwork()): the bus that delivers messages to
 * the app, the bridge that turns frames into text lines and back (EncodingType), the cache of the
 * last message of each kind, and the conductor that reads server frames through the
 * ProtocolRegistry, matches replies to the requests awaiting them and raises the SM_* signals.
 * Teardown disposes bus, bridge, cache and conductor in turn; each dispose reports through its
 * ShutdownStep. ConnectionManager owns the socket.
 */
public class Network {

    private final Bus bus = new Bus();
    private final Bridge bridge = new Bridge();
    private final Cache cache = new Cache();
    private final Conductor conductor = new Conductor(this);

    public Bus getBus() {
        return bus;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Cache getCache() {
        return cache;
    }

    public Conductor getConductor() {
        return conductor;
    }

    private volatile boolean closed;

    /** Closes the server connection (last step of the shutdown); a later start makes a new stack. */
    public void closeConnection() {
        closed = true;
        ConnectionManager.getInstance().disconnect();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Delivers messages to the app on the main thread, through the EventBus. */
    public static class Bus {
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean disposed;

        /** Delivers a message (a BaseMessage of any kind) now when on the main thread, else posts it there. */
        public void post(final Object message) {
            if (disposed || message == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(message);
            } else {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(message);
                    }
                });
            }
        }

        private void deliver(Object message) {
            if (message instanceof BaseMessage) {
                BaseMessage msg = (BaseMessage) message;
                if (msg.getKind() instanceof StateMachineMessageType) {
                    SystemMessageHub.post(msg);
                } else {
                    EventBus.post(msg.getKind(), msg);
                }
            } else {
                Logger.error(this, "not a message: ", message);
            }
        }

        public boolean isDisposed() {
            return disposed;
        }

        public void dispose(ShutdownStep step) {
            disposed = true;
            main.removeCallbacksAndMessages(null);
            step.send();
        }
    }

    /** Frame text: one JSON object (ConfigReader.toString) per line, Base64 when BASE64. */
    public static class Bridge {
        private volatile EncodingType encoding = declaredEncoding();

        /** The encoding the application declares (getEncodingType), until a connection sets one. */
        private static EncodingType declaredEncoding() {
            BaseApplication app = BaseApplication.getInstance();
            return app != null ? app.getEncodingType() : EncodingType.PLAIN;
        }

        public void setEncoding(EncodingType encoding) {
            this.encoding = encoding == null ? EncodingType.PLAIN : encoding;
        }

        /** The line for a frame, without the line end. */
        public String encode(ConfigReader frame) {
            String json = frame.toString().replace("\r", "").replace("\n", "");
            if (encoding == EncodingType.BASE64) {
                return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            return json;
        }

        /** The frame of a received line. */
        public ConfigReader decode(String line) throws ConfigException {
            String text = line.trim();
            if (encoding == EncodingType.BASE64) {
                text = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
            }
            return ConfigReader.parse(text);
        }

        public void dispose(ShutdownStep step) {
            encoding = declaredEncoding();
            step.send();
        }
    }

    /** The last message of each kind, by wire key (sticky replies such as GAME_SETTINGS). */
    public static class Cache {
        private final Map<String, BaseMessage> last = new HashMap<String, BaseMessage>();

        public synchronized void put(BaseMessage message) {
            MessageKind kind = message.getKind();
            if (kind != null) {
                last.put(kind.getKey(), message);
            }
        }

        public synchronized BaseMessage get(MessageKind kind) {
            return kind == null ? null : last.get(kind.getKey());
        }

        public synchronized boolean contains(MessageKind kind) {
            return get(kind) != null;
        }

        public synchronized void clear() {
            last.clear();
        }

        public void dispose(ShutdownStep step) {
            clear();
            step.send();
        }
    }

    /**
     * Reads the frames the socket receives (on the main thread), delivers their messages, keeps
     * the requests that await a reply until a message of the awaited kind comes, completes the
     * pending login (AccountManager) and raises SM_CONNECTED / SM_CONNECTION_ERROR /
     * SM_SERVER_ERROR_REQUIRES_HANDLING / SM_SERVER_SAVED_DATA.
     */
    public static class Conductor {
        private final Network network;
        private final List<BaseRequest> awaiting = new ArrayList<BaseRequest>();
        private boolean connectedBefore;
        /** True while the login sent after a reconnect awaits its ACCOUNT_INFO. */
        private boolean reconnectLogin;
        private volatile boolean disposed;

        Conductor(Network network) {
            this.network = network;
        }

        /** Notes a sent request that awaits a reply (getType() not null). */
        public synchronized void await(BaseRequest request) {
            if (request.getType() != null) {
                awaiting.add(request);
            }
        }

        /** The requests still waiting for their reply, oldest first. */
        public synchronized List<BaseRequest> getAwaiting() {
            return new ArrayList<BaseRequest>(awaiting);
        }

        public synchronized void clearAwaiting() {
            awaiting.clear();
        }

        private synchronized void answered(MessageKind kind) {
            for (Iterator<BaseRequest> it = awaiting.iterator(); it.hasNext();) {
                MessageKind expected = it.next().getType();
                if (expected != null && expected.getKey().equals(kind.getKey())) {
                    it.remove();
                    return;
                }
            }
        }

        /** Reads one server frame into messages and delivers them in order. */
        public void onFrame(ConfigReader frame) {
            if (disposed) {
                return;
            }
            List<Action> actions;
            try {
                actions = ProtocolRegistry.getInstance().parse(frame);
            } catch (ConfigException e) {
                Logger.error(this, "bad frame: ", e.getMessage());
                return;
            }
            for (Action action : actions) {
                if (!(action instanceof BaseMessage)) {
                    continue;
                }
                BaseMessage message = (BaseMessage) action;
                MessageKind kind = message.getKind();
                if (kind != null) {
                    answered(kind);
                    network.getCache().put(message);
                }
                if (kind == ErrorType.ACCOUNT_INFO) {
                    // the login is recorded before the screens read its account data (isLinked)
                    onAccountInfo(frame, (AccountInfo) message);
                }
                network.getBus().post(message);
                // the screens read server data as SM_RAW_SERVER_MESSAGE (onDataReceived2)
                if (kind != null) {
                    network.getBus().post(new ServerMessage(message));
                }
                if (kind == ErrorType.CONNECTION_ESTABLISHED) {
                    onConnected();
                } else if (kind == ErrorType.SERVER_ERROR) {
                    onServerError((ServerEvent) message);
                } else if (kind == ErrorType.SERVER_POPUP && message instanceof PopupModel) {
                    // a server popup waits in the app's popup queue for the screen in front
                    final PopupModel popup = (PopupModel) message;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PopupService.getInstance().enqueue(popup);
                        }
                    });
                } else if (kind == ErrorType.SERVER_SAVED_DATA) {
                    onSavedData((TableSavedData) message);
                } else if (kind == ErrorType.SERVER_NOTIFY) {
                    // a server notice shows as a toast over whatever screen is in front
                    TextFormatter.showToast(((ServerNotifyData) message).message, true);
                }
            }
        }

        /**
         * The server said hello. After a reconnect an account that was logged in logs in again,
         * and SM_CONNECTED waits for its ACCOUNT_INFO; so does the first connect of a process, or
         * of a new stack after an exit, when an earlier one logged in (AccountManager keeps the
         * login type), which logs in with that type. Otherwise SM_CONNECTED goes out now, not logged in (the welcome screen offers
         * the logins), as it does when that network's sign-in fails.
         */
        private void onConnected() {
            boolean reconnect = connectedBefore;
            connectedBefore = true;
            AccountManager accounts = AccountManager.getInstance();
            AccountManager current = accounts.getCurrentAccount();
            if (reconnect && current != null) {
                reconnectLogin = true;
                accounts.login(current);
                return;
            }
            AccountManager last = reconnect ? null : accounts.getLastAccount(new AccountEventListener() {
                @Override
                public void onEventError(AccountManager account, LoginErrorType error, String errorMessage) {
                    // a server refusal has its type and posts SM_CONNECTED itself (onServerError)
                    if (error == null) {
                        network.getBus().post(new ConnectedMessage(1, false, false, null));
                    }
                }
            });
            if (last != null) {
                accounts.login(last);
                return;
            }
            network.getBus().post(new ConnectedMessage(1, reconnect, false, null));
        }

        /**
         * ACCOUNT_INFO completes a pending login: the AccountManager is told, and SM_CONNECTED
         * goes out logged in. Account data asked for later (GetAccountInfo) only updates the
         * state (ProtocolRegistry).
         */
        private void onAccountInfo(ConfigReader frame, AccountInfo info) {
            AccountManager accounts = AccountManager.getInstance();
            if (!accounts.isLoginPending()) {
                return;
            }
            ConfigItem account;
            try {
                account = new ConfigItem(frame, "");
            } catch (ConfigException e) {
                Logger.error(this, "bad account frame: ", e.getMessage());
                return;
            }
            account.id = info.userId;
            boolean reconnect = reconnectLogin;
            reconnectLogin = false;
            accounts.onLoginSucceeded(account);
            network.getBus().post(new ConnectedMessage(1, reconnect, true, null));
        }

        /**
         * SERVER_ERROR: while a login is pending it is that login's refusal (the AccountManager
         * is told, SM_CONNECTED goes out with the error); in any case the activity shows it
         * (SM_SERVER_ERROR_REQUIRES_HANDLING).
         */
        private void onServerError(ServerEvent event) {
            AccountManager accounts = AccountManager.getInstance();
            if (accounts.isLoginPending()) {
                boolean reconnect = reconnectLogin;
                reconnectLogin = false;
                accounts.onLoginFailed(event.type, event.message);
                network.getBus().post(new ConnectedMessage(1, reconnect, false, event.type));
            }
            network.getBus().post(new ServerErrorMessage(event));
        }

        /**
         * SERVER_SAVED_DATA: the server kept the table of a returning player. The activity
         * resumes it (SM_SERVER_SAVED_DATA: screen 15, then the saved login or table); the saved
         * data is what the session resumes with, valid on any host. Without a saved table id
         * there is nothing to resume (null login data: screen 15 alone).
         */
        private void onSavedData(TableSavedData saved) {
            String loginData = saved.tableId != null ? saved.savedData.toString() : null;
            network.getBus().post(new ServerSavedDataMessage(null, saved.tableId, loginData));
        }

        /**
         * The connection failed or was lost: code 1 = problem, 2 = requests to resend, 3 =
         * disconnected by the server.
         */
        public void onConnectionError(int code, String message) {
            if (disposed) {
                return;
            }
            network.getBus().post(new ConnectionErrorMessage(new ConnectionError(code, message), new DisconnectEvent(code, message)));
        }

        public void dispose(ShutdownStep step) {
            disposed = true;
            clearAwaiting();
            step.send();
        }
    }
}
