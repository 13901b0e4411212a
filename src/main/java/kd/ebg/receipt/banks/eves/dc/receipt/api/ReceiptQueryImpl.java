/*
 * Builds and reads the paged T2003 exchange, which lists the receipts for one account and date.
 * pack sends the current page number held in the inherited page state. parse verifies the reply's
 * signature, collects its receipt entries and records whether this page is the last.
 * queryReceiptList drives the loop: it resets the page to 0, calls doBiz once per page, gathers
 * each non-null page of results and advances the page until a reply marks the last page.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.api;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.EvesSignature;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;

public class ReceiptQueryImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptQueryImpl.class);
    private static final String FORMAT = "yyyyMMdd";

    @Override
    public String pack(BankReceiptRequest request) {
        // The page number comes from shared instance state, so pack depends on queryReceiptList
        // having set it before each call.
        Element root = Packer.packT2003(request,request.getAcnt().getCurrency(),getCurrentPage()); //组xml

        String xmlStr = Packer.rootToString(root); //转String

        String signStr = EvesSignature.getInstance().sign(xmlStr); //获取签名串

        xmlStr = Packer.packCommonWithSign(xmlStr,signStr); //添加签名

        return xmlStr;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        String xmlStr = Parser.parseXmlOutSign(responseStr); //拆包，保留核心业务报文

        String signStr = Parser.parseSignStr(responseStr); //拆包，获取签名串

        EvesSignature.getInstance().checkSign(xmlStr,signStr); //验签

        Element root = Parser.stringToElement(xmlStr); //转jdom2节点

        Parser.parserHead(root); //解析报文头

        List<ReceiptInfo> receiptInfos = Parser.parseT2003(root); //解析接收结果

        // Only the exact text Y ends paging. A missing lastPage element gives null text, which
        // counts as not last.
        setLastPage("Y".equals(root.getChild("body").getChildText("lastPage"))); //末页标志

        return BankReceiptResponseEB.success(receiptInfos);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "T2003";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        factory.setUri(String.format("%s/%s", RequestContextUtils.getRunningParam("receipt_uri"), this.getBizCode()));
        factory.setHttpHeader("Content-Type", "text/xml; charset=UTF-8");
        factory.setIp(RequestContextUtils.getRunningParam("receipt_ip"));
        factory.setPort(RequestContextUtils.getRunningParam("receipt_port"));
        factory.setProtocol(RequestContextUtils.getRunningParam("receipt_protocol"));
    }

    public List<ReceiptInfo> queryReceiptList(String accNo, LocalDate transDate, String bankCurrency){
        BankReceiptRequest request = BankReceiptRequest
                .builder()
                .accNo(accNo)
                .transDate(transDate)
                .build();
        // A header holding the account and its currency is attached, so pack has a currency to
        // send.
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        acnt.setCurrency(bankCurrency);
        BankHeader bankHeader = new BankHeader();
        bankHeader.setAcnt(acnt);
        request.setHeader(bankHeader);

        List<ReceiptInfo> detailInfos = new ArrayList<>(1);
        // Page state lives on the instance, so it is reset here; otherwise an earlier run would
        // leave a later page number and a true last-page flag behind.
        this.setCurrentPage("0");
        boolean lastPage = false;
        setLastPage(false);
        while (!lastPage) {
            BankReceiptResponseEB response = doBiz(request);
            List<ReceiptInfo> receiveItems = response.getData();

            // A page with no data adds nothing to the result but still moves the loop forward.
            if (Objects.nonNull(response) && Objects.nonNull(receiveItems)) {
                detailInfos.addAll(receiveItems);
            }

            lastPage = isLastPage();

            // Page numbers are kept as strings, so each pass parses the number and increments it,
            // for example 0 to 1 to 2. The increment also runs after the last page.
            int currentPageInt = Integer.parseInt(getCurrentPage());
            this.setCurrentPage(String.valueOf(currentPageInt + 1));
        }
        return detailInfos;
    }
}
