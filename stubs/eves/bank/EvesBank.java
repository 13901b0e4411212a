/* Stand-in for the EVES bank: a small HTTP server on loopback that answers T2003 and T1001 from a data file. */
package eves.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Parser;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;

/**
 * Data file: one receipt a line, "account,date yyyyMMdd,serial number,voucher number,opposite account,amount,D/C,file path",
 * the path taken from the data file's folder. Messages are signed with the bank's key as the plug-in signs them.
 */
public class EvesBank {
    static final int PAGE_SIZE = 2;
    private final List<String[]> receipts = new ArrayList<>();
    private final Path folder;
    private final String sigCerNo;
    private final HttpServer server;

    /** Starts the bank on the loopback port given (0: any free one), answering at uri + "/T2003" and uri + "/T1001". */
    public EvesBank(int port, String dataFile, String uri, String sigCerNo) throws IOException {
        Path data = Paths.get(dataFile).toAbsolutePath();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                receipts.add(line.trim().split("\\s*,\\s*"));
            }
        }
        this.folder = data.getParent();
        this.sigCerNo = sigCerNo;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(uri + "/T2003", exchange -> answer(exchange, "T2003", this::listReceipts));
        server.createContext(uri + "/T1001", exchange -> answer(exchange, "T1001", this::sendFile));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Element listReceipts(Element request) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] receipt : receipts) {
            if (receipt[0].equals(request.getChildText("accNo")) && receipt[1].equals(request.getChildText("transDate"))) {
                found.add(receipt);
            }
        }
        int from = Integer.parseInt(request.getChildText("page")) * PAGE_SIZE;
        Element body = new Element("body");
        for (String[] receipt : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            body.addContent(new Element("receipt")
                    .addContent(new Element("serialNo").setText(receipt[2]))
                    .addContent(new Element("vouNo").setText(receipt[3]))
                    .addContent(new Element("vouDate").setText(receipt[1]))
                    .addContent(new Element("oppAccNo").setText(receipt[4]))
                    .addContent(new Element("amount").setText(receipt[5]))
                    .addContent(new Element("cdFlag").setText(receipt[6])));
        }
        return body.addContent(new Element("lastPage").setText(from + PAGE_SIZE >= found.size() ? "Y" : "N"));
    }

    private Element sendFile(Element request) throws IOException {
        for (String[] receipt : receipts) {
            if (receipt[0].equals(request.getChildText("accNo")) && receipt[3].equals(request.getChildText("vouNo"))
                    && receipt[1].equals(request.getChildText("vouDate"))) {
                byte[] file = Files.readAllBytes(folder.resolve(receipt[7]));
                return new Element("body").addContent(new Element("fileContent").setText(Base64.getEncoder().encodeToString(file)));
            }
        }
        return null;
    }

    private interface Trade {
        Element answer(Element requestBody) throws IOException;
    }

    private void answer(HttpExchange exchange, String tradeCode, Trade trade) throws IOException {
        String message = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        String xml = Parser.parseXmlOutSign(message);
        Element body = null;
        String[] ret = {"E001", "请求验签失败"};
        if (sign(xml).equals(Parser.parseSignStr(message))) {
            body = trade.answer(Parser.stringToElement(xml).getChild("body"));
            ret = body == null ? new String[]{"E002", "回单不存在"} : new String[]{"0000", "成功"};
        }
        Element root = new Element("eves").addContent(new Element("head")
                .addContent(new Element("tradeCode").setText(tradeCode))
                .addContent(new Element("retCode").setText(ret[0]))
                .addContent(new Element("retMsg").setText(ret[1])));
        if (body != null) {
            root.addContent(body);
        }
        String replyXml = new XMLOutputter().outputString(new Document(root));
        byte[] reply = Packer.packCommonWithSign(replyXml, sign(replyXml)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String sign(String xml) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((sigCerNo + xml).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
