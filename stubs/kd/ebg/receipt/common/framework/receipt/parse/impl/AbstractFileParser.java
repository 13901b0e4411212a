/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.util.regex.Pattern;

public abstract class AbstractFileParser {
    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Field index of the file name split on getFileSplit(). */
    public String getParsedString(int index) {
        return fileName.split(Pattern.quote(getFileSplit()))[index];
    }

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
