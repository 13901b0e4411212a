/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** The download details of each task, kept in memory. */
public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> detailsByTask = new ConcurrentHashMap<>();

    public void save(long refId, List<DownloadListDetail> details) {
        detailsByTask.put(refId, new ArrayList<>(details));
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return detailsByTask.getOrDefault(refId, new ArrayList<>());
    }
}
