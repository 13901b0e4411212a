/*
 * Computes and checks the sign sent with each EVES message, reading every setting from the running
 * parameters on each call, so they must be set before sign or checkSign runs; checkSign recomputes
 * the sign over the received XML and compares the two strings exactly.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * With is_open_eves_key "on", the sign is the Base64 SHA-256 digest of sig_cer_no followed by the XML in
 * eves_charset; with "off" it is empty and not checked.
 */
public class EvesSignature {
    private static final EvesSignature INSTANCE = new EvesSignature();

    public static EvesSignature getInstance() {
        return INSTANCE;
    }

    private boolean isOpen() {
        // Any value other than exactly "on", including a missing parameter, turns signing off.
        return "on".equals(RequestContextUtils.getRunningParam("is_open_eves_key"));
    }

    public String sign(String xml) {
        if (!isOpen()) {
            return "";
        }
        try {
            String text = RequestContextUtils.getRunningParam("sig_cer_no") + xml;
            // A missing or unknown eves_charset makes Charset.forName throw an unchecked
            // exception; only NoSuchAlgorithmException is wrapped below.
            Charset charset = Charset.forName(RequestContextUtils.getRunningParam("eves_charset"));
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(charset)));
        } catch (NoSuchAlgorithmException e) {
            throw new ReceiptException(e.toString());
        }
    }

    public void checkSign(String xml, String sign) {
        // When signing is off the comparison is skipped, so any sign passes, even null.
        if (isOpen() && !sign(xml).equals(sign)) {
            throw new ReceiptException(ResManager.loadKDString("验签失败", "EvesSignature_0", "ebg-receipt-banks-eves-dc", new Object[0]));
        }
    }
}
