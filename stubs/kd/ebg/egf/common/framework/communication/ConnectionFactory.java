/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.egf.common.framework.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class ConnectionFactory {
    private String uri;
    private String ip;
    private String port;
    private String protocol;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /** POSTs the message to protocol://ip:port + uri with the headers set, and returns the reply. */
    public String post(String message) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(protocol + "://" + ip + ":" + port + uri).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            httpHeaders.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(message.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ReceiptException("HTTP " + connection.getResponseCode() + " from " + connection.getURL());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ReceiptException(e.toString());
        }
    }
}
