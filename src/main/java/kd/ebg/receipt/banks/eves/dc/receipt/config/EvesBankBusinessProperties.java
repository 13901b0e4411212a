/*
 * Declares the bank-business settings for EVES as annotated fields, each marked with the key name
 * and the default value that the configuration framework uses, along with plain getters and
 * setters. The connection settings receipt_ip, receipt_port, receipt_uri and receipt_protocol have
 * the same names as the running parameters that the configFactory methods of the request classes
 * read.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.config;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

@EBConfigMarkType(configType = ConfigType.BANKBUSINESS)
public class EvesBankBusinessProperties {

    /**
     * The empty defaults leave src_code and the other code and certificate settings unset until
     * they are configured.
     */
    @EBConfigMark(name = "src_code", defaultValue = "", desc = "", configName = "")
    private String srcCode;

    /**
     * This flag is stored as a string with the default off, not as a boolean.
     */
    @EBConfigMark(name = "is_open_eves_key", defaultValue = "off", desc = "", configName = "")
    private String isOpenEves;

    @EBConfigMark(name = "des_code", defaultValue = "", desc = "", configName = "")
    private String desCode;

    @EBConfigMark(name = "sig_cer_no", defaultValue = "", desc = "", configName = "")
    private String sigCerNo;

    /**
     * The UTF-8 default matches the charset declared in the bank metadata and the charset in the
     * Content-Type header sent with requests.
     */
    @EBConfigMark(name = "eves_charset", defaultValue = "UTF-8", desc = "", configName = "")
    private String charset;

    @EBConfigMark(name = "request_code", defaultValue = "", desc = "", configName = "")
    private String requestCode;

    @EBConfigMark(name = "receive_code", defaultValue = "", desc = "", configName = "")
    private String receiveCode;

    @EBConfigMark(name = "receipt_ip", defaultValue = "eves-test.example", desc = "", configName = "")
    private String receiptIp;

    /**
     * With the defaults, requests go over https to port 443.
     */
    @EBConfigMark(name = "receipt_port", defaultValue = "443", desc = "", configName = "")
    private String receiptPort;

    /**
     * The business code is appended after this path, so when this value is used as receipt_uri the
     * list query goes to /d6abffb2/fe9e373f/eves/T2003.
     */
    @EBConfigMark(name = "receipt_uri", defaultValue = "/d6abffb2/fe9e373f/eves", desc = "", configName = "")
    private String receiptUri;

    @EBConfigMark(name = "receipt_protocol", defaultValue = "https", desc = "", configName = "")
    private String receiptProtocol;

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getDesCode() {
        return desCode;
    }

    public void setDesCode(String desCode) {
        this.desCode = desCode;
    }

    public String getSigCerNo() {
        return sigCerNo;
    }

    public void setSigCerNo(String sigCerNo) {
        this.sigCerNo = sigCerNo;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public String getReceiptIp() {
        return receiptIp;
    }

    public void setReceiptIp(String receiptIp) {
        this.receiptIp = receiptIp;
    }

    public String getReceiptPort() {
        return receiptPort;
    }

    public void setReceiptPort(String receiptPort) {
        this.receiptPort = receiptPort;
    }

    public String getReceiptProtocol() {
        return receiptProtocol;
    }

    public void setReceiptProtocol(String receiptProtocol) {
        this.receiptProtocol = receiptProtocol;
    }

    public String getReceiptUri() {
        return receiptUri;
    }

    public void setReceiptUri(String receiptUri) {
        this.receiptUri = receiptUri;
    }

    /**
     * The accessor names follow the field name isOpenEves, not the key is_open_eves_key.
     */
    public String getIsOpenEves() {
        return isOpenEves;
    }

    public void setIsOpenEves(String isOpenEves) {
        this.isOpenEves = isOpenEves;
    }
}
