/*
 * Reads a receipt file name's fields by position: account, date, serial number, counterparty
 * account, amount and debit/credit flag are parts 0 to 5 after splitting on the separator below.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.info;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

/**
 * 回单文件名根据"_"分割，定义FileParser类继承自AbstractFileParser，并实现方法
 */
public class EvesReceiptFileParser extends AbstractFileParser {
    //账号
    public String getAccNo() {
        return getParsedString(0);
    }

    //交易日期
    public LocalDate getDate() {
        // Only this field is converted, into a LocalDate; every other getter returns raw text.
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    //交易流水号
    public String getReceiptNo() {
        return getParsedString(2);
    }

    //对方账号
    public String getOppAccNo() {
        return getParsedString(3);
    }

    //交易金额
    public String getAmount() {
        return getParsedString(4);
    }

    //借贷标志
    public String getCdFlag() {
        return getParsedString(5);
    }

    @Override
    public String getFileSplit() {//分隔符
        // An underscore inside any field would shift every later index.
        return "_";
    }

    @Override
    public String getBankVersion() {//银行版本号
        return "business_eves";
    }
}
