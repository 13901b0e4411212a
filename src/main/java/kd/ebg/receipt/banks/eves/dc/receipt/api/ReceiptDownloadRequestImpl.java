/*
 * Builds and reads the T1001 exchange, which fetches the content of one receipt file. pack turns
 * the request into XML, signs it and wraps the XML and the signature together. parse splits the
 * reply, verifies its signature, checks the header and extracts the file content. configFactory
 * points the connection at the receipt endpoint for this business code.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.api;

import java.util.Map;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.EvesSignature;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;

public class ReceiptDownloadRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptDownloadRequestImpl.class);
    @Override
    public String pack(BankReceiptRequest request) {
        Map<String, Object> paramsMap = request.getParamsMap();
        String currency = request.getAcnt().getCurrency();
        // vouNo and vouDate come from the caller's params map and must be Strings, because the
        // casts fail for any other type.
        String vouNo = (String) paramsMap.get("vouNo");
        String vouDate = (String) paramsMap.get("vouDate");

        Element root = Packer.packT1001(request,currency,vouNo,vouDate); //组xml

        String xmlStr = Packer.rootToString(root); //转String

        // The signature covers the bare business XML, taken before it is wrapped together with the
        // signature.
        String signStr = EvesSignature.getInstance().sign(xmlStr); //获取签名串

        xmlStr = Packer.packCommonWithSign(xmlStr,signStr); //添加签名

        return xmlStr;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {

        String xmlStr = Parser.parseXmlOutSign(responseStr); //拆包，保留核心业务报文

        String signStr = Parser.parseSignStr(responseStr); //拆包，获取签名串

        // Verification runs on the extracted business XML, the same kind of text that pack signs,
        // and it happens before any field is parsed.
        EvesSignature.getInstance().checkSign(xmlStr,signStr); //验签

        Element root = Parser.stringToElement(xmlStr); //转jdom2节点

        Parser.parserHead(root); //解析报文头

        String fileContent = Parser.parseT1001(root); //解析接收结果

        // The extracted file content becomes the data of a successful response.
        return BankReceiptResponseEB.success(fileContent);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "T1001";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The URI joins receipt_uri and the business code with a slash, so a receipt_uri of /eves
        // gives /eves/T1001.
        factory.setUri(String.format("%s/%s", RequestContextUtils.getRunningParam("receipt_uri"), this.getBizCode()));
        factory.setHttpHeader("Content-Type", "text/xml; charset=UTF-8");
        factory.setIp(RequestContextUtils.getRunningParam("receipt_ip"));
        factory.setPort(RequestContextUtils.getRunningParam("receipt_port"));
        factory.setProtocol(RequestContextUtils.getRunningParam("receipt_protocol"));
    }
}
