package house.categorylog;

import app.callback.Callback2;

import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO;

public interface NecessaryLogService extends Callback2
{

    /**
     * Implementers also implement Callback2. The lookup is keyed by modelKey alone.
     */
    public CategoryNecessaryLogVO getNecessaryLog(final String modelKey);
}
