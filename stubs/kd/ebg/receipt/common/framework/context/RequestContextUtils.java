/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.framework.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestContextUtils {
    private static final Map<String, String> RUNNING_PARAMS = new ConcurrentHashMap<>();

    public static void setRunningParam(String name, String value) {
        RUNNING_PARAMS.put(name, value);
    }

    public static String getRunningParam(String name) {
        return RUNNING_PARAMS.get(name);
    }
}
