/*
 * Takes a reply apart in the reverse order of Packer. The raw text is cut into the sign and the
 * XML, the XML is parsed into a JDOM root, parserHead rejects a failed return code, and parseT2003
 * or parseT1001 reads the body. The cut XML and sign are what EvesSignature.checkSign compares.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.helper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Reads the EVES messages that Packer's format describes.
 */
public class Parser {
    private static final String SUCCESS = "0000";

    /**
     * The business XML exactly as it was signed.
     */
    public static String parseXmlOutSign(String message) {
        // Everything after the first closing sign tag is returned unchanged, so the sign check
        // sees the same text the sender hashed.
        return message.substring(message.indexOf(Packer.SIGN_END) + Packer.SIGN_END.length());
    }

    public static String parseSignStr(String message) {
        // A message without the closing sign tag gives an end index of -1, and substring throws
        // StringIndexOutOfBoundsException.
        return message.substring(message.indexOf(Packer.SIGN_START) + Packer.SIGN_START.length(), message.indexOf(Packer.SIGN_END));
    }

    public static Element stringToElement(String xml) {
        try {
            // Both parser errors and reader failures become a ReceiptException carrying the
            // original exception's text.
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw new ReceiptException(e.toString());
        }
    }

    /**
     * A return code other than success is the bank's error.
     */
    public static void parserHead(Element root) {
        Element head = root.getChild("head");
        // A missing retCode reads as null and counts as a failure, as does any code other than
        // 0000; the exception carries retMsg. A root without a head throws NullPointerException.
        if (!SUCCESS.equals(head.getChildText("retCode"))) {
            throw new ReceiptException(head.getChildText("retMsg"));
        }
    }

    public static List<ReceiptInfo> parseT2003(Element root) {
        List<ReceiptInfo> receiptInfos = new ArrayList<>();
        // Each receipt element becomes one ReceiptInfo, in document order. A body with no receipt
        // children gives an empty list, and a missing body throws NullPointerException.
        for (Element receipt : root.getChild("body").getChildren("receipt")) {
            ReceiptInfo info = new ReceiptInfo();
            info.setTranSerialNo(receipt.getChildText("serialNo"));
            info.setReceiptNo(receipt.getChildText("vouNo"));
            info.setTransDate(receipt.getChildText("vouDate"));
            info.setOppAccNo(receipt.getChildText("oppAccNo"));
            info.setAmount(receipt.getChildText("amount"));
            //借贷标志，取明细时从 explanation 读取
            info.setExplanation(receipt.getChildText("cdFlag"));
            receiptInfos.add(info);
        }
        return receiptInfos;
    }

    /**
     * The file content, Base64 text as the bank sends it.
     */
    public static String parseT1001(Element root) {
        // Gives null when the body has no fileContent child; decoding is left to the caller.
        return root.getChild("body").getChildText("fileContent");
    }
}
