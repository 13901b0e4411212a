/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
