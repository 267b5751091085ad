/*
 * Stand-in for the game server, which is not rebuilt here. It listens on 127.0.0.1 and answers the
 * client's requests with frames of the wire format in stubs/PROTOCOL.md (one ConfigReader JSON
 * object per line, Base64 when asked): the hello, guest login with account info and game settings,
 * and the server list pointing back at itself. Start it with `main(port [, BASE64|PLAIN])` or from
 * a test through the constructor.
 */
package com.telletia.standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import alnovio.ConfigException;
import alnovio.ConfigReader;

public class GameServerStandIn implements Closeable {

    private final ServerSocket server;
    private final boolean base64;
    private final List<Socket> clients = new ArrayList<Socket>();
    private final List<String> received = new ArrayList<String>();
    private int nextUserId = 1000;

    /** Listens on 127.0.0.1 at port (0 picks a free one). */
    public GameServerStandIn(int port, boolean base64) throws IOException {
        this.server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        this.base64 = base64;
        Thread acceptor = new Thread(this::acceptLoop, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        boolean base64 = args.length > 1 && "BASE64".equalsIgnoreCase(args[1]);
        GameServerStandIn standIn = new GameServerStandIn(port, base64);
        System.out.println("game server stand-in on 127.0.0.1:" + standIn.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The commands received so far, in order. */
    public synchronized List<String> getReceivedCommands() {
        return new ArrayList<String>(received);
    }

    /** Drops every client connection, as a server that went away. */
    public synchronized void dropClients() {
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        clients.clear();
    }

    @Override
    public void close() throws IOException {
        dropClients();
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                synchronized (this) {
                    clients.add(client);
                }
                Thread reader = new Thread(() -> serve(client), "standin-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            OutputStream out = client.getOutputStream();
            ConfigReader hello = frame("CONNECTION_ESTABLISHED");
            long now = System.currentTimeMillis();
            hello.put("ServerTime", String.valueOf(now));
            hello.put("UtcServerTime", String.valueOf(now));
            hello.put("TavorServerId", "standin-1");
            send(out, hello);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    answer(out, decode(line));
                }
            }
        } catch (IOException | ConfigException e) {
            // the client went away or sent a broken frame: drop it
        } finally {
            synchronized (this) {
                clients.remove(client);
            }
        }
    }

    private void answer(OutputStream out, ConfigReader request) throws IOException, ConfigException {
        String command = request.getString("Command", false, "");
        synchronized (this) {
            received.add(command);
        }
        switch (command) {
            case "Login":
            case "GetAccountInfo":
                int userId;
                synchronized (this) {
                    userId = nextUserId++;
                }
                ConfigReader login = frame("LOGIN_INFO");
                login.put("UserId", String.valueOf(userId));
                login.put("LoginType", request.getString("LoginType", false, "0"));
                send(out, login);
                ConfigReader account = frame("ACCOUNT_INFO");
                account.put("UserId", String.valueOf(userId));
                account.put("Name", "Guest " + userId);
                account.put("Balance", "10000");
                account.put("CashBalance", "0");
                account.put("IsGuest", "true");
                send(out, account);
                ConfigReader settings = frame("GAME_SETTINGS");
                settings.put("RankActiveShapeUrl", "rank_active.png");
                settings.put("RankDefaultShapeUrl", "rank_default.png");
                settings.put("RankNumOfColors", "5");
                send(out, settings);
                break;
            case "ListServers":
                ConfigReader servers = frame("LIST_SERVERS");
                servers.put("Elements.~Count", "1");
                servers.put("Elements0.Name", "Stand-in");
                servers.put("Elements0.Address", InetAddress.getLoopbackAddress().getHostAddress());
                servers.put("Elements0.Port", String.valueOf(getPort()));
                send(out, servers);
                break;
            default:
                // keep-alive and requests this stand-in does not serve get no answer
                break;
        }
    }

    private static ConfigReader frame(String kind) {
        ConfigReader frame = new ConfigReader();
        frame.put("~Type", kind);
        return frame;
    }

    private ConfigReader decode(String line) throws ConfigException {
        String text = base64 ? new String(Base64.getDecoder().decode(line.trim()), StandardCharsets.UTF_8) : line;
        return ConfigReader.parse(text);
    }

    private void send(OutputStream out, ConfigReader frame) throws IOException {
        String text = frame.toString();
        if (base64) {
            text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
        synchronized (out) {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
