/*
 * Builds the request side of the EVES exchange. Each trade method fills a body, and packRoot wraps
 * it under a head whose codes come from the running parameters. rootToString renders the tree, and
 * packCommonWithSign puts the sign in front of that text. The running parameters are read at
 * packing time, so buildCurrentRunningParam, or another setter, must run first in the same request
 * context. getBankCurrency supplies the currency that both trades carry.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.helper;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.services.receipt.BankAcntService;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Builds the EVES messages: a head and a body under one root, as text in eves_charset, sent beside its sign.
 */
public class Packer {
    /**
     * Parser splits replies on these same markers, so changing them changes both sides.
     */
    static final String SIGN_START = "<sign>";
    static final String SIGN_END = "</sign>";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    /**
     * Puts each bank business setting into the running parameters under its @EBConfigMark name.
     */
    public static void buildCurrentRunningParam(EvesBankBusinessProperties properties) {
        try {
            // getDeclaredFields reads only fields declared directly on EvesBankBusinessProperties,
            // so a marked field inherited from a superclass is skipped.
            for (Field field : EvesBankBusinessProperties.class.getDeclaredFields()) {
                EBConfigMark mark = field.getAnnotation(EBConfigMark.class);
                if (mark != null) {
                    field.setAccessible(true);
                    // The cast assumes every marked field is a String; a marked field of another
                    // type throws ClassCastException, which is not caught here.
                    RequestContextUtils.setRunningParam(mark.name(), (String) field.get(properties));
                }
            }
        } catch (IllegalAccessException e) {
            throw new ReceiptException(e.toString());
        }
    }

    /**
     * The currency that the host records for the account.
     */
    public static String getBankCurrency(String accNo) {
        BankAcnt acnt = SpringContextUtil.getBean(BankAcntService.class).selectByAccNo(accNo);
        // A missing account and an account without a currency give the same error: the message
        // followed by the account number, e.g. 账号没有币种：6222002.
        if (acnt == null || acnt.getCurrency() == null) {
            throw new ReceiptException(ResManager.loadKDString("账号没有币种：", "Packer_0", "ebg-receipt-banks-eves-dc", new Object[0]) + accNo);
        }
        return acnt.getCurrency();
    }

    //回单列表查询
    public static Element packT2003(BankReceiptRequest request, String currency, String page) {
        Element body = new Element("body");
        body.addContent(new Element("accNo").setText(request.getAccNo()));
        body.addContent(new Element("currency").setText(currency));
        // transDate is sent as yyyyMMdd, e.g. 2026-12-10 becomes 20261210.
        body.addContent(new Element("transDate").setText(request.getTransDate().format(DATE)));
        body.addContent(new Element("page").setText(page));
        return packRoot("T2003", body);
    }

    //回单文件下载
    public static Element packT1001(BankReceiptRequest request, String currency, String vouNo, String vouDate) {
        Element body = new Element("body");
        body.addContent(new Element("accNo").setText(request.getAccNo()));
        body.addContent(new Element("currency").setText(currency));
        body.addContent(new Element("vouNo").setText(vouNo));
        // vouDate is passed on as given and is not reformatted, unlike transDate in packT2003.
        body.addContent(new Element("vouDate").setText(vouDate));
        return packRoot("T1001", body);
    }

    private static Element packRoot(String tradeCode, Element body) {
        // tradeDate and tradeTime both come from one clock read, so around midnight they cannot
        // come from two different days.
        LocalDateTime now = LocalDateTime.now();
        Element head = new Element("head");
        head.addContent(new Element("tradeCode").setText(tradeCode));
        head.addContent(new Element("srcCode").setText(RequestContextUtils.getRunningParam("src_code")));
        head.addContent(new Element("desCode").setText(RequestContextUtils.getRunningParam("des_code")));
        head.addContent(new Element("requestCode").setText(RequestContextUtils.getRunningParam("request_code")));
        head.addContent(new Element("receiveCode").setText(RequestContextUtils.getRunningParam("receive_code")));
        head.addContent(new Element("tradeDate").setText(now.format(DATE)));
        head.addContent(new Element("tradeTime").setText(now.format(TIME)));
        // A random UUID without hyphens (32 hex characters) gives each message a new serial
        // number, even when the same request is resent.
        head.addContent(new Element("serialNo").setText(UUID.randomUUID().toString().replace("-", "")));
        return new Element("eves").addContent(head).addContent(body);
    }

    public static String rootToString(Element root) {
        // eves_charset names the encoding in the XML declaration. The compact format drops
        // whitespace between elements. Because the sign is computed over this exact string, any
        // change to the format changes the sign.
        Format format = Format.getCompactFormat().setEncoding(RequestContextUtils.getRunningParam("eves_charset"));
        return new XMLOutputter(format).outputString(new Document(root));
    }

    /**
     * The message sent: the sign, then the business XML text unchanged.
     */
    public static String packCommonWithSign(String xml, String sign) {
        // No separator or length is added. The reader takes the XML as everything after the first
        // closing sign tag, and a Base64 sign never contains '<', so that tag is always the
        // marker.
        return SIGN_START + sign + SIGN_END + xml;
    }
}
